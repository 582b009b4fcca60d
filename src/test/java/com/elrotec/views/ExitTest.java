/*
 * From the menu of a fresh save, moving the highlight down twice to item 2 and pressing OK must
 * end the MIDlet and leave the screen stack empty.
 */
package com.elrotec.views;

import static org.junit.Assert.assertTrue;

import game.Game;
import game.GameCanvas;
import game.GameMidlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitOnTheMenuEndsTheMidlet() throws Exception {
		MenuView menu = (MenuView) Game.start(Game.save(0));
		Game.press(Game.DOWN, () -> menu.contTB == 1);
		Game.press(Game.DOWN, () -> menu.contTB == 2);
		Game.press(Game.OK, () -> GameCanvas.isExit);
		Game.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet));
		assertTrue(GameCanvas.currentScreenVer.isEmpty());
	}
}
