/*
 * Round-trips NetData progress through saveNetData and getNetData. The second test stores a save
 * holding only number and saveCount straight through IptvHttp and expects getNetData to set
 * playNumber back to 0.
 */
package com.elrotec.common;

import static org.junit.Assert.assertEquals;

import com.bravoro.data.IptvHttp;

import game.Game;

import org.junit.BeforeClass;
import org.junit.Test;

public class NetDataTest {
	@BeforeClass
	public static void game() throws Exception {
		Game.startQuiet();
	}

	@Test
	public void saveAndLoadGiveBackTheSameProgress() {
		NetData.saveCount = 7;
		NetData.star[3] = 2;
		NetData.firstToMode[1] = 0;
		NetData.saveNetData();
		int number = NetData.playNumber;
		// Every field is cleared to a different value after saving, so the values checked
		// afterwards can only have come from the save.
		NetData.saveCount = 0;
		NetData.star[3] = 0;
		NetData.firstToMode[1] = -1;
		NetData.playNumber = 0;
		NetData.getNetData();
		assertEquals(7, NetData.saveCount);
		assertEquals(2, NetData.star[3]);
		assertEquals(0, NetData.firstToMode[1]);
		assertEquals(number, NetData.playNumber);
	}

	@Test
	public void brokenSaveResetsThePlayNumber() {
		IptvHttp.saveGameData_s("{\"number\":5,\"saveCount\":2}");
		NetData.getNetData();
		assertEquals(0, NetData.playNumber);
	}
}
