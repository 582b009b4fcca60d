package com.elrotec.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.microedition.media.Player;

import org.junit.Test;

public class MusicPlayerTest {
	/** A player that only tells its state. */
	private static Player in(int state) {
		// The proxy answers getState with the given state and returns null for any other call; a
		// call whose result is a primitive would then fail on unboxing.
		return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				(proxy, method, args) -> method.getName().equals("getState") ? Integer.valueOf(state) : null);
	}

	@Test
	public void anEndedOrPausedTrackIsNoLongerPlayingButALoopingOneIs() {
		MusicPlayer music = new MusicPlayer(MusicPlayer.SOUNDTYPE_MUSIC);
		music.playerUpdate(in(Player.STARTED), "started", null);
		// endOfMedia from a player that still reports STARTED counts as looping, so the track
		// still plays.
		music.playerUpdate(in(Player.STARTED), "endOfMedia", null);
		assertTrue(music.isPlaying());
		// The same event from a player back in PREFETCHED means the track has ended.
		music.playerUpdate(in(Player.PREFETCHED), "endOfMedia", null);
		assertFalse(music.isPlaying());
		music.playerUpdate(in(Player.STARTED), "started", null);
		// A stopped event with PREFETCHED ends playing as well.
		music.playerUpdate(in(Player.PREFETCHED), "stopped", null);
		assertFalse(music.isPlaying());
	}
}
