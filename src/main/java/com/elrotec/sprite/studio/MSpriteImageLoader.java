/*
 * Supplies images on request: one method loads an image by resource and index, the other also
 * receives a loaded image and a clip rectangle.
 */
package com.elrotec.sprite.studio;

import javax.microedition.lcdui.Image;

public interface MSpriteImageLoader
{
	public abstract Image loadImage(String resourceFile, int imageIndex); 
	
	public abstract Image loadImageClip(String resourceFile, Image image, int imageIndex, int templateClipX, int templateClipY, int templateClipW, int templateClipH);
}
