/*
 * Identifies one finger of one user as a key; equality and hash use both the user UUID and the
 * pointer id.
 */
package bravoro.sbrc;

import java.util.UUID;

/**
 * One touch: a user's UUID and the pointer id. Two keys are equal when both are.
 * 
 */
final class TouchKey {
	final UUID uuid;
	final int pointerId;

	TouchKey(UUID uuid, int pointerId) {
		this.uuid = uuid;
		this.pointerId = pointerId;
	}

	@Override
	public boolean equals(Object o) {
		// Module compares against a null active touch, which is never equal.
		if (!(o instanceof TouchKey)) {
			return false;
		}
		TouchKey other = (TouchKey) o;
		return pointerId == other.pointerId && uuid.equals(other.uuid);
	}

	@Override
	public int hashCode() {
		// Example: pointer 2 of a user whose UUID hashes to h gives 31h + 2, so two fingers of one
		// user hash differently.
		return uuid.hashCode() * 31 + pointerId;
	}
}
