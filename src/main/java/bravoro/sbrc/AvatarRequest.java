/*
 * Requests a user's avatar as raw bytes at a width, height and corner radius fixed at
 * construction. sendRequest hands these three values, together with the request token and the
 * device and user id halves, to RequestSender.requestAvatar and returns its int result.
 */
package bravoro.sbrc;

import android.os.RemoteException;

/**
 * {@link AsyncRequest AsyncRequest} to fetch the requested user's avatar. 
 *
 */
@SDKExported
public abstract class AvatarRequest extends AsyncRequest<byte[]> {
	private final int width;
	private final int height;
	private final int cornerRadius;
	
	public final int getCornerRadius() {
		return cornerRadius;
	}

	public final int getHeight() {
		return height;
	}

	public final int getWidth() {
		return width;
	}

	public AvatarRequest(int width, int height, int cornerRadius) {
		this.width = width;
		this.height = height;
		this.cornerRadius = cornerRadius;
	}
	
	public AvatarRequest(int width, int height) {
		this(width, height, 0);
	}
	
	@Override
	/* package */ final int sendRequest(
			long deviceIdHi,
			long deviceIdLo,
			long userIdHi,
			RequestSender outQueue,
			RequestToken token)
			throws RemoteException {
		return outQueue.requestAvatar(token, deviceIdHi, deviceIdLo, userIdHi, width,
				height, cornerRadius);
	}
}
