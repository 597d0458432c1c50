/*
 * A plain holder with two public String fields and no behavior.
 */
package com.a.a.c.a;

public class b {
    public String a;
    public String b;
}
