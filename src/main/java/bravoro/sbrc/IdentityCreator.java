/*
 * Rebuilds an Identity from a Parcel: four longs, first the device id's high and low halves and
 * then the user id's, followed by the nickname string.
 */
package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Identity#CREATOR}: reads the fields in the order {@link Identity#writeToParcel} writes
 * them.
 * 
 */
final class IdentityCreator implements Parcelable.Creator<Identity> {
	@Override
	public Identity createFromParcel(Parcel in) {
		long deviceIdHi = in.readLong();
		long deviceIdLo = in.readLong();
		long userIdHi = in.readLong();
		long userIdLo = in.readLong();
		// The reads must keep exactly this order; IdentityTest checks the layout.
		return new Identity(deviceIdHi, deviceIdLo, userIdHi, userIdLo, in.readString());
	}

	@Override
	public Identity[] newArray(int size) {
		return new Identity[size];
	}
}
