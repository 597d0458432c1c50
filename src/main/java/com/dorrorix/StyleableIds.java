package com.dorrorix;

// Styleable resource IDs for custom attributes
public final class StyleableIds {
    
   // Indexes of the spinner preference attributes: android:defaultValue and android:entries
   public static final int spinner_preference_android_defaultValue = 1;
    /**
     * Each index points into the spinner_preference array below: entries is slot 0, defaultValue
     * slot 1.
     */
    public static final int spinner_preference_android_entries = 0;
    
    // Attribute IDs of spinner_preference: entries and defaultValue
    public static final int[] spinner_preference = new int[]{
    			0x10100b2, 
    			0x10101ed};
}
