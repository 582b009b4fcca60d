/*
 * Static front for one background and one effect MusicPlayer. Every method acts only while muteBGM
 * is true, so true enables sound here. Background music is loaded only when not already playing,
 * and an effect is reloaded only when its file name differs from the last one; otherwise the
 * loaded effect is rewound and replayed.
 */
package com.elrotec.common;

/**
 * 声音播放类, 说明:各种音乐，音效播放方法
 *
 */
public class MyPlayer {
	
	public static boolean muteBGM = true;
	
	public static MusicPlayer backPlayer = new MusicPlayer(MusicPlayer.SOUNDTYPE_MUSIC);
	public static MusicPlayer effectPlayer = new MusicPlayer(MusicPlayer.SOUNDTYPE_EFFECT);
	private MyPlayer(){
		
	}

	public static void loadMusicAndPlay(String filename, int loopCount, int format){
		if(muteBGM){
			if(!backPlayer.isPlaying()){
				backPlayer.loadMusic(filename, loopCount, format);
			}
			backPlayer.start();
		}
	}
	
	public static void releseMusic(){
		if(muteBGM){
			backPlayer.release();
		}
	}
	
	public static String currentEffect = "";
	
	public static void loadEffectAndPlay(String filename, int loopCount, int format){

		if(muteBGM){
			// Playing "a.wav" twice in a row loads it once; the second call only restarts it, and
			// its loopCount and format are ignored.
			if(!currentEffect.equals(filename)){
				effectPlayer.loadMusic(filename, loopCount, format);
				currentEffect = filename;
			}
			effectPlayer.restart();
		}
	}
	
	public static void releseEffect(){
		if(muteBGM){
			// Clearing the name makes the next loadEffectAndPlay load again instead of restarting
			// a released player.
			currentEffect = "";
			effectPlayer.release();
		}
	}
}
