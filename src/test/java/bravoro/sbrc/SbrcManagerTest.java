/*
 * Drives the SbrcManager singleton end to end through PhoneRemoteService, whose Phone objects act
 * as connected users. Clients and modules write to one shared log, so each test asserts the exact
 * order of callbacks. Because the manager's state lasts across tests, setup installs a fresh
 * service, connects it and sets a singleton factory. Teardown disconnects every phone still
 * connected, so no users leak into the next test.
 */
package bravoro.sbrc;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravoro.sbrc.events.*;
import bravoro.sbrc.service.PhoneRemoteService;
import bravoro.sbrc.service.PhoneRemoteService.Phone;

@RunWith(RobolectricTestRunner.class)
public class SbrcManagerTest {
	/**
	 * The shared singleton, hence the setup and teardown around each test.
	 */
	final SbrcManager m = SbrcManager.instance;
	/**
	 * Ordered record of every callback, each entry written as a name followed by what happened.
	 */
	final List<String> log = new ArrayList<String>();
	PhoneRemoteService service;

	/**
	 * Client that logs each callback under its name; events are logged by class name only.
	 */
	class Rec extends Client {
		final String name;
		Rec(String name) { this.name = name; }
		void add(Object what) { log.add(name + " " + what); }
		void ev(Object e) { add(e.getClass().getSimpleName()); }
		@Override public String toString() { return name; }
		@Override public void onConnect(Identity who) { add("connect " + who.nickname); }
		@Override public void onTap(TapEvent e) { ev(e); }
		@Override public void onLongPress(LongPressEvent e) { ev(e); }
		@Override public void onMotion(MotionEvent e) { ev(e); }
		@Override public void onPan(PanEvent e) { ev(e); }
		@Override public void onTransform(TransformEvent e) { ev(e); }
		@Override public void onSwipe(SwipeEvent e) { ev(e); }
		@Override public void onEdgeSwipe(EdgeSwipeEvent e) { ev(e); }
		@Override public void onShake(ShakeEvent e) { ev(e); }
		@Override public void onAccelerometer(AccelerometerEvent e) { ev(e); }
		@Override public void onDisconnect(Identity who, DisconnectReason r) { add("disconnect " + who.nickname + " " + r); }
		@Override public void onIdentityUpdated(Identity o, Identity n) { add("rename " + o.nickname + " " + n.nickname); }
	}

	/**
	 * Factory whose clients are named name0, name1 and so on; it is not a MoveNoOpsClientFactory,
	 * so switching to or from it reconnects users.
	 */
	ClientFactory plain(final String name) {
		return new ClientFactory() {
			int n;
			@Override public Client create() { return new Rec(name + n++); }
			@Override public void destroy(Client c) { log.add("destroy " + c); }
		};
	}

	/**
	 * Same naming, but moves between two such factories hand users over without a disconnect.
	 */
	ClientFactory noOps(final String name) {
		return new MoveNoOpsClientFactory() {
			int n;
			@Override public Client create() { return new Rec(name + n++); }
			@Override public void destroy(Client c) { log.add("destroy " + c); }
		};
	}

	/**
	 * Touch-pad module that logs each call with the user id's low half and the pointer, for
	 * example 1/0 for pointer 0 of phone 1.
	 */
	class LogModule extends Module {
		final String name;
		LogModule(String name, boolean multitouch) { super(UserInterfaceMode.InteractionType.kTouchPad, multitouch); this.name = name; }
		void add(String op, UUID u, int p) { log.add(name + " " + op + " " + u.getLeastSignificantBits() + "/" + p); }
		@Override protected void onBegin(UUID u, int p, PointF pt, Rect r) { add("begin", u, p); }
		@Override protected void onCancel(UUID u, int p) { add("cancel", u, p); }
		@Override protected void onEnd(UUID u, int p, PointF pt, Rect r) { add("end", u, p); }
		@Override protected void onMove(UUID u, int p, PointF pt, Rect r) { add("move", u, p); }
	}

	/**
	 * Connects phone n with device id (0, n), user id (n, n), nickname pn and the one-byte avatar
	 * {n}; the avatar test relies on that byte.
	 */
	Phone phone(int n) {
		return service.connect(new Identity(0, n, n, n, "p" + n), new byte[] {(byte) n});
	}

	@Before public void joinService() {
		service = new PhoneRemoteService();
		m.setService(service);
		// State code 2 releases runWhenReady tasks, as the ready test shows, so each test starts
		// connected. The singleton client c then logs the connects in tests that keep this
		// factory.
		service.setState(2);
		m.setClientFactory(ClientFactories.singleton(new Rec("c")));
	}

	@After public void leaveService() {
		// Disconnects every remaining phone so the singleton's user map is empty for the next
		// test; the copy keeps the loop apart from the list that disconnect acts on.
		for (Phone p : new ArrayList<Phone>(service.phones)) {
			p.disconnect(1);
		}
		service.setState(0);
	}

