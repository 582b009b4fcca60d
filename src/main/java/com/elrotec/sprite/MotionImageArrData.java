/*
 * Pairs an image array with a name; Sprite keeps these in its static image buffer.
 */
package com.elrotec.sprite;

import javax.microedition.lcdui.Image;

public class MotionImageArrData {
	public Image[] img;
	public String name;
	public MotionImageArrData (Image[] img, String name) {
		this.img = img;
		this.name = name;
	}
}
