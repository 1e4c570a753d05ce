/*
 * Creates clients and moves them between factories. moveIn creates a client and connects it,
 * moveOut disconnects it with kChangeClientFactory and passes it to destroy, and reinit destroys
 * the old client, then creates a new one.
 */
package bravoro.sbrc;

/**
 * A factory which creates {@link Client} objects.
 * 
 */
@SDKExported
public abstract class ClientFactory {
	public abstract Client create();

	public void destroy(Client object) {
	}

	public Client moveIn(Identity who, ClientFactory previous, Object context) {
		Client object = create();
		object.onConnect(who);
		return object;
	}

	public Object moveOut(Client object, Identity who, ClientFactory newFactory) {
		if (object != null) {
			object.onDisconnect(who, DisconnectReason.kChangeClientFactory);
		}
		// destroy runs even when object is null, and the same reference is returned after it.
		destroy(object);
		return object;
	}

	public Client reinit(Client object) {
		destroy(object);
		return create();
	}
}
