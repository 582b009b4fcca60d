/*
 * Calls GameCanvas.keyPressed directly and checks the whole of Globe.keyBuff after each call,
 * including how a repeated right soft key is dropped by frame count.
 */
package game;

import static org.junit.Assert.assertEquals;

import com.elrotec.common.Globe;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameCanvasTest {
	@BeforeClass
	public static void game() throws Exception {
		// Stopping the frame thread keeps a frame from clearing the buffer between a press and its
		// check.
		Game.startQuiet();
	}

	@Test
	public void eachKeyCodeSetsItsBitsAlone() {
		int[][] codes = { { -1, 0x1000000 }, { -2, 0x800000 }, { -3, 0x400000 }, { -4, 0x200000 }, { -5, 0x20000 },
				{ -6, 0x100000 }, { 7, 0xd0000 }, { -31, 0xd0000 }, { 48, 1 << 16 }, { 49, 1 << 15 }, { 57, 1 << 7 } };
		for (int i = 0; i < codes.length; i++) {
			// Each expected value is the whole buffer with no reset in between, so each press must
			// replace the previous press's bits, not add to them.
			Game.canvas.keyPressed(codes[i][0]);
			assertEquals("key " + codes[i][0], codes[i][1], Globe.keyBuff);
		}
	}

	@Test
	public void rightSoftKeyRepeatWithinFiveFramesIsDropped() {
		Globe.gameFrame = 100;
		Game.canvas.keyPressed(-7);
		assertEquals(0x90000, Globe.keyBuff);
		GameCanvas.keyReset();
		// Frame 105 is only five after the press accepted at 100, so this press leaves 0; at 106
		// the same key counts again.
		Globe.gameFrame = 105;
		Game.canvas.keyPressed(-7);
		assertEquals(0, Globe.keyBuff);
		Globe.gameFrame = 106;
		Game.canvas.keyPressed(-7);
		assertEquals(0x90000, Globe.keyBuff);
	}
}
