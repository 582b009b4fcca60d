package com.elrotec.views;

import static org.junit.Assert.assertEquals;

import game.Game;

import org.junit.Test;

/**
 * Wins level one from the result screen's three choices in turn.
 */
public class ResultScreenTest {
	/**
	 * Plays the winning moves and waits for the result screen to reach load step 5.
	 */
	static ResultView win(GameView view) throws InterruptedException {
		Game.play(view, "LRDLDL");
		return (ResultView) Game.waitForTop(v -> v instanceof ResultView && v.screenLoadIndex >= 5);
	}

	@Test
	public void replayLevelSelectAndNextLevel() throws Exception {
		Game.start(Game.save(0));
		ResultView result = win(Game.openLevel());
		Game.press(Game.DOWN, () -> result.contTB == 1);
		Game.press(Game.DOWN, () -> result.contTB == 2);
		// Item 2 replays the same level, still level 0.
		Game.press(Game.OK, () -> Game.top() instanceof KaiGuanView);
		GameView replay = Game.levelReady();
		assertEquals(0, replay.gameCount);

		ResultView second = win(replay);
		Game.press(Game.DOWN, () -> second.contTB == 1);
		Game.press(Game.OK, () -> Game.top() instanceof KaiGuanView);
		SelectView select = (SelectView) Game.waitForTop(v -> v instanceof SelectView && !v.isLoading);
		// Item 1 opens the select screen on index 1, the level just unlocked.
		assertEquals(1, select.selectIndex);
		Game.press(Game.LEFT, () -> select.selectIndex == 0);
		Game.press(Game.OK, () -> Game.top() instanceof KaiGuanView);

		win(Game.levelReady());
		// OK on item 0 goes straight to the next level, whose gameCount is 1.
		Game.press(Game.OK, () -> Game.top() instanceof KaiGuanView);
		assertEquals(1, Game.levelReady().gameCount);
	}
}
