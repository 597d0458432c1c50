/*
 * A plain holder: one long, one d, and arrays of e, a_2 and b entries.
 */
package com.a.a.c.a;

public class c {
    public long a;
    public d b;
    public e[] c;
    public a_2[] d;
    public b[] e;
}
