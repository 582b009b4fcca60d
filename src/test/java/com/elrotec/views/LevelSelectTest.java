/*
 * Walks the level select screen of a save with nothing won.
 */
package com.elrotec.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import game.Game;

import org.junit.Test;

public class LevelSelectTest {
	@Test
	public void movesAcrossPagesOpensOnlyUnlockedLevelsAndGoesBack() throws Exception {
		Game.start(Game.save(0));
		SelectView select = (SelectView) Game.press(Game.OK, v -> v instanceof SelectView);
		Game.waitFor(() -> !select.isLoading);
		Game.press(Game.RIGHT, () -> select.selectIndex == 1);
		Game.canvas.keyPressed(Game.OK);
		// Level 1 is still locked, so OK leaves the select screen on top for the ten frames
		// waited.
		Game.frames(10, () -> Game.top() != select);
		assertSame(select, Game.top());
		// Each DOWN adds 5 to the index, 1 to 6 to 11; the next DOWN turns to page 1 at index 15,
		// and UP turns back to page 0 at 14.
		Game.press(Game.DOWN, () -> select.selectIndex == 6);
		Game.press(Game.DOWN, () -> select.selectIndex == 11);
		Game.press(Game.DOWN, () -> select.page == 1);
		assertEquals(15, select.selectIndex);
		Game.press(Game.UP, () -> select.page == 0);
		assertEquals(14, select.selectIndex);
		Game.press(Game.BACK, () -> Game.top() instanceof MenuView);
		Game.waitForTop(v -> v instanceof MenuView && !v.isLoading);
		// Back on the menu, opening a level still gives level 0.
		assertEquals(0, Game.openLevel().gameCount);
	}
}
