package bravoro.sbrc;

import android.os.RemoteException;

/**
 * A request to the service whose answer, a {@code T}, arrives later in
 * {@link #onResponse(Object)}. Send it with {@link SbrcManager#sendRequest(Identity, AsyncRequest)}.
 * 
 */
@SDKExported
public abstract class AsyncRequest<T> {
	/* package */ abstract int sendRequest(
			long deviceIdHi,
			long deviceIdLo,
			long userIdHi,
			RequestSender outQueue,
			RequestToken token)
			throws RemoteException;

	/**
	 * Receives the service's answer.
	 */
	public abstract void onResponse(T response);
}
