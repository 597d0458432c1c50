package com.dorrorix.utils;

/**
 * Value types supported by PreferenceHelper.putValue, matched by simple class name
 */
public enum ValueType {
    /**
     * Constant names must equal Java simple class names exactly, e.g. Integer for a boxed int.
     */
    String, Boolean, Integer, Float, Long, HashSet
}
