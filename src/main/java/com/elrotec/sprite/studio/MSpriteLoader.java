package com.elrotec.sprite.studio;

import com.elrotec.sprite.MotionImageArrData;
import com.elrotec.sprite.Sprite;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Reads a sprite's .bin into an MSpriteData. The file is seven tables of big-endian shorts, each
 * a short count n and then n values, in this order:
 * animationTable (per animation: first entry in frameTable, number of frames),
 * frameTable (per entry: frame pool index p, delay in updates),
 * frameTableIndex (per pool frame p: start and end of its clips in framePoolTable),
 * framePoolTable (per clip: clip index, x offset, y offset, flag; flag bits 3..7 the image set,
 * bits 0..1 the MSprite orientation),
 * imageClipPool (per clip index: x, y, w, h in its image set's image),
 * imageIndexTable (per image set: its first clip index),
 * positionerRectangleClipPool (per collision rectangle: pool frame, x, y, w, h).
 */
public class MSpriteLoader
{
	public static MSpriteData loadMSprite(String name, boolean splitImageClips, MSpriteImageLoader imageLoader,
			MSpriteData data, boolean best) throws IOException
	{
		return loadMSpriteScale(name, splitImageClips, imageLoader, data, best, false, 1, 1);
	}

	/**
	 * As loadMSprite, with every clip scaled by scale1 / scale0 when isZoom is set.
	 */
	public static MSpriteData loadMSpriteScale(String name, boolean splitImageClips, MSpriteImageLoader imageLoader,
			MSpriteData data, boolean best, boolean isZoom, int scale0, int scale1) throws IOException
	{
		MSpriteData ret = new MSpriteData(splitImageClips);
		InputStream stream = MSpriteLoader.class.getResourceAsStream(name);
		if (stream == null) {
			throw new IOException("no sprite " + name);
		}
		DataInputStream in = new DataInputStream(stream);
		try {
			ret.animationTable = readTable(in);
			ret.frameTable = readTable(in);
			ret.frameTableIndex = readTable(in);
			ret.framePoolTable = readTable(in);
			ret.imageClipPool = readTable(in);
			ret.imageIndexTable = readTable(in);
			ret.positionerRectangleClipPool = readTable(in);
		} finally {
			in.close();
		}
		for (int set = 0; set < ret.imageIndexTable.length; set++) {
			// Sprite 的静态字段: 构造时 changeImageAddr 按图片集给出路径, changeMotion 时只换 changeImageId 中的集
			String path = null;
			boolean keep = data != null;
			if (Sprite.isCreat) {
				if (Sprite.changeImageAddr != null && set < Sprite.changeImageAddr.length) {
					path = Sprite.changeImageAddr[set];
				}
			} else if (Sprite.changeImageId != null) {
				for (int k = 0; k < Sprite.changeImageId.length; k++) {
					if (Sprite.changeImageId[k] == set) {
						path = Sprite.changeImageAddr[k];
						keep = false;
					}
				}
			}
			if (keep) {
				ret.imageVector.addElement(data.imageVector.elementAt(set));
				continue;
			}
			String key = path != null ? path : name + "#" + set;
			Image[] clips = best ? findBuff(key) : null;
			if (clips == null) {
				Image image = path != null ? Image.createImage(path) : imageLoader.loadImage(name, set);
				int first = ret.imageIndexTable[set];
				int end = set + 1 < ret.imageIndexTable.length ? ret.imageIndexTable[set + 1] : ret.imageClipPool.length / 4;
				clips = new Image[end - first];
				for (int c = first; c < end; c++) {
					Image clip = imageLoader.loadImageClip(name, image, set, ret.imageClipPool[c * 4],
							ret.imageClipPool[c * 4 + 1], ret.imageClipPool[c * 4 + 2], ret.imageClipPool[c * 4 + 3]);
					clips[c - first] = isZoom ? scale(clip, scale0, scale1) : clip;
				}
				if (best) {
					Sprite.vecImageBuff.addElement(new MotionImageArrData(clips, key));
				}
			}
			ret.imageVector.addElement(clips);
		}
		return ret;
	}

	private static short[] readTable(DataInputStream in) throws IOException
	{
		short[] table = new short[in.readShort()];
		for (int i = 0; i < table.length; i++) {
			table[i] = in.readShort();
		}
		return table;
	}

	private static Image[] findBuff(String key)
	{
		for (int i = 0; i < Sprite.vecImageBuff.size(); i++) {
			MotionImageArrData mia = (MotionImageArrData) Sprite.vecImageBuff.elementAt(i);
			if (mia.name.equals(key)) {
				return mia.img;
			}
		}
		return null;
	}

	private static Image scale(Image src, int scale0, int scale1)
	{
		int w = src.getWidth(), h = src.getHeight();
		int sw = Math.max(1, w * scale1 / scale0), sh = Math.max(1, h * scale1 / scale0);
		int[] rgb = new int[w * h];
		src.getRGB(rgb, 0, w, 0, 0, w, h);
		int[] out = new int[sw * sh];
		for (int y = 0; y < sh; y++) {
			for (int x = 0; x < sw; x++) {
				out[y * sw + x] = rgb[(y * h / sh) * w + x * w / sw];
			}
		}
		return Image.createRGBImage(out, sw, sh, true);
	}
}
