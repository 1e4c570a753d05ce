/*
 * Checks the Parcel round trip of Identity under Robolectric, which supplies a working Parcel. The
 * creator must rebuild the same identity, and the written data must follow the expected order.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
	static Parcel written() {
		Parcel p = Parcel.obtain();
		new Identity(1, 2, 3, 4, "ann").writeToParcel(p, 0);
		// Rewinds to the start; without it, reads would begin after the written data.
		p.setDataPosition(0);
		return p;
	}

	@Test public void identityComesBackThroughCreator() {
		Identity back = Identity.CREATOR.createFromParcel(written());
		// Halves 1 and 2 print as ...0001-0000-...0002, since the high long forms the first
		// sixteen hex digits.
		assertEquals("Identity[deviceId=00000000-0000-0001-0000-000000000002, "
				+ "userId=00000000-0000-0003-0000-000000000004, nickname=ann]", back.toString());
	}

	@Test public void parcelHoldsDeviceIdThenUserIdThenNickname() {
		Parcel p = written();
		assertEquals(1, p.readLong());
		assertEquals(2, p.readLong());
		assertEquals(3, p.readLong());
		assertEquals(4, p.readLong());
		assertEquals("ann", p.readString());
	}
}
