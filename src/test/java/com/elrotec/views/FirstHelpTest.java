/*
 * With no save at all, opening the first level brings up help of type 0. One OK turns to its
 * second page, a second OK returns to the level, and firstToMode[0] is then 0 and saved as
 * "fir0":0.
 */
package com.elrotec.views;

import static org.junit.Assert.assertEquals;

import com.elrotec.common.NetData;

import game.Game;

import org.junit.Test;

public class FirstHelpTest {
	@Test
	public void firstTimeHelpOpensOnLevelOneAndIsSavedOnceRead() throws Exception {
		Game.start(null);
		GameView view = Game.openLevel();
		HelpView help = (HelpView) Game.waitForTop(v -> v instanceof HelpView);
		assertEquals(0, help.type);
		Game.press(Game.OK, () -> help.idDi == 1);
		Game.press(Game.OK, () -> Game.top() == view);
		assertEquals(0, NetData.firstToMode[0]);
		Game.waitFor(() -> Game.saved().contains("\"fir0\":0"));
	}
}