	/**
	 * Switching between two singleton factories gives every user the new client with no disconnect
	 * or connect calls: taps after the switch reach b, and a sees only the two connects.
	 */
	@Test public void singletonFactoriesMoveClientsWithoutReconnecting() {
		Rec a = new Rec("a");
		ClientFactory first = ClientFactories.singleton(a);
		assertSame(a, first.create());
		m.setClientFactory(first);
		Phone p1 = phone(1), p2 = phone(2);
		m.setClientFactory(MoveNoOpsClientFactory.singleton(new Rec("b")));
		p1.send(new TapEvent(0, 0));
		p2.send(new TapEvent(0, 0));
		assertEquals(asList("a connect p1", "a connect p2", "b TapEvent", "b TapEvent"), log);
	}

	/**
	 * A to B, both move-no-op factories, swaps silently and destroys nothing. Each switch that
	 * involves a plain factory (B to C, C to D, D to E) disconnects the old client with
	 * kChangeClientFactory, destroys it and connects a new one. Disconnect code 0 then arrives as
	 * kPeerDisconnect.
	 */
	@Test public void factoryMovesConnectDisconnectAndDestroyByTheirRules() {
		m.setClientFactory(noOps("A"));
		Phone p = phone(1);
		m.setClientFactory(noOps("B"));
		p.send(new TapEvent(0, 0));
		m.setClientFactory(plain("C"));
		m.setClientFactory(plain("D"));
		m.setClientFactory(noOps("E"));
		p.disconnect(0);
		String moved = " disconnect p1 kChangeClientFactory";
		assertEquals(asList("A0 connect p1", "B0 TapEvent",
				"B0" + moved, "destroy B0", "C0 connect p1",
				"C0" + moved, "destroy C0", "D0 connect p1",
				"D0" + moved, "destroy D0", "E0 connect p1",
				"E0 disconnect p1 kPeerDisconnect", "destroy E0"), log);
	}

	@Test public void serviceEventsReachTheClientThroughProxyClient() {
		// ProxyClient sits in between and must forward every event kind, the rename and the
		// disconnect to the wrapped Rec.
		m.setClientFactory(ClientFactories.singleton(new ProxyClient(new Rec("c"))));
		Phone p = phone(1);
		p.send(new TapEvent(1, 2));
		p.send(new LongPressEvent(1, 2));
		p.send(new MotionEvent(1, 2));
		p.send(new PanEvent(PanState.kMove, 1, 2, 3, 4, 1, 5));
		p.send(new TransformEvent(2, 90));
		p.send(new SwipeEvent(45));
		p.send(new EdgeSwipeEvent(180));
		p.send(new ShakeEvent());
		p.send(new AccelerometerEvent(0, 0, 9.8f));
		p.rename("q");
		p.send(new TapEvent(1, 2));
		// Code 4 arrives as kPeerTimeout, and the disconnect already carries the renamed identity
		// q.
		p.disconnect(4);
		assertEquals(asList("c connect p1", "c TapEvent", "c LongPressEvent", "c MotionEvent",
				"c PanEvent", "c TransformEvent", "c SwipeEvent", "c EdgeSwipeEvent",
				"c ShakeEvent", "c AccelerometerEvent", "c rename p1 q", "c TapEvent",
				"c disconnect q kPeerTimeout"), log);
	}

	@Test public void runWhenReadyWaitsForConnectedAndSettingsReachService() {
		final int[] runs = {0};
		// State 1 is not connected, so the task is queued.
		service.setState(1);
		m.runWhenReady(() -> {
			runs[0]++;
			m.subscribe(378);
			m.setLongPressDuration(2);
			m.setSwipeDistance(80);
			m.setRightMenu(RightMenu.disabled());
		});
		assertEquals(0, runs[0]);
		service.setState(2);
		// A second connected report runs nothing, because the first one cleared pending, so runs
		// stays 1.
		service.setState(2);
		assertEquals(1, runs[0]);
		// Once connected, runWhenReady runs the task within the call.
		m.runWhenReady(() -> runs[0]++);
		assertEquals(2, runs[0]);
		assertEquals(378, service.subscribed);
		assertEquals(2, service.longPressDuration);
		assertEquals(80, service.swipeDistance);
		assertFalse(service.rightMenu.enabled);
	}

