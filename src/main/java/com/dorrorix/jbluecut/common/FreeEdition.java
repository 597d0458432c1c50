/*
 * Detects the free build by comparing the running package name.
 */
package com.dorrorix.jbluecut.common;

import android.content.Context;

public class FreeEdition {
	public static boolean isFree(Context context) {
		return context.getPackageName().equals("com.dorrorix.jbluecut.free");
	}
}
