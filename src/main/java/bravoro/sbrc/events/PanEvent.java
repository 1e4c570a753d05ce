/*
 * Immutable drag step delivered to Client.onPan; its state tells whether the drag is starting,
 * moving or ending.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * One step of a drag: where the finger is, how far it moved since the last step, how many
 * fingers are down and which one this is.
 * 
 */
@SDKExported
public final class PanEvent {
	public final PanState state;
	public final float x;
	public final float y;
	/**
	 * dx and dy are the change since the previous step, while x and y give the absolute position.
	 */
	public final float dx;
	public final float dy;
	public final int fingersCount;
	public final int fingerId;

	public PanEvent(PanState state, float x, float y, float dx, float dy, int fingersCount,
			int fingerId) {
		this.state = state;
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.fingersCount = fingersCount;
		this.fingerId = fingerId;
	}
}
