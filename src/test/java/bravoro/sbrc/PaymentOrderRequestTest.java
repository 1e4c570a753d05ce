/*
 * Checks PaymentOrderRequest's parsing of amount strings into cents and of required fields in a
 * query. The order helper makes an anonymous subclass because onResponse is abstract; nothing here
 * is sent.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentOrderRequestTest {
	static PaymentOrderRequest order(String query) {
		return new PaymentOrderRequest(query) {
			@Override public void onResponse(PaymentOrderResponse r) {}
		};
	}

	@Test public void parseAmountGivesCentsKeepingWhatParsed() {
		// Only two fraction digits count, and a third is dropped, not rounded (12.345 gives 1234).
		// A fraction with a stray character is discarded while the whole part stays (12.3x gives
		// 1200). Unreadable, negative or null input gives 0.
		assertEquals(700, PaymentOrderRequest.parseAmount("7"));
		assertEquals(1250, PaymentOrderRequest.parseAmount("12.5"));
		assertEquals(1205, PaymentOrderRequest.parseAmount("12.05"));
		assertEquals(1234, PaymentOrderRequest.parseAmount("12.345"));
		assertEquals(300, PaymentOrderRequest.parseAmount("3."));
		assertEquals(1200, PaymentOrderRequest.parseAmount("12.3x"));
		assertEquals(0, PaymentOrderRequest.parseAmount("abc"));
		assertEquals(0, PaymentOrderRequest.parseAmount("-5"));
		assertEquals(0, PaymentOrderRequest.parseAmount(null));
	}

	@Test public void queryMissingARequiredFieldIsRejected() {
		String full = "merchantId=7&amount=1.00&subject=s&signature=X";
		for (String field : new String[] {"merchantId", "amount", "subject", "signature"}) {
			try {
				// Removes the field's key=value pair and the ampersand after it; removing amount
				// leaves merchantId=7&subject=s&signature=X, which must be rejected with a message
				// naming the field.
				order(full.replaceAll(field + "=[^&]*&?", ""));
				fail(field);
			} catch (IllegalArgumentException e) {
				assertEquals("'" + field + "' is missing", e.getMessage());
			}
		}
		PaymentOrderRequest o = order(full);
		// With every required field present, the absent optional fields read as null.
		assertNull(o.remarks());
		assertNull(o.orderCode());
	}
}
