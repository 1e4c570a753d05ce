/*
 * Holds a connection's device id, user id and nickname, built either from UUIDs or from their high
 * and low 64-bit halves. writeToParcel flattens it into four longs and a string, and CREATOR is
 * the Parcelable factory that reads it back from a Parcel.
 */
package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * The identity of a connection. The data's immutable.
 * 
 */
@SDKExported
public class Identity implements Parcelable  {
	public final UUID deviceId;
	public final UUID userId;
	public final String nickname;

	public Identity(long deviceIdHi, long deviceIdLo, long userIdHi,
			long userIdLo, String nickname) {
		this.deviceId = new UUID(deviceIdHi, deviceIdLo);
		this.userId = new UUID(userIdHi, userIdLo);
		this.nickname = nickname;
	}

	public Identity(UUID deviceId, UUID userId, String nickname) {
		this.deviceId = deviceId;
		this.userId = userId;
		this.nickname = nickname;
	}

	@Override
	public int describeContents() {
	    return 0;
	}

	@Override
	public String toString() {
		return "Identity[deviceId=" + deviceId + ", userId=" + userId
				+ ", nickname=" + nickname + "]";
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
	    // The order is device high, device low, user high, user low, then nickname, which matches
	    // the long constructor's arguments; a reader must consume them in this order.
	    out.writeLong(deviceId.getMostSignificantBits());
	    out.writeLong(deviceId.getLeastSignificantBits());
	
	    out.writeLong(userId.getMostSignificantBits());
	    out.writeLong(userId.getLeastSignificantBits());
	
	    out.writeString(nickname);
	}
	public static final Parcelable.Creator<Identity> CREATOR = new IdentityCreator();
}
