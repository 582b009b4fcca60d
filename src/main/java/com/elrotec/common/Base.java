/*
 * Holds a position, a type code and a frame delay as public ints, all starting at zero.
 */
package com.elrotec.common;

public class Base {
	public int x = 0;

	public int y = 0;

	public int type = 0;

	public int delayFrm = 0;
}
