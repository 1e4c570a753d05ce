/*
 * Lists three connection states; valueOf(int) maps 0, 1 and 2 to them in declaration order and any
 * other number to null.
 */
package bravoro.sbrc;

/**
 * Connection state.
 * 
 */
@SDKExported
public enum ConnectionState {
	kDisconnected,
	kWaiting,
	kConnected;

	public static final ConnectionState valueOf(int ordinal) {
		ConnectionState r;
		switch (ordinal) {
		case 0:
			r = kDisconnected;
			break;
		case 1:
			r = kWaiting;
			break;
		case 2:
			r = kConnected;
			break;
		default:
			r = null;
		}
		return r;
	}
}
