/*
 * Declares a package-private class with no fields or methods.
 */
package com.dorrorix.jbluecut.setting.alarm;

class EmptyTimerClass {
}
