/*
 * Immutable long press at a point, delivered to Client.onLongPress.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * A finger held still at (x, y) for the long press duration.
 * 
 */
@SDKExported
public final class LongPressEvent {
	public final float x;
	public final float y;

	public LongPressEvent(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
