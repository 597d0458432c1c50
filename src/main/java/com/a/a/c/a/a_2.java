package com.a.a.c.a;

/**
 * Plain data holder.
 */
public class a_2 {
}
