/*
 * Phase of a drag, carried in PanEvent.state.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * The step of a {@link PanEvent}.
 * 
 */
@SDKExported
public enum PanState {
	kBegin,
	kMove,
	kEnd
}
