/*
 * Callback target for one connected user. SbrcManager gets it from the current ClientFactory when
 * the user connects and calls onConnect first. It then routes that user's gesture and sensor
 * events here by user id and reports renames through onIdentityUpdated. It calls onDisconnect
 * last, after which the factory's destroy receives the client.
 */
package bravoro.sbrc;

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
 * The game's side of one connected phone user. Every callback does nothing until a subclass
 * overrides it.
 * 
 */
@SDKExported
public class Client {
	public void onConnect(Identity who) {
	}

	public void onTap(TapEvent event) {
	}

	public void onLongPress(LongPressEvent event) {
	}

	public void onMotion(MotionEvent event) {
	}

	public void onPan(PanEvent event) {
	}

	public void onTransform(TransformEvent event) {
	}

	public void onSwipe(SwipeEvent event) {
	}

	public void onEdgeSwipe(EdgeSwipeEvent event) {
	}

	public void onShake(ShakeEvent event) {
	}

	public void onAccelerometer(AccelerometerEvent event) {
	}

	public void onDisconnect(Identity who, DisconnectReason reason) {
	}

	public void onIdentityUpdated(Identity oldWho, Identity newWho) {
	}
}
