/*
 * Plain holder for a sprite's lookup tables as short arrays, each null until assigned, plus an
 * image Vector and a split-clips flag fixed by the constructor.
 */
package com.elrotec.sprite.studio;

import java.util.Vector;

public class MSpriteData
{
	public short[] animationTable=null;
	public short[] frameTable=null;
	public short[] framePoolTable=null;
	public short[] imageClipPool=null;
	public short[] positionerRectangleClipPool=null;
	public short[] imageIndexTable=null;
	public short[] frameTableIndex=null;
	public boolean splitImageClips = false;
	
	public Vector imageVector = new Vector();
	
	
	public MSpriteData(boolean splitImageClips)
	{
		this.splitImageClips = splitImageClips;
	}
}
