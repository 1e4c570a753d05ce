/*
 * Factory that returns the one Client it was built with on every create, so all users share it.
 */
package bravoro.sbrc;

/**
 * A {@link MoveNoOpsClientFactory} that always gives the one client it holds.
 * 
 */
final class SingleClientFactory extends MoveNoOpsClientFactory {
	private final Client client;

	SingleClientFactory(Client client) {
		this.client = client;
	}

	@Override
	public Client create() {
		return client;
	}
}
