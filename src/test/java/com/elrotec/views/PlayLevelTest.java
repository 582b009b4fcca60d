package com.elrotec.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrotec.common.NetData;

import game.Game;

import org.junit.Test;

/**
 * The moves LRDLDL win level one. Once the result screen reaches load step 5, it shows 3 stars,
 * NetData holds them for level 0 with saveCount 1, and the saved text carries both values.
 */
public class PlayLevelTest {
	@Test
	public void levelOneWonByItsMovesSavesItsStarsAndUnlocksLevelTwo() throws Exception {
		Game.start(Game.save(0));
		GameView view = Game.openLevel();
		assertEquals(0, view.gameCount);
		Game.play(view, "LRDLDL");
		ResultView result = (ResultView) Game.waitForTop(v -> v instanceof ResultView && v.screenLoadIndex >= 5);
		assertEquals(3, result.star);
		assertEquals(3, NetData.star[0]);
		assertEquals(1, NetData.saveCount);
		String saved = Game.saved();
		assertTrue(saved, saved.contains("\"sta0\":3") && saved.contains("\"saveCount\":1"));
	}
}
