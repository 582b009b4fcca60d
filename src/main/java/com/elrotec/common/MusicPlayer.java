/*
 * Plays one WAV or MIDI resource through an MMAPI Player and registers itself as that player's
 * listener to track isPlaying. loadMusic always releases any current player and builds a new one,
 * realized and prefetched, with its loop count and volume set. start, pause and restart do nothing
 * without a player, while the volume methods use it directly.
 */
package com.elrotec.common;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer implements PlayerListener {
	private Player player;
	public static final int FORMAT_WAV = 0;
	public static final int FORMAT_MIDI = 1;
	public static final int SOUNDTYPE_MUSIC = 0;
	public static final int SOUNDTYPE_EFFECT = 1;

	private int soundType = -1;

	private boolean isPlaying = false;

	public MusicPlayer(int soundtype) {
		this.soundType = soundtype;

	}

	private void createNewPlayer(String soundPath, int loopCount, int format) {
		// Resource names get a leading slash, so "music/a.mid" loads "/music/a.mid".
		InputStream inputStream = "".getClass().getResourceAsStream("/" + soundPath);
		try {
			String tempType = null;
			// Any other format leaves the type null, and MMAPI then tries to work out the content
			// type from the data.
			switch (format) {
			case FORMAT_WAV:
				tempType = "audio/x-wav";
				break;
			case FORMAT_MIDI:
				tempType = "audio/midi";
				break;
			}

			player = Manager.createPlayer(inputStream, tempType);
			player.addPlayerListener(this);
			// Realizing and prefetching here lets a later start begin without loading delay and
			// makes VolumeControl available.
			player.realize();
			player.prefetch();
			player.setLoopCount(loopCount);
			// Both sound types get full volume, 100.
			if (soundType == SOUNDTYPE_MUSIC) {
				setVolumeLevel(100);
			} else {
				setVolumeLevel(100);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e1) {
			e1.printStackTrace();
		}
	}

	public void loadMusic(String path, int loopCount, int format) {
		if (player == null) {
			createNewPlayer(path, loopCount, format);
		} else {
			release();
			createNewPlayer(path, loopCount, format);
		}
		return;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public void start() {
		try {
			if (player != null) {
				player.start();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		try {
			if (player != null) {
				
				player.stop();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public void restart() {
		try {
			if (player != null) {
				// Rewinding first makes an effect replay from the start even if it is mid-play.
				player.setMediaTime(0);
				player.start();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public void setVolumeLevel(int tmpLevel) {
		// These three need a player from a successful loadMusic; VolumeControl clamps levels to 0
		// to 100, so addLevel cannot leave that range.
		VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
		vc.setLevel(tmpLevel);
	}

	public int getVoluemLevel() {

		VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
		return vc.getLevel();
	}

	public void addLevel(int addNum) {
		VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
		vc.setLevel(vc.getLevel() + addNum);
	}

	public void release() {
		if (player != null) {
			// The listener is removed first so this player's stop and close events no longer reach
			// playerUpdate.
			player.removePlayerListener(this);
			player.deallocate();
			player.close();
			player = null;
			isPlaying = false;
		}
	}

	/**
	 * isPlaying only becomes true here. A track that ended or was paused clears it here (a looping
	 * one is still started at its end), as do release and setPlaying.
	 */
	public void playerUpdate(Player p, String event, Object eventData) {
		try {
			// A looping track restarts at endOfMedia, so the player reads as STARTED and isPlaying
			// stays true.
			if (event.equals("endOfMedia") || event.equals("stopped")) {
				isPlaying = p.getState() == Player.STARTED;
			}
			if (event.equals("started")) {
				isPlaying = true;
			} else if (!event.equals("endOfMedia")
					&& (event == "stopped" || event == "error" || event == "deviceUnavailable" || event == "closed")) {
				// Exceptions here, such as calling stop on a closed player, are caught and
				// ignored.
				player.stop();
			}
		} catch (Exception e) {

		}
	}
}
