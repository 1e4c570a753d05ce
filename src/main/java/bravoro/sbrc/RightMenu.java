/*
 * Right-edge menu setting handed to SbrcService.setRightMenu; only the disabled form can be made
 * here.
 */
package bravoro.sbrc;

/**
 * The menu at the right edge of the phone remote.
 * 
 */
@SDKExported
public final class RightMenu {
	/**
	 * One shared instance, so disabled() returns the same object every time.
	 */
	private static final RightMenu DISABLED = new RightMenu(false);

	public final boolean enabled;

	private RightMenu(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * No right menu is shown.
	 */
	public static RightMenu disabled() {
		return DISABLED;
	}
}
