// Stand-in for the Crashlytics kit, which no reachable registry serves: it reports nothing.
package com.crashlytics.android;

/**
 * Has no members, unlike the real kit class.
 */
public class Crashlytics {
}
