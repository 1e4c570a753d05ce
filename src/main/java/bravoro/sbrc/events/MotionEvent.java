/*
 * Immutable relative movement delivered to Client.onMotion; dx and dy are offsets, not positions.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * A pointer moved by (dx, dy).
 * 
 */
@SDKExported
public final class MotionEvent {
	public final float dx;
	public final float dy;

	public MotionEvent(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}
}
