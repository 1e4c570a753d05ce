package bravoro.sbrc;

/**
 * A {@link ClientFactory} whose moves to or from another
 * {@link MoveNoOpsClientFactory} neither connect nor disconnect the client.
 * 
 */
@SDKExported
public abstract class MoveNoOpsClientFactory extends ClientFactory {
	/**
	 * Construct a {@link MoveNoOpsClientFactory} for use with the passed {@link Client}.
	 */
	public static MoveNoOpsClientFactory singleton(Client input) {
		return new SingleClientFactory(input);
	}
	
	@Override public Client moveIn(Identity who, ClientFactory previous, Object data) {
		// Between two such factories, the client is created without onConnect.
		return (previous instanceof MoveNoOpsClientFactory) ? create() : super.moveIn(who, previous, data);
	}
	
	@Override public Object moveOut(Client object, Identity who, ClientFactory next) {
		// Moving to another such factory skips onDisconnect and destroy, and passes null on.
		return (next instanceof MoveNoOpsClientFactory) ? null : super.moveOut(object, who, next);
	}
}
