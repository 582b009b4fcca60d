package com.elrotec.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elrotec.common.Globe;
import com.elrotec.common.NetData;

import game.Game;

import org.junit.Test;

public class StartTest {
	@Test
	public void newPlayerGetsAFreshSaveAndTheMenu() throws Exception {
		assertTrue(Game.start(null) instanceof MenuView);
		assertEquals(1, NetData.playNumber);
		assertEquals("0000", Globe.areaCode);
		assertNotNull(Globe.correctFont);
		String saved = Game.saved();
		assertTrue(saved, saved.contains("\"number\":1") && saved.contains("\"saveCount\":0")
				&& saved.contains("\"fir0\":-1") && saved.contains("\"sta24\":0"));
	}
}
