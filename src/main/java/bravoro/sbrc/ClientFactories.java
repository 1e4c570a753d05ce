/*
 * Static holder for stock factories, so a game can get one without naming the factory classes.
 */
package bravoro.sbrc;

/**
 * Ready-made {@link ClientFactory ClientFactories}.
 * 
 */
@SDKExported
public final class ClientFactories {
	/**
	 * Never instantiated; only the static method is used.
	 */
	private ClientFactories() {
	}

	/**
	 * A factory whose every {@link ClientFactory#create() create()} gives {@code client}.
	 */
	public static MoveNoOpsClientFactory singleton(Client client) {
		return MoveNoOpsClientFactory.singleton(client);
	}
}
