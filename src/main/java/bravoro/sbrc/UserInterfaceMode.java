/*
 * Phone-side layout that SbrcManager reads to route touches. Modules sit in a LinkedHashMap in the
 * order added, and the manager walks them in that order.
 */
package bravoro.sbrc;

import android.graphics.Rect;

import java.util.LinkedHashMap;

/**
 * The phone-side layout: the {@link Module Modules} shown on the phone, each in its
 * {@link Rect}. Install it with {@link SbrcManager#setUserInterfaceMode(UserInterfaceMode)}.
 * 
 */
@SDKExported
public final class UserInterfaceMode {
	/**
	 * How the phone lets a user touch a module.
	 */
	@SDKExported
	public enum InteractionType {
		kButton,
		kTouchPad
	}

	/**
	 * In the order they were added; a touch begin goes to the first whose rect holds it.
	 */
	final LinkedHashMap<Module, Rect> modules = new LinkedHashMap<Module, Rect>();

	public void add(Module module, Rect rect) {
		// Adding a module that is already present replaces its rect but keeps its first place,
		// since LinkedHashMap keeps insertion order on re-insert.
		modules.put(module, rect);
	}
}
