/*
 * Immutable accelerometer sample, one float per axis, delivered to Client.onAccelerometer.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * The phone's accelerometer reading.
 * 
 */
@SDKExported
public final class AccelerometerEvent {
	public final float x;
	public final float y;
	public final float z;

	public AccelerometerEvent(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
