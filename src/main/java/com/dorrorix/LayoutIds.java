/*
 * Compile-time int constants that code passes wherever a layout resource ID is expected; they
 * carry no logic.
 */
package com.dorrorix;

// this class holds layout resource IDs
public final class LayoutIds {
    public static final int activity_data = 0x7f030001;
    public static final int data_container = 0x7f030005;
    public static final int dialog_calculator = 0x7f030006;
    public static final int dialog_interface = 0x7f030007;
    public static final int divider = 0x7f030008;
    public static final int empty = 0x7f03000a;
    
    // Spinner layouts.
    public static final int spinner_preference = 2130903052;
    /**
     * These two spinner IDs are written in decimal while the others are in hex; both forms are
     * plain int constants.
     */
    public static final int spinner_text = 2130903053;
}
