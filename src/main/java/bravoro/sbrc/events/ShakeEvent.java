package bravoro.sbrc.events;

import bravoro.sbrc.SDKExported;

/**
 * The phone was shaken.
 * 
 */
@SDKExported
public final class ShakeEvent {
}
