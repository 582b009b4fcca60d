/*
 * Checks three Globe helpers against hand-worked numbers: line breaking in splitString, where
 * drawNum places digits for each type, and getAngle landing exactly on the four axis angles.
 * Game.startQuiet runs once before every test here. splitString is given Globe.correctFont, which
 * only getCorrectFont assigns in Globe, so the start-up must have set it by then.
 */
package com.elrotec.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import game.Game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class GlobeTest {
	@BeforeClass
	public static void game() throws Exception {
		Game.startQuiet();
	}

	@Test
	public void splitStringBreaksOnWidthAndOnTheNewLineMark() {
		Font font = Globe.correctFont;
		// The width is exactly that of "abc", so adding "d" would overflow and the line breaks
		// after "c".
		assertArrayEquals(new String[] { "abc", "def" }, Globe.splitString("abcdef", font.stringWidth("abc"), font));
		assertArrayEquals(new String[] { "ab", "cd" }, Globe.splitString("ab&ncd", 1000, font));
		// With null text the while loop never runs, so the result is an empty array.
		assertEquals(0, Globe.splitString(null, 100, font).length);
	}

	@Test
	public void drawNumPlacesTheNumberByItsType() {
		int[] glyphs = new int[20 * 2];
		for (int i = 0; i < glyphs.length; i++) {
			// Builds a 20 by 2 strip of ten glyphs, each 2 pixels wide; column i % 20 belongs to
			// glyph (i % 20) / 2, and glyph d is filled with blue (d + 1) * 20, so each digit can
			// be told apart by colour.
			glyphs[i] = 0xff000000 | (i % 20 / 2 + 1) * 20;
		}
		Image strip = Image.createRGBImage(glyphs, 20, 2, true);
		// 12 is two glyphs of width 2, so allWidth is 4: type 0 starts at 50 - 2 = 48, type 1 at
		// 50, type 2 at 50 - 4 = 46.
		int[] firstColumn = { 48, 50, 46 };
		for (int type = 0; type < 3; type++) {
			Image target = Image.createImage(100, 2);
			Globe.drawNum(target.getGraphics(), 12, 50, 0, strip, type, 10);
			int[] row = new int[100];
			target.getRGB(row, 0, 100, 0, 0, 100, 1);
			int x = firstColumn[type];
			// The new mutable image is white, so the column before the first digit and the column
			// after the second both stay 0xffffffff.
			assertEquals("type " + type, 0xffffffff, row[x - 1]);
			assertEquals("type " + type, 0xff000000 | 2 * 20, row[x]);
			assertEquals("type " + type, 0xff000000 | 3 * 20, row[x + 2]);
			assertEquals("type " + type, 0xffffffff, row[x + 4]);
		}
	}

	@Test
	public void getAngleStepsExactlyAlongTheFourAxes() {
		int[][] to = { { 56, 0 }, { -56, 0 }, { 0, 56 }, { 0, -56 } };
		for (int i = 0; i < to.length; i++) {
			int a = Globe.getAngle(100, 100, 100 + to[i][0], 100 + to[i][1]);
			// Scaling by 36 with integer division gives exactly 36 or 0 only on an axis angle;
			// angle 1 already gives 36 * 9998 / 10000 = 35. The sine is negated because the table
			// has 90 pointing up while screen y grows downwards.
			assertEquals(to[i][0] / 56 * 36, 36 * Globe.cos[a] / Globe.toBig);
			assertEquals(to[i][1] / 56 * 36, -36 * Globe.sin[a] / Globe.toBig);
		}
	}
}
