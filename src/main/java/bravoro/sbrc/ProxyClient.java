/*
 * Wraps another client and passes each overridden callback on to it unchanged, from connect and
 * disconnect through the touch, motion and sensor events to identity updates. A null original is
 * allowed, and then every one of these callbacks does nothing.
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
 * A {@link Client} that forwards every event to the original client, if any.
 * Subclasses may override single callbacks and call the {@code super} methods
 * to keep forwarding.
 * 
 */
@SDKExported
public class ProxyClient extends Client {
	/**
	 * Set once in the constructor and possibly null, so each forwarding method checks it before
	 * calling.
	 */
	private final Client delegate;

	public ProxyClient(Client original) {
		super();
		delegate = original;
	}

	/**
	 * A subclass that overrides a callback and skips the super call stops that event from reaching
	 * the wrapped client.
	 */
	@Override
	public void onConnect(Identity who) {
		if (delegate != null) {
			delegate.onConnect(who);
		}
	}

	@Override
	public void onTap(final TapEvent event) {
		if (delegate != null) {
			delegate.onTap(event);
		}
	}

	@Override
	public void onLongPress(final LongPressEvent event) {
		if (delegate != null) {
			delegate.onLongPress(event);
		}
	}

	@Override
	public void onMotion(final MotionEvent event) {
		if (delegate != null) {
			delegate.onMotion(event);
		}
	}

	@Override
	public void onPan(final PanEvent event) {
		if (delegate != null) {
			delegate.onPan(event);
		}
	}

	@Override
	public void onTransform(final TransformEvent event) {
		if (delegate != null) {
			delegate.onTransform(event);
		}
	}

	@Override
	public void onSwipe(SwipeEvent event) {
		if (delegate != null) {
			delegate.onSwipe(event);
		}
	}

	@Override
	public void onEdgeSwipe(EdgeSwipeEvent event) {
		if (delegate != null) {
			delegate.onEdgeSwipe(event);
		}
	}

	@Override
	public void onShake(final ShakeEvent event) {
		if (delegate != null) {
			delegate.onShake(event);
		}
	}

	@Override
	public void onAccelerometer(final AccelerometerEvent event) {
		if (delegate != null) {
			delegate.onAccelerometer(event);
		}
	}
	
	@Override
	public void onDisconnect(Identity who, DisconnectReason reason) {
		// Reasons such as kChangeClientFactory pass through as received, together with the same
		// Identity.
		if (delegate != null) {
			delegate.onDisconnect(who, reason);
		}
	}
	
	@Override
	public void onIdentityUpdated(Identity oldWho, Identity newWho) {
		// Both the old and the new identity reach the wrapped client, in that order.
		if (delegate != null) {
			delegate.onIdentityUpdated(oldWho, newWho);
		}
	}
}
