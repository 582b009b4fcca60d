package com.elrotec.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import game.Game;

import org.junit.Test;

/**
 * From the pause menu, item 0 resumes the level, item 1 restarts it and item 2 leaves it for the
 * select screen.
 */
public class PauseMenuTest {
	@Test
	public void pauseContinuesRestartsAndLeavesTheLevel() throws Exception {
		Game.start(Game.save(0));
		GameView view = Game.openLevel();
		Game.press(Game.BACK, () -> Game.top() instanceof PauseView);
		Game.press(Game.OK, () -> Game.top() == view);
		Game.play(view, "L");
		// The one move to the left shows the hero has left his start point, so the restart below
		// has a change to undo.
		assertNotEquals(view.mapData.x_hero, view.hero.x);

		PauseView restart = (PauseView) Game.press(Game.BACK, v -> v instanceof PauseView);
		Game.press(Game.DOWN, () -> restart.contTB == 1);
		// Restarting passes through KaiGuanView and builds a new GameView with the hero back on
		// his start point.
		Game.press(Game.OK, () -> Game.top() instanceof KaiGuanView);
		GameView again = Game.levelReady();
		assertNotSame(view, again);
		assertEquals(again.mapData.x_hero, again.hero.x);

		PauseView leave = (PauseView) Game.press(Game.BACK, v -> v instanceof PauseView);
		Game.press(Game.DOWN, () -> leave.contTB == 1);
		Game.press(Game.DOWN, () -> leave.contTB == 2);
		Game.press(Game.OK, () -> Game.top() instanceof KaiGuanView);
		Game.waitFor(() -> Game.top() instanceof SelectView);
	}
}