	@Test public void paymentOrderIsSignedParsedAndSentAndAnsweredUnpaid() throws Exception {
		String query = "merchantId=7&merchantOrderNo=A1&orderType=PROP&amount=12.05"
				+ "&subject=gold+coins&remarks=&extraData="
				+ "&signature=1A4EE4AA9994BF369CA25E5F893627FED1C0F976";
		final List<Boolean> paid = new ArrayList<Boolean>();
		// Built from fields: 1205 cents becomes amount=12.05, the space in the subject is written
		// as +, null remarks and extra data become empty values, and a signature is appended.
		PaymentOrderRequest order = new PaymentOrderRequest(7, "key", "A1",
				PaymentOrderRequest.Type.kProp, 1205, "gold coins", null, null) {
			@Override public void onResponse(PaymentOrderResponse r) { paid.add(r.paid); }
		};
		assertEquals(query, order.query);
		// Parsing the same query gives back the merchant, the cents, the decoded subject and the
		// order code.
		PaymentOrderRequest parsed = new PaymentOrderRequest(query) {
			@Override public void onResponse(PaymentOrderResponse r) {}
		};
		assertEquals(asList(7L, 1205L, "gold coins", "A1"), asList(parsed.merchantId(),
				parsed.priceRmbCents(), parsed.subject(), parsed.orderCode()));
		m.sendRequest(phone(1).who, order);
		// Phone 1 has device id (0, 1) and user id high half 1, hence 0 1 1 before the query.
		assertEquals(asList("paymentOrder 0 1 1 " + query), service.requests);
		// The unpaid answer has already reached onResponse by the time sendRequest returns.
		assertEquals(asList(false), paid);
	}

	@Test public void avatarRequestCarriesSizeAndItsAnswerReachesTheCaller() throws Exception {
		// Phone 1 is connected too, so the answer must be the requested user's avatar, not the
		// first user's.
		phone(1);
		final List<byte[]> got = new ArrayList<byte[]>();
		m.sendRequest(phone(2).who, new AvatarRequest(64, 32, 8) {
			@Override public void onResponse(byte[] avatar) { got.add(avatar); }
		});
		assertEquals(asList("avatar 0 2 2 64 32 8"), service.requests);
		// Byte 2 is the avatar phone 2 was connected with.
		assertArrayEquals(new byte[] {2}, got.get(0));
	}

	@Test public void serviceTouchesReachModulesBySingleAndMultitouchRules() {
		// Single-touch module s covers x 0 to 99 and multitouch module m covers x 100 to 199.
		UserInterfaceMode mode = new UserInterfaceMode();
		mode.add(new LogModule("s", false), new Rect(0, 0, 100, 100));
		mode.add(new LogModule("m", true), new Rect(100, 0, 200, 100));
		m.setUserInterfaceMode(mode);
		Phone a = phone(1), b = phone(2);
		a.touchBegin(0, 10, 10);
		// Phone 2's begin inside s is ignored while phone 1 holds it, and its move reaches no
		// module.
		b.touchBegin(0, 20, 20);
		b.touchMove(0, 30, 30);
		// Moves follow the holder, not the point: phone 1's move at x 150 still goes to s.
		a.touchMove(0, 150, 50);
		a.touchEnd(0, 150, 50);
		// Multitouch m holds phone 1's pointer 1 and phone 2's pointer 0 at the same time.
		a.touchBegin(1, 150, 10);
		b.touchBegin(0, 160, 10);
		b.touchMove(0, 170, 10);
		a.touchEnd(1, 150, 10);
		b.touchEnd(0, 170, 10);
		// A begin outside every rect is dropped.
		a.touchBegin(0, 300, 300);
		// The sublist skips the two connect lines from the setup's client.
		assertEquals(asList("s begin 1/0", "s move 1/0", "s end 1/0", "m begin 1/1",
				"m begin 2/0", "m move 2/0", "m end 1/1", "m end 2/0"), log.subList(2, log.size()));
	}

	/**
	 * Calls the dispatch methods directly with null point and rect, which LogModule ignores.
	 */
	@Test public void singleTouchModuleLetsTheEleventhBeginTakeOver() {
		LogModule s = new LogModule("s", false);
		UUID a = new UUID(0, 1), b = new UUID(0, 2);
		s.dispatchBegin(a, 0, null, null);
		// Ten begins from b are refused while a holds the touch; the eleventh cancels a and begins
		// b.
		for (int i = 0; i < 11; i++) {
			s.dispatchBegin(b, 0, null, null);
		}
		// a no longer holds the touch, so its move is not taken.
		assertFalse(s.dispatchMove(a, 0, null, null));
		// Of the fifteen begins from a, five come before b's move and ten after it, one short of a
		// takeover, so no cancel is logged.
		for (int i = 0; i < 15; i++) {
			// The move after five begins restarts the grace of ten.
			if (i == 5) {
				assertTrue(s.dispatchMove(b, 0, null, null));
			}
			s.dispatchBegin(a, 0, null, null);
		}
		// a's end is ignored because it does not hold the touch; b's end frees the module, so a's
		// pointer 1 can then begin.
		s.dispatchEnd(a, 0, null, null);
		s.dispatchEnd(b, 0, null, null);
		s.dispatchBegin(a, 1, null, null);
		assertEquals(asList("s begin 1/0", "s cancel 1/0", "s begin 2/0", "s move 2/0",
				"s end 2/0", "s begin 1/1"), log);
	}
}
