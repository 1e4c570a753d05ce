/*
 * Outgoing half of async requests, implemented by SbrcService. Each method takes the token
 * SbrcManager minted, the device id halves and the high half of the user id. The answer comes back
 * with that token through onAvatarResponse or onPaymentOrderResponse.
 */
package bravoro.sbrc;

import android.os.RemoteException;

/**
 * The service's side of {@link AsyncRequest AsyncRequests}. Each call answers later, through
 * {@link SbrcManager}, with the same {@link RequestToken}.
 * 
 */
@SDKExported
public interface RequestSender {
	int requestAvatar(RequestToken token, long deviceIdHi, long deviceIdLo, long userIdHi,
			int width, int height, int cornerRadius) throws RemoteException;

	/**
	 * The int result goes back unchanged to the caller of SbrcManager.sendRequest.
	 */
	int requestPaymentOrder(RequestToken token, long deviceIdHi, long deviceIdLo,
			long userIdHi, String query) throws RemoteException;
}
