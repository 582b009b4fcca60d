package com.elrotec.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrotec.sprite.studio.MSpriteData;
import com.elrotec.sprite.studio.MSpriteImageLoader;
import com.elrotec.sprite.studio.MSpriteLoader;

import game.Game;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteRuntimeTest {
	@BeforeClass
	public static void game() throws Exception {
		Game.startQuiet();
	}

	@Test
	public void oncePlayedAnimationEndsAndLoopingOneDoesNot() {
		// Runs a real sprite from its .bin file: an animation played once must end after exactly
		// 15 updates, and a looping one must never end. A second test loads hero.bin through a
		// loader that hands out one 56 by 56 image whose pixels hold their own position, so each
		// clip cut from it can be checked for size and source corner.
		Sprite exit = new Sprite("/eleffect/eleffect6.bin", 0, 0);
		exit.setId(2, 1);
		int updates = 0;
		while (!exit.isEnd()) {
			exit.update(0, 0);
			// The guard makes an animation that never ends fail at the sixteenth update instead of
			// hanging the test.
			assertTrue(++updates <= 15);
		}
		assertEquals(15, updates);
		// After switching with setId(0, -1), a hundred updates must never report an end, and
		// currLoop must climb above 1.
		exit.setId(0, -1);
		for (int i = 0; i < 100; i++) {
			exit.update(0, 0);
			assertFalse(exit.isEnd());
		}
		assertTrue(exit.currLoop > 1);
	}

	@Test
	public void loaderCutsEachClipFromItsPlace() throws Exception {
		int[] pixels = new int[56 * 56];
		for (int i = 0; i < pixels.length; i++) {
			// Green holds the column and blue the row; both stay below 56, so each fits in its own
			// byte.
			pixels[i] = 0xff000000 | (i % 56) << 8 | i / 56;
		}
		final Image source = Image.createRGBImage(pixels, 56, 56, true);
		MSpriteImageLoader loader = new MSpriteImageLoader() {
			public Image loadImage(String resourceFile, int imageIndex) {
				return source;
			}

			public Image loadImageClip(String resourceFile, Image image, int imageIndex, int x, int y, int w, int h) {
				return ResourceLoader.getInstance().loadImageClip(resourceFile, image, imageIndex, x, y, w, h);
			}
		};
		// Passing null data and best false means nothing is reused from earlier data or taken from
		// the shared image buffer.
		MSpriteData data = MSpriteLoader.loadMSprite("/hero/hero.bin", true, loader, null, false);
		Image[] clips = (Image[]) data.imageVector.elementAt(0);
		short[] pool = data.imageClipPool;
		// One image set covering the whole clip pool follows from the loader's end for the last
		// set, imageClipPool.length / 4.
		assertEquals(pool.length / 4, clips.length);
		for (int c = 0; c < clips.length; c++) {
			assertEquals(pool[c * 4 + 2], clips[c].getWidth());
			assertEquals(pool[c * 4 + 3], clips[c].getHeight());
			int[] corner = new int[1];
			clips[c].getRGB(corner, 0, 1, 0, 0, 1, 1);
			// The clip's top-left pixel must carry the source x in green and the source y in blue
			// from its entry in imageClipPool.
			assertEquals(0xff000000 | pool[c * 4] << 8 | pool[c * 4 + 1], corner[0]);
		}
	}
}
