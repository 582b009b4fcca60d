package com.elrotec.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.elrotec.common.Globe;
import com.elrotec.common.NetData;

import game.Game;

import java.util.Arrays;

import org.junit.Test;

/**
 * Starts from save(3, 3, 2, 1) and checks that saveCount 3 and stars 3, 2 and 1 for the first
 * three levels are read back. Globe.gameCount and the select index are both 3, and the fourth
 * level has no stars.
 */
public class ReturningPlayerTest {
	@Test
	public void savedProgressIsRestoredOnTheSelectScreen() throws Exception {
		Game.start(Game.save(3, 3, 2, 1));
		assertEquals(3, Globe.gameCount);
		SelectView select = (SelectView) Game.press(Game.OK, v -> v instanceof SelectView);
		Game.waitFor(() -> !select.isLoading);
		assertEquals(3, select.selectIndex);
		assertEquals(3, NetData.saveCount);
		assertArrayEquals(new int[] { 3, 2, 1, 0 }, Arrays.copyOf(NetData.star, 4));
	}
}
