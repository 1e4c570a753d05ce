/*
 * Immutable pinch and turn delivered to Client.onTransform; the manager tests send scale 2 with
 * rotation 90.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * A two-finger pinch and turn: the scale factor and the rotation in degrees.
 * 
 */
@SDKExported
public final class TransformEvent {
	public final float scale;
	public final float rotation;

	public TransformEvent(float scale, float rotation) {
		this.scale = scale;
		this.rotation = rotation;
	}
}
