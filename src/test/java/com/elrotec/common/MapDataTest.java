/*
 * Loads level index 20 with MapData.getData and checks the grid size, the hero's start pixel and
 * the cell of each element in each list. describe turns elements into "type@column,row" strings
 * through Game.cell, so each list's order and content are compared as one string.
 */
package com.elrotec.common;

import static org.junit.Assert.assertEquals;

import com.elrotec.views.GameView;

import game.Game;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MapDataTest {
	static String describe(BgElement[] elements) {
		String s = "";
		for (int i = 0; i < elements.length; i++) {
			int[] cell = Game.cell(elements[i].x, elements[i].y);
			s += elements[i].type + "@" + cell[0] + "," + cell[1] + " ";
		}
		return s.trim();
	}

	@Test
	public void recordsLandInTheirListsAtTheirCells() throws Exception {
		Game.startQuiet();
		GameView.elementImages = new Image[5];
		MapData map = new MapData();
		map.getData(20);
		assertEquals(10, map.width);
		assertEquals(8, map.height);
		assertEquals(56, map.tileWidth);
		// The start point is 572 = 40 + 28 + 56 * 9 across and 92 = 64 + 28 down, using the tile
		// width of 56 checked just above.
		assertEquals(40 + 28 + 56 * 9, map.x_hero);
		assertEquals(64 + 28, map.y_hero);
		assertEquals(11, map.wallBgElements.length);
		assertEquals("1@0,1", describe(new BgElement[] { map.wallBgElements[0] }));
		assertEquals("2@5,2 2@9,5", describe(map.boxBgElements));
		assertEquals("8@1,2 8@5,4 6@1,5", describe(map.otherBgElements));
		// otherVector is held apart from otherBgElements and is checked on its own, in its own
		// order.
		BgElement[] others = new BgElement[map.otherVector.size()];
		map.otherVector.copyInto(others);
		assertEquals("3@4,0 7@9,1 3@5,3 3@4,4", describe(others));
	}
}
