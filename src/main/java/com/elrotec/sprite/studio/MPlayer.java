package com.elrotec.sprite.studio;

import javax.microedition.lcdui.Graphics;

/**
 * An animation player over MSpriteData: the current animation, its frame and the frame's delay.
 */
public abstract class MPlayer
{
	public MSpriteData data;
	// 当前帧在帧池中的编号, frameTableIndex 的 2p 和 2p+1 为其片段的起止
	public int framePoolPointer = 0;
	// 当前帧已经停留的更新次数
	public int delayCount = 0;
	// 完成动画最后一帧的那次 update 置为 true
	public boolean isCurrentFrameEnd = false;

	public abstract void setAnimation(int animation);
	public abstract int getAnimation();
	public abstract void setFrame(int frame);
	public abstract void setFrameForKeep(int frame);
	public abstract int getCurrentFrame();
	public abstract int getFrameCount();
	public abstract void update();
	public abstract void drawFrame(Graphics g, int x, int y);
	public abstract int[] getCollisionRect(int index);
	public abstract int[][] getOffXYFram();
	public abstract byte updateClipImageWay(byte imageId, int clipId);
	public abstract void setZoom(int scale0, int scale1);
}
