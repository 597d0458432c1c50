/*
 * Compile-time int constants that code passes to getString or similar calls wherever a string
 * resource ID is expected. The groups below only cluster related labels, and no value here is
 * computed at runtime.
 */
package com.dorrorix;

// this class contains references to all string resource IDs.
public final class StringIds {
   // General labels and prompts
   public static final int desc_pic = 0x7f060005;
    /**
     * DialogHelper.buildAlert falls back to this ID for the dialog title whenever the caller
     * passes a null title.
     */
    public static final int dialog_title = 0x7f060006;
    public static final int list_no_data = 0x7f06000c;
    public static final int team_detail = 0x7f060032;

    // Keys for SharedPreferences or bundle data
    public static final int key_team = 0x7f060009;
    /**
     * Only the IDs of these keys are held here; the key text itself comes from the resource
     * lookup.
     */
    public static final int key_version = 0x7f06000a;

    // Menu item descriptions
    public static final int menu_pro = 0x7f06000e;
    public static final int menu_rate = 0x7f06000f;
    public static final int menu_settings = 0x7f060010;
    public static final int menu_share = 0x7f060011;

    // Numeric keypad labels
    public static final int num0 = 0x7f060015;
    /**
     * The IDs num0 through num9 are consecutive values, so num0 + d gives the label ID for digit d
     * from 0 to 9.
     */
    public static final int num1 = 0x7f060016;
    public static final int num2 = 0x7f060017;
    public static final int num3 = 0x7f060018;
    public static final int num4 = 0x7f060019;
    public static final int num5 = 0x7f06001a;
    public static final int num6 = 0x7f06001b;
    public static final int num7 = 0x7f06001c;
    public static final int num8 = 0x7f06001d;
    public static final int num9 = 0x7f06001e;
    /**
     * The operator and control key labels continue the same run of values right after num9.
     */
    public static final int num_add = 0x7f06001f;
    public static final int num_back = 0x7f060020;
    public static final int num_clear = 0x7f060021;
    public static final int num_divide = 0x7f060022;
    public static final int num_dot = 0x7f060023;
    public static final int num_equal = 0x7f060024;
    public static final int num_minus = 0x7f060025;
    public static final int num_multiple = 0x7f060026;

    // Settings and app setting labels
    public static final int setting_about = 0x7f060029;
    /**
     * Settings labels reuse the same resource group as the other strings.
     */
    public static final int setting_team = 0x7f06002f;
    public static final int setting_version = 0x7f060031;
}
