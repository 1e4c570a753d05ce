package bravoro.sbrc;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.HashSet;
import java.util.UUID;

/**
 * Base for user interface logic driven by touches. By itself, Module doesn't
 * do anything. Sub class it to yield something useful.
 * 
 * There are two forms of Module: those which admit control by only one user at
 * a time and those which accept touches from multiple users at once.
 * 
 */
@SDKExported
public abstract class Module {
	
	final boolean multitouch;
	final UserInterfaceMode.InteractionType interactionType;
	/**
	 * Allocated only in multitouch mode. It is null otherwise, and the single-touch paths never
	 * use it.
	 */
	private final HashSet<TouchKey> activeTouches;
	
	private TouchKey activeTouch = null;
	/**
	 * In single-touch mode, the number of further begins still to be ignored while a touch is
	 * active.
	 */
	private int cancelCountdown = 0;
	
	/**
	 * Get the UUID of the active user. Always {@code null} when multitouch is
	 * enabled.
	 * 
	 * @return the UUID of the input user; null if no touch is active.
	 * @see #onBegin(UUID, int, PointF, Rect)
	 * @see #onCancel(UUID, int)
	 * @see #onEnd(UUID, int, PointF, Rect)
	 */
	public final UUID getActiveUser() {
		return (activeTouch != null ? activeTouch.uuid : null);
	}
	
	public Module(UserInterfaceMode.InteractionType type, boolean multitouch) {
		interactionType = type;
		this.multitouch = multitouch;
		activeTouches = multitouch ? new HashSet<TouchKey>() : null;
	}
	
	final void dispatchBegin(UUID uuid, int pointerId, PointF point, Rect polygon) {
		TouchKey key = new TouchKey(uuid, pointerId);
		if (multitouch) {
			activeTouches.add(key);
		} else {
			// Example: an accepted begin sets the countdown to 10. The next ten begins count down
			// to 0 and are dropped. The eleventh reaches -1 and takes over, cancelling the old
			// touch. From the idle value 0, the first begin is accepted.
			--cancelCountdown;
			if (cancelCountdown >= 0) {
				return;
			}
			if (activeTouch != null) {
				onCancel(activeTouch.uuid, activeTouch.pointerId);
			}

			activeTouch = key;
			cancelCountdown = 10;
		}
		onBegin(uuid, pointerId, point, polygon);
	}
	
	final boolean dispatchMove(UUID uuid, int pointerId, PointF point, Rect polygon) {
		TouchKey key = new TouchKey(uuid, pointerId);
		boolean active;
		if (multitouch) {
			active = activeTouches.contains(key);
		} else {
			// False when no touch is active.
			active = key.equals(activeTouch);
		}
		if (active) {
			// Any move by the active touch restarts the ten-begin grace.
			cancelCountdown = 10;
			onMove(uuid, pointerId, point, polygon);
			return true;
		} else {
			return false;
		}
	}
	
	final void dispatchEnd(UUID uuid, int pointerId, PointF point, Rect polygon) {
		TouchKey key = new TouchKey(uuid, pointerId);
		boolean active;
		if (multitouch) {
			active = activeTouches.remove(key);
		} else {
			active = key.equals(activeTouch);
		}
		if (active) {
			// Resetting to 0 lets the next begin be accepted at once.
			cancelCountdown = 0;
			activeTouch = null;
			onEnd(uuid, pointerId, point, polygon);
		}
	}
	
	protected abstract void onBegin(UUID uuid, int pointerId, PointF point, Rect polygon);
	protected abstract void onCancel(UUID uuid, int pointerId);
	protected abstract void onEnd(UUID uuid, int pointerId, PointF point, Rect polygon);
	protected abstract void onMove(UUID uuid, int pointerId, PointF point, Rect polygon);
}
