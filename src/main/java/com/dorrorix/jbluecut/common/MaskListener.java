/*
 * Callback MaskManager runs with the new state after each setMask.
 */
package com.dorrorix.jbluecut.common;

public interface MaskListener {
	void onMaskChanged(boolean masked);
}
