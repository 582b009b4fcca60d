package com.elrotec.sprite.studio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plays the animations of one MSpriteData for one MSprite.
 */
public class MSpriteAnimationPlayer extends MPlayer
{
	// MSprite 的翻转位(FLIP_H=1, FLIP_V=2)对应的 MIDP 变换
	private static final int[] TRANSFORMS = { Sprite.TRANS_NONE, Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180,
			Sprite.TRANS_ROT180 };
	private MSprite sprite;
	private int animation = 0;
	private int frame = 0;
	private int scale0 = 1;
	private int scale1 = 1;

	public MSpriteAnimationPlayer(MSpriteData data, MSprite sprite)
	{
		this.data = data;
		this.sprite = sprite;
		setFrame(0);
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setFrame(int frame)
	{
		setFrameForKeep(frame);
		delayCount = 0;
	}

	public void setFrameForKeep(int frame)
	{
		this.frame = frame;
		framePoolPointer = data.frameTable[entry()];
	}

	// 当前帧在 frameTable 中的位置: entry() 为帧池编号, entry() + 1 为延迟
	private int entry()
	{
		return (data.animationTable[animation << 1] + frame) << 1;
	}

	public int getCurrentFrame()
	{
		return frame;
	}

	public int getFrameCount()
	{
		return data.animationTable[(animation << 1) + 1];
	}

	/**
	 * Moves to the next frame once the current one has been shown for its delay; after the last
	 * frame it starts over and isCurrentFrameEnd is set for this update.
	 */
	public void update()
	{
		isCurrentFrameEnd = false;
		delayCount++;
		if (delayCount >= data.frameTable[entry() + 1]) {
			if (frame < getFrameCount() - 1) {
				setFrame(frame + 1);
			} else {
				setFrame(0);
				isCurrentFrameEnd = true;
				sprite.endOfAnimation();
			}
		}
	}

	public void drawFrame(Graphics g, int x, int y)
	{
		int orientation = sprite.getSpriteOrientation();
		int i = data.frameTableIndex[framePoolPointer << 1];
		int iend = data.frameTableIndex[(framePoolPointer << 1) + 1];
		while (i < iend) {
			int clip_index = data.framePoolTable[i++];
			int offX = data.framePoolTable[i++] * scale1 / scale0;
			int offY = data.framePoolTable[i++] * scale1 / scale0;
			int flag = data.framePoolTable[i++];
			int img_ind = (flag & 0xf8) >> 3;
			Image image = ((Image[]) data.imageVector.elementAt(img_ind))[clip_index - data.imageIndexTable[img_ind]];
			// 精灵翻转时, 片段以精灵的点为轴镜像
			if ((orientation & MSprite.ORIENTATION_FLIP_H) != 0) {
				offX = -offX - image.getWidth();
			}
			if ((orientation & MSprite.ORIENTATION_FLIP_V) != 0) {
				offY = -offY - image.getHeight();
			}
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), TRANSFORMS[(flag ^ orientation) & 3], x
					+ offX, y + offY, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * The index-th collision rectangle {x, y, w, h} of the current frame, or null.
	 */
	public int[] getCollisionRect(int index)
	{
		short[] pool = data.positionerRectangleClipPool;
		for (int i = 0; i < pool.length; i += 5) {
			if (pool[i] == framePoolPointer && index-- == 0) {
				return new int[] { pool[i + 1], pool[i + 2], pool[i + 3], pool[i + 4] };
			}
		}
		return null;
	}

	public int[][] getOffXYFram()
	{
		int start = data.frameTableIndex[framePoolPointer << 1];
		int[][] ret = new int[(data.frameTableIndex[(framePoolPointer << 1) + 1] - start) / 4][];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = new int[] { data.framePoolTable[start + i * 4 + 1], data.framePoolTable[start + i * 4 + 2] };
		}
		return ret;
	}

	/**
	 * Every clip of image set imageId in the current frame shows clip clipId of that set instead;
	 * returns how many were changed.
	 */
	public byte updateClipImageWay(byte imageId, int clipId)
	{
		byte count = 0;
		int i = data.frameTableIndex[framePoolPointer << 1];
		int iend = data.frameTableIndex[(framePoolPointer << 1) + 1];
		for (; i < iend; i += 4) {
			if (((data.framePoolTable[i + 3] & 0xf8) >> 3) == imageId) {
				data.framePoolTable[i] = (short) (data.imageIndexTable[imageId] + clipId);
				count++;
			}
		}
		return count;
	}

	public void setZoom(int scale0, int scale1)
	{
		this.scale0 = scale0;
		this.scale1 = scale1;
	}
}
