/*
 * Central singleton between the game and the phone-remote service. The game installs a
 * ClientFactory, a UserInterfaceMode and settings, while the service installs itself with
 * setService and then calls the on* methods. Each connection creates a Client, kept in users by
 * user id, and that user's events are forwarded to it. Touches are routed through the mode's
 * modules, and request answers are matched to their AsyncRequest by RequestToken. Tasks given to
 * runWhenReady wait in pending until the service reports kConnected.
 */
package bravoro.sbrc;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.EdgeSwipeEvent;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.MotionEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.ShakeEvent;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.events.TransformEvent;

/**
 * Joins the game to the phone-remote service. The game sets its {@link ClientFactory} and
 * settings here; the service reports its state, its users, their gestures and touches, and the
 * answers to requests.
 * 
 */
@SDKExported
public final class SbrcManager {
	/**
	 * Created eagerly, and the constructor is private, so this is the only manager and its state
	 * lasts across all callers.
	 */
	public static final SbrcManager instance = new SbrcManager();

	/**
	 * A connected user and its current client.
	 */
	private static final class User {
		/**
		 * Replaced when the service reports a new identity for this user.
		 */
		Identity who;
		/**
		 * Replaced when setClientFactory moves the user to another factory.
		 */
		Client client;

		User(Identity who, Client client) {
			this.who = who;
			this.client = client;
		}
	}

	/**
	 * Null until setService; subscribe, the setters and sendRequest all call it, so setService
	 * must come first.
	 */
	private SbrcService service;
	/**
	 * Starts not connected, so tasks queue until the first kConnected report.
	 */
	private ConnectionState state = ConnectionState.kDisconnected;
	private final ArrayList<Runnable> pending = new ArrayList<Runnable>();
	/**
	 * Null until setClientFactory; onConnect needs it to create each client.
	 */
	private ClientFactory factory;
	/**
	 * Keyed by the user id.
	 */
	private final HashMap<UUID, User> users = new HashMap<UUID, User>();
	/**
	 * Null until setUserInterfaceMode; the touch callbacks walk its modules.
	 */
	private UserInterfaceMode mode;
	/**
	 * Each token matches only the entry it was put under, and entries are removed when answered.
	 */
	private final HashMap<RequestToken, AsyncRequest<?>> requests =
			new HashMap<RequestToken, AsyncRequest<?>>();

	private SbrcManager() {
	}

	// The game's side.

	/**
	 * Runs {@code task} once the service is connected: at once if it is, otherwise when it
	 * reports {@link ConnectionState#kConnected}.
	 */
	public void runWhenReady(Runnable task) {
		if (state == ConnectionState.kConnected) {
			// Runs on the caller's thread, inside this call.
			task.run();
		} else {
			pending.add(task);
		}
	}

	public void subscribe(int events) {
		service.subscribe(events);
	}

	public void setSwipeDistance(int distance) {
		service.setSwipeDistance(distance);
	}

	public void setLongPressDuration(int duration) {
		service.setLongPressDuration(duration);
	}

	public void setRightMenu(RightMenu menu) {
		service.setRightMenu(menu);
	}

	/**
	 * Moves every connected user's client from the current factory to {@code newFactory}.
	 */
	public void setClientFactory(ClientFactory newFactory) {
		ClientFactory old = factory;
		factory = newFactory;
		for (User user : users.values()) {
			// The old factory releases the client and returns a context that the new one uses to
			// take the user over. Between two move-no-op factories the client is swapped silently.
			// Otherwise, as SbrcManagerTest shows, the old client gets onDisconnect with
			// kChangeClientFactory and is destroyed, and a new client is connected.
			Object context = old.moveOut(user.client, user.who, newFactory);
			user.client = newFactory.moveIn(user.who, old, context);
		}
	}

	/**
	 * Touches from the service go to the modules of {@code mode}.
	 */
	public void setUserInterfaceMode(UserInterfaceMode mode) {
		this.mode = mode;
	}

	/**
	 * Sends {@code request} for the user {@code who}. Its answer arrives in
	 * {@link AsyncRequest#onResponse(Object)}.
	 * 
	 * @return what the service returned for the request.
	 */
	public int sendRequest(Identity who, AsyncRequest<?> request) throws RemoteException {
		RequestToken token = new RequestToken();
		// Registered first: the service may answer before it returns.
		requests.put(token, request);
		// Both device id halves but only the user id's high half are passed; for Identity(0, 1, 1,
		// 1) the service sees 0, 1, 1.
		return request.sendRequest(who.deviceId.getMostSignificantBits(),
				who.deviceId.getLeastSignificantBits(), who.userId.getMostSignificantBits(),
				service, token);
	}

	// The service's side.

	public void setService(SbrcService service) {
		this.service = service;
	}

