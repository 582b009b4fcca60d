/*
 * Controls one background-music Player that is handed in through setPBack, and builds WAV players
 * from bundled resources. playBackMusic starts the player only when it is not already started, and
 * stopBackMusic stops it. initmusic and releases use pBack without a null check, so setPBack must
 * be called before them.
 */
package com.elrotec.common;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Sound {
	public static DataInputStream data_in = null;
	private Player pBack;
	public void initmusic(){
		// A loop count of -1 makes the player repeat without end.
		pBack.setLoopCount(-1);
	}
	public void playBackMusic(){
		try{
			// start() runs only when the player is not already playing.
			if(pBack!=null&&pBack.getState()!=Player.STARTED){
				pBack.start();
				System.out.println("\u64ad\u653e\u80cc\u666f\u97f3\u4e50\u5f02\u5e38"+pBack+"|"+pBack.getState());
			}
			
		}catch(Exception e){
			
			 e.printStackTrace();
		 
		}
	}
	public void stopBackMusic(){
		try{
		 if(pBack!=null){
		 pBack.stop();
		 }
	 	}catch(MediaException e){
	 		 e.printStackTrace();
	 	}
	}
	
	
	
	
	public void releases(){
		  pBack.close();
	}
	public void setPBack(Player back){
		pBack = back;
	}
	/**
	 * Counts IOException retries for the whole instance and is never reset. One call can make at
	 * most three attempts, and later calls on the same instance get no retry after that.
	 */
	int count = 0;
	public Player creatAudio(String str){
		Player audioPlayer = null;
		try{
		    // The path is resolved as a resource against the String class.
		    InputStream sbs = "".getClass().getResourceAsStream(str);
		    audioPlayer = Manager.createPlayer(sbs, "audio/x-wav");
		}catch(IOException e){
			System.out.println("\u58f0\u97f3\u52a0\u8f7d\u65f6\u6d41\u5f02\u5e38");
			// retry a few times on stream errors
			count++;
			if(count<3){
			audioPlayer = creatAudio(str);
			}
		}catch(MediaException e){
			System.out.println("\u58f0\u97f3\u52a0\u8f7d\u65f6\u5a92\u4f53\u5f02\u5e38");
			e.printStackTrace();
		}
		return audioPlayer;
	}
}
