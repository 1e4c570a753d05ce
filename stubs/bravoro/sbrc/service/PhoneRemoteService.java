// Stand-in for the phone-remote service (a separate program on the device) and the phones
// connected to it. It is not the real service: a run drives it by hand. It records the settings
// it takes, answers an avatar request with the bytes the run gave for that user and, as billing
// stand-ins do, every payment order as unpaid.
package bravoro.sbrc.service;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import bravoro.sbrc.Identity;
import bravoro.sbrc.PaymentOrderResponse;
import bravoro.sbrc.RequestToken;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.SbrcService;
import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.EdgeSwipeEvent;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.MotionEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.ShakeEvent;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.events.TransformEvent;

public class PhoneRemoteService implements SbrcService {
	/** The settings taken, 0 or null until given. */
	public int subscribed, swipeDistance, longPressDuration;
	public RightMenu rightMenu;
	/** Each request taken, as "avatar ids w h radius" or "paymentOrder ids query". */
	public final List<String> requests = new ArrayList<String>();
	/** The connected phones. */
	public final List<Phone> phones = new ArrayList<Phone>();

	/** Reports a {@link bravoro.sbrc.ConnectionState} code. */
	public void setState(int code) {
		SbrcManager.instance.onConnectionStateChanged(code);
	}

	/** Connects a phone user whose avatar is {@code avatar}. */
	public Phone connect(Identity who, byte[] avatar) {
		Phone phone = new Phone(who, avatar);
		phones.add(phone);
		SbrcManager.instance.onConnect(who);
		return phone;
	}

	@Override
	public void subscribe(int events) {
		subscribed = events;
	}

	@Override
	public void setSwipeDistance(int distance) {
		swipeDistance = distance;
	}

	@Override
	public void setLongPressDuration(int duration) {
		longPressDuration = duration;
	}

	@Override
	public void setRightMenu(RightMenu menu) {
		rightMenu = menu;
	}

	@Override
	public int requestAvatar(RequestToken token, long deviceIdHi, long deviceIdLo, long userIdHi,
			int width, int height, int cornerRadius) {
		requests.add("avatar " + deviceIdHi + " " + deviceIdLo + " " + userIdHi + " " + width
				+ " " + height + " " + cornerRadius);
		for (Phone phone : phones) {
			if (phone.who.deviceId.getMostSignificantBits() == deviceIdHi
					&& phone.who.deviceId.getLeastSignificantBits() == deviceIdLo
					&& phone.who.userId.getMostSignificantBits() == userIdHi) {
				SbrcManager.instance.onAvatarResponse(token, phone.avatar);
			}
		}
		return 0;
	}

	@Override
	public int requestPaymentOrder(RequestToken token, long deviceIdHi, long deviceIdLo,
			long userIdHi, String query) {
		requests.add("paymentOrder " + deviceIdHi + " " + deviceIdLo + " " + userIdHi + " "
				+ query);
		SbrcManager.instance.onPaymentOrderResponse(token, new PaymentOrderResponse(false));
		return 0;
	}

	/** A connected phone user: what it sends goes through {@link SbrcManager}. */
	public class Phone {
		public Identity who;
		final byte[] avatar;

		Phone(Identity who, byte[] avatar) {
			this.who = who;
			this.avatar = avatar;
		}

		public void send(TapEvent event) {
			SbrcManager.instance.onTap(who.userId, event);
		}

		public void send(LongPressEvent event) {
			SbrcManager.instance.onLongPress(who.userId, event);
		}

		public void send(MotionEvent event) {
			SbrcManager.instance.onMotion(who.userId, event);
		}

		public void send(PanEvent event) {
			SbrcManager.instance.onPan(who.userId, event);
		}

		public void send(TransformEvent event) {
			SbrcManager.instance.onTransform(who.userId, event);
		}

		public void send(SwipeEvent event) {
			SbrcManager.instance.onSwipe(who.userId, event);
		}

		public void send(EdgeSwipeEvent event) {
			SbrcManager.instance.onEdgeSwipe(who.userId, event);
		}

		public void send(ShakeEvent event) {
			SbrcManager.instance.onShake(who.userId, event);
		}

		public void send(AccelerometerEvent event) {
			SbrcManager.instance.onAccelerometer(who.userId, event);
		}

		public void touchBegin(int pointerId, float x, float y) {
			SbrcManager.instance.onTouchBegin(who.userId, pointerId, new PointF(x, y));
		}

		public void touchMove(int pointerId, float x, float y) {
			SbrcManager.instance.onTouchMove(who.userId, pointerId, new PointF(x, y));
		}

		public void touchEnd(int pointerId, float x, float y) {
			SbrcManager.instance.onTouchEnd(who.userId, pointerId, new PointF(x, y));
		}

		/** The user's nickname changed. */
		public void rename(String nickname) {
			Identity old = who;
			who = new Identity(old.deviceId, old.userId, nickname);
			SbrcManager.instance.onIdentityUpdated(old.userId, who);
		}

		/** @param reason a {@link bravoro.sbrc.DisconnectReason} code. */
		public void disconnect(int reason) {
			phones.remove(this);
			SbrcManager.instance.onDisconnect(who.userId, reason);
		}
	}
}
