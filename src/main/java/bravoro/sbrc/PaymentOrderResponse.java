/*
 * Immutable answer whose paid flag SbrcManager passes to the PaymentOrderRequest's onResponse.
 */
package bravoro.sbrc;

/**
 * The billing service's answer to a {@link PaymentOrderRequest}.
 * 
 */
@SDKExported
public final class PaymentOrderResponse {
	public final boolean paid;

	public PaymentOrderResponse(boolean paid) {
		this.paid = paid;
	}
}
