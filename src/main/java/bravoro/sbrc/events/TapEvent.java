/*
 * Immutable tap delivered to Client.onTap.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * A tap at (x, y).
 * 
 */
@SDKExported
public final class TapEvent {
	public final float x;
	public final float y;

	public TapEvent(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
