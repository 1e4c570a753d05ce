/*
 * Lists why a client was disconnected. valueOf(int) maps 0 to 6 onto the constants in declaration
 * order, for example 3 to kChangeClientFactory, and returns null for any other number.
 */
package bravoro.sbrc;

/**
 * The reason directing resulting to the disconnection of one client.
 * 
 */
@SDKExported
public enum DisconnectReason {
	kPeerDisconnect,
	kLocalDisconnect,
	kLocalReconnect,
	kChangeClientFactory,
	kPeerTimeout,
	kPeerSuspend,
	kLocalSuspend;

	public static DisconnectReason valueOf(int ordinal) {
		DisconnectReason r;
		switch (ordinal) {
		case 0:
			r = kPeerDisconnect;
			break;
		case 1:
			r = kLocalDisconnect;
			break;
		case 2:
			r = kLocalReconnect;
			break;
		case 3:
			r = kChangeClientFactory;
			break;
		case 4:
			r = kPeerTimeout;
			break;
		case 5:
			r = kPeerSuspend;
			break;
		case 6:
			r = kLocalSuspend;
			break;
		default:
			r = null;
		}
		return r;
	}
}
