/*
 * Tint channels; each label is the preference key its bar level is saved under.
 */
package com.dorrorix.jbluecut;

public enum ColorMode {
	Yellow("yellow"), Black("black"), All("All");

	public String label;

	private ColorMode(String label) {
		this.label = label;
	}
}
