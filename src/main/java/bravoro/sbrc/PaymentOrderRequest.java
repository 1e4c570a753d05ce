/*
 * Builds or parses a signed payment order query and sends it as an asynchronous request. One
 * constructor takes a received query, pulls merchantId, amount, subject, remarks and
 * merchantOrderNo out of it, and requires a signature parameter to be present. The other composes
 * the query with buildQueryString, signs it with the SHA-1 hex of the query plus a secret, and
 * appends that signature. Either way the fields and query are final, and sendRequest forwards
 * query to RequestSender.requestPaymentOrder.
 */
package bravoro.sbrc;

import android.net.Uri;
import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * An asynchronous request for a payment order.
 * 
 */
@SDKExported
public abstract class PaymentOrderRequest extends AsyncRequest<PaymentOrderResponse> {
	/**
	 * The query string of the order.
	 */
	public final String query;
	/**
	 * Upper-case digits, so a signature is 40 upper-case hex characters for SHA-1's 20 bytes.
	 */
	private static final char[] HEX_DIGITS = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
			'D', 'E', 'F' };
	private final long merchantId;
	private final String orderCode;
	/**
	 * Price in hundredths of a yuan, so 1234 stands for 12.34, the unit parseAmount returns and
	 * appendPrice formats.
	 */
	private final long priceRmbCents;
	private final String subject;
	private final String remarks;

	public final long merchantId() {
		return merchantId;
	}

	public final String orderCode() {
		return orderCode;
	}

	public final long priceRmbCents() {
		return priceRmbCents;
	}

	public final String remarks() {
		return remarks;
	}

	public final String subject() {
		return subject;
	}

	public PaymentOrderRequest(String query) {
		this.query = query;
		// Prefixing a fixed absolute URL lets Uri decode the query's parameters by name. A missing
		// merchantId, amount, subject or signature each throws IllegalArgumentException, and a
		// non-numeric merchantId throws NumberFormatException from parseLong.
		Uri uri = Uri.parse("http://www.example.com/?" + query);
		if (uri.getQueryParameter("merchantId") == null) {
			throw new IllegalArgumentException("'merchantId' is missing");
		}
		merchantId = Long.parseLong(uri.getQueryParameter("merchantId"));
		String szAmount = uri.getQueryParameter("amount");
		if (szAmount == null) {
			throw new IllegalArgumentException("'amount' is missing");
		}
		priceRmbCents = parseAmount(szAmount);
		subject = uri.getQueryParameter("subject");
		if (subject == null) {
			throw new IllegalArgumentException("'subject' is missing");
		}
		if (uri.getQueryParameter("signature") == null) {
			throw new IllegalArgumentException("'signature' is missing");
		}
		// remarks and merchantOrderNo are optional here and stay null when absent.
		remarks = uri.getQueryParameter("remarks");
		orderCode = uri.getQueryParameter("merchantOrderNo");
	}

	/**
	 * Transforms {@code price} in yuan into cents. Digits after the second
	 * decimal place are ignored. Returns 0 for {@code null}; on malformed
	 * input the part parsed so far is kept. The result is never negative.
	 */
	static final long parseAmount(String price) {
		if (price == null) {
			return (0L);
		}
		long ret = 0L;
		try {
			// Example: 12.5 gives 1200 plus 5 times 10, so 1250; 12.345 gives 1200 plus 34 and
			// drops the 5; 12. leaves 1200; 12.x5 fails on the fraction after 1200 is already
			// stored, so 1200 is returned.
			int decimal = price.indexOf('.');
			int length = price.length();
			if (decimal < 0) {
				ret = Long.parseLong(price, 10) * 100L;
			} else {
				ret = Long.parseLong(price.substring(0, decimal), 10) * 100L;
				switch (length - decimal) {
				case 0:
				case 1:
					break;
				case 2:
					ret += ((price.charAt(decimal + 1) - '0') * 10);
					break;
				default:
					ret += Long.parseLong(price.substring(decimal + 1,
							decimal + 3));
				}
			}
		} catch (NumberFormatException e) {
		}
		// A negative input such as -3 parses to -300 and is clamped to 0 here.
		return (Math.max(0L, ret));
	}

	@SDKExported
	public enum Type {
		kCredit("CREDIT"), kProp("PROP"), kVip("VIP");
		final String representation;

		Type(String representation) {
			this.representation = representation;
		}

		/**
		 * Search an defined type of representation for {@code type}.
		 * 
		 * @param type
		 *            The value to parse.
		 * @return Parsed value; {@code null} upon failure.
		 */
		public static final Type parse(String type) {
			// The match is exact and case-sensitive against CREDIT, PROP or VIP; null or any other
			// text yields null.
			return (kCredit.representation.equals(type) ? kCredit
					: kProp.representation.equals(type) ? kProp
							: (kVip.representation.equals(type) ? kVip : null));
		}

		@Override
		public final String toString() {
			// urlEncode calls toString, so buildQueryString writes orderType as CREDIT, PROP or
			// VIP rather than as the constant name.
			return (representation);
		}
	}

	private static final String urlEncode(Object data) {
		String encoded = "";
		try {
			// Null data encodes as an empty value, and URLEncoder turns a space into a plus sign,
			// so a b becomes a+b.
			encoded = data != null ? URLEncoder.encode(data.toString(),
					"UTF-8") : "";
		} catch (UnsupportedEncodingException e) {
		}
		return encoded;
	}

	/**
	 * Appends the quantity of a transaction in {@code cents} to the given
	 * {@link StringBuilder} as yuan with two decimal places.
	 */
	public static final void appendPrice(StringBuilder builder, long cents) {
		// Example: 1234 cents appends 12.34, and 5 cents appends 0.05, because the remainder is
		// zero-padded to two digits.
		builder.append(cents / 100L);
		builder.append('.');
		builder.append(String.format("%02d", cents % 100L));
	}

	private static final String sha1Hex(String raw) {
		// Stays the empty string if MessageDigest has no such algorithm.
		String hex = "";
		try {
			MessageDigest d = MessageDigest.getInstance("SHA1");
			d.update(raw.getBytes(Charset.forName("UTF-8")));
			byte[] bytes = d.digest();
			final int length = bytes.length;
			char[] chars = new char[length * 2];
			for (int c = 0; c < length; ++c) {
				// Masking to 0..255 keeps the sign bit out of the shift. Each byte becomes two hex
				// characters, high nibble first, so 0x3C gives 3C.
				int v = bytes[c] & 0xFF;
				chars[c * 2] = HEX_DIGITS[v >>> 4];
				chars[(c * 2) + 1] = HEX_DIGITS[bytes[c] & 0xF];
			}
			hex = new String(chars);
		} catch (NoSuchAlgorithmException e) {
		}
		return hex;
	}

	public static StringBuilder buildQueryString(long merchantId,
			String orderNumber, Type type, long cents, String subject,
			String remarks, JSONObject extraData) {
		if (cents < 0L) {
			throw new InvalidParameterException(
					"priceRmbCents must be nonnegative");
		}
		StringBuilder builder = new StringBuilder();
		// The parameter order is fixed as merchantId, merchantOrderNo, orderType, amount, subject,
		// remarks, extraData. The signature is taken over this exact text, so reordering changes
		// it.
		builder.append("merchantId=")
				.append(merchantId)
				.append("&merchantOrderNo=")
				.append(urlEncode(orderNumber))
				.append("&orderType=")
				.append(urlEncode(type))
				.append("&amount=");
		appendPrice(builder, cents);
		builder.append("&subject=")
				.append(urlEncode(subject))
				.append("&remarks=")
				.append(urlEncode(remarks))
				.append("&extraData=").append(urlEncode(extraData));
		return builder;
	}

	/**
	 * Constructs a {@link PaymentOrderRequest} for the given
	 * {@code subject}, at the given amount in {@code cents} as specified by the
	 * caller.
	 */
	public PaymentOrderRequest(final long merchantId, final String signSecret,
			final String orderNumber, final Type type, final long cents,
			final String subject, final String remarks,
			final JSONObject extraData) {
		if (cents < 0L) {
			throw new IllegalArgumentException(
					"priceRmbCents must be nonnegative");
		}
		StringBuilder builder = buildQueryString(merchantId, orderNumber, type,
				cents, subject, remarks, extraData);
		// The secret goes only into the hashed text, not into query, so query carries the
		// signature but not signSecret.
		String orderSignature = sha1Hex(builder + "&signSecret=" + signSecret);
		builder.append("&signature=").append(orderSignature);
		query = builder.toString();
		this.merchantId = merchantId;
		this.priceRmbCents = cents;
		this.subject = subject;
		this.remarks = remarks;
		this.orderCode = orderNumber;
	}

	@Override
	/* package */final int sendRequest(long deviceIdHi, long deviceIdLo,
			long userIdHi, RequestSender outQueue,
			RequestToken token) throws RemoteException {
		// Forwards query unchanged with the token and the id halves; the returned int comes from
		// RequestSender.
		return outQueue.requestPaymentOrder(token, deviceIdHi, deviceIdLo, userIdHi, query);
	}

	public static final int kPaymentOrderTypeCode = 0x6F70,
			kPaymentConfirmTypeCode = 0x6370;
}
