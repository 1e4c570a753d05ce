/*
 * Immutable swipe delivered to Client.onSwipe.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * A swipe, in degrees.
 * 
 */
@SDKExported
public final class SwipeEvent {
	public final float angle;

	public SwipeEvent(float angle) {
		this.angle = angle;
	}
}
