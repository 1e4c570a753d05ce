/*
 * Immutable edge swipe, delivered to Client.onEdgeSwipe by the user's id.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * A swipe in from the screen's edge, in degrees.
 * 
 */
@SDKExported
public final class EdgeSwipeEvent {
	public final float angle;

	public EdgeSwipeEvent(float angle) {
		this.angle = angle;
	}
}
