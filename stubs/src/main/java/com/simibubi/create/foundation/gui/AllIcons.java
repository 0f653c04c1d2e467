// Stand-in for Create's AllIcons: icons of the value box options.
package com.simibubi.create.foundation.gui;

public class AllIcons {
	public static final AllIcons I_REFRESH = new AllIcons();
	public static final AllIcons I_ROTATE_CCW = new AllIcons();
}