	/**
	 * @param code a {@link ConnectionState} as read by {@link ConnectionState#valueOf(int)}.
	 */
	public void onConnectionStateChanged(int code) {
		state = ConnectionState.valueOf(code);
		if (state == ConnectionState.kConnected) {
			// Copied and cleared before running, so each queued task runs once even if kConnected
			// is reported again, and the loop is unaffected if a task changes pending.
			ArrayList<Runnable> tasks = new ArrayList<Runnable>(pending);
			pending.clear();
			for (Runnable task : tasks) {
				task.run();
			}
		}
	}

	public void onConnect(Identity who) {
		// A singleton factory returns the same client here for every user.
		Client client = factory.create();
		// A repeated connect for the same user id replaces the earlier entry.
		users.put(who.userId, new User(who, client));
		client.onConnect(who);
	}

	/**
	 * @param reason a {@link DisconnectReason} as read by {@link DisconnectReason#valueOf(int)}.
	 */
	public void onDisconnect(UUID userId, int reason) {
		// The client hears onDisconnect before the factory destroys it, matching the log order in
		// the manager tests.
		User user = users.remove(userId);
		user.client.onDisconnect(user.who, DisconnectReason.valueOf(reason));
		factory.destroy(user.client);
	}

	public void onIdentityUpdated(UUID userId, Identity newWho) {
		// Re-keyed because the new identity may carry a different user id; the same User, and so
		// the same client, is kept.
		User user = users.remove(userId);
		Identity oldWho = user.who;
		user.who = newWho;
		users.put(newWho.userId, user);
		// By now the map holds the user under the new id.
		user.client.onIdentityUpdated(oldWho, newWho);
	}

	public void onTap(UUID userId, TapEvent event) {
		// The event is looked up by user id and handed to that user's current client; the eight
		// methods below work the same way.
		users.get(userId).client.onTap(event);
	}

	public void onLongPress(UUID userId, LongPressEvent event) {
		users.get(userId).client.onLongPress(event);
	}

	public void onMotion(UUID userId, MotionEvent event) {
		users.get(userId).client.onMotion(event);
	}

	public void onPan(UUID userId, PanEvent event) {
		users.get(userId).client.onPan(event);
	}

	public void onTransform(UUID userId, TransformEvent event) {
		users.get(userId).client.onTransform(event);
	}

	public void onSwipe(UUID userId, SwipeEvent event) {
		users.get(userId).client.onSwipe(event);
	}

	public void onEdgeSwipe(UUID userId, EdgeSwipeEvent event) {
		users.get(userId).client.onEdgeSwipe(event);
	}

	public void onShake(UUID userId, ShakeEvent event) {
		users.get(userId).client.onShake(event);
	}

	public void onAccelerometer(UUID userId, AccelerometerEvent event) {
		users.get(userId).client.onAccelerometer(event);
	}

	/**
	 * The begin goes to the first module whose rect holds the point.
	 */
	public void onTouchBegin(UUID userId, int pointerId, PointF point) {
		for (Map.Entry<Module, Rect> e : mode.modules.entrySet()) {
			// Coordinates are truncated to int, and Rect.contains excludes the right and bottom
			// edges: (99.7, 5) becomes (99, 5) and lands in Rect(0, 0, 100, 100), while (100, 5)
			// does not.
			if (e.getValue().contains((int) point.x, (int) point.y)) {
				// Modules are tried in the order they were added, and only the first match gets
				// the begin; a point in no rect is dropped.
				e.getKey().dispatchBegin(userId, pointerId, point, e.getValue());
				return;
			}
		}
	}

	/**
	 * The move goes to the first module that holds the touch.
	 */
	public void onTouchMove(UUID userId, int pointerId, PointF point) {
		for (Map.Entry<Module, Rect> e : mode.modules.entrySet()) {
			// The point plays no part in the choice: dispatchMove returns true for the module that
			// holds this touch, even after the finger has left its rect.
			if (e.getKey().dispatchMove(userId, pointerId, point, e.getValue())) {
				return;
			}
		}
	}

	/**
	 * Every module is told; only the one that holds the touch ends it.
	 */
	public void onTouchEnd(UUID userId, int pointerId, PointF point) {
		for (Map.Entry<Module, Rect> e : mode.modules.entrySet()) {
			// No early stop: every module gets the end and decides for itself.
			e.getKey().dispatchEnd(userId, pointerId, point, e.getValue());
		}
	}

	/**
	 * The entry is removed, so a token is answered once; the cast requires the token to have come
	 * from an AvatarRequest.
	 */
	public void onAvatarResponse(RequestToken token, byte[] avatar) {
		((AvatarRequest) requests.remove(token)).onResponse(avatar);
	}

	/**
	 * Same as above, but the token must belong to a PaymentOrderRequest.
	 */
	public void onPaymentOrderResponse(RequestToken token, PaymentOrderResponse response) {
		((PaymentOrderRequest) requests.remove(token)).onResponse(response);
	}
}
