package com.elrotec.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.Game;

import org.junit.Test;

/**
 * Moves the menu highlight down twice and up once to item 1, whose OK opens help. Three OK presses
 * turn its pages 1 to 3, and a fourth returns to the menu, which is active again with the saved
 * data unchanged.
 */
public class MenuHelpTest {
	@Test
	public void highlightMovesAndHelpPagesOpenFromTheMenu() throws Exception {
		MenuView menu = (MenuView) Game.start(Game.save(0));
		String saved = Game.saved();
		Game.press(Game.DOWN, () -> menu.contTB == 1);
		Game.press(Game.DOWN, () -> menu.contTB == 2);
		Game.press(Game.UP, () -> menu.contTB == 1);
		HelpView help = (HelpView) Game.press(Game.OK, v -> v instanceof HelpView);
		for (int page = 1; page < 4; page++) {
			int next = page;
			Game.press(Game.OK, () -> help.idDi == next);
		}
		Game.press(Game.OK, () -> Game.top() == menu);
		assertTrue(menu.getActive());
		assertEquals(saved, Game.saved());
	}
}
