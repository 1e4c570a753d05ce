/*
 * Opaque key for one pending request: with no equals or hashCode, each token matches only itself
 * in SbrcManager's map.
 */
package bravoro.sbrc;

/**
 * Names one sent {@link AsyncRequest}. The service hands it back with its answer.
 * 
 */
@SDKExported
public final class RequestToken {
	RequestToken() {
	}
}
