/*
 * Shared pixel size of one square map cell, used for the hero's width and height.
 */
package com.elrotec.elements;

public class DataInt { 
	public final static int width = 56, height = 56;
}
