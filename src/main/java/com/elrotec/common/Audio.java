/*
 * Wraps one MMAPI Player that is created once, from a resource path or an input stream, and then
 * reused. The init methods skip all work while the player is started, so a sound in progress is
 * not cut off. Otherwise they stop, realize and prefetch it. playSound stops and restarts it with
 * the given loop count, and Release closes it. Once created, the player keeps its first media, and
 * later init calls with another source do not replace it.
 */
package com.elrotec.common;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Audio {
	
	public Player player;
    
    public void initSoundPlayer(String soundString, String type){
        try {
        	if(player == null){
        		player = Manager.createPlayer(this.getClass().getResourceAsStream(soundString), type);
        	}else{
        		if(player.getState() == Player.STARTED){
					return ;
				}
        	}
        	player.stop();
        	player.realize();
            player.prefetch();        
            // The path variant plays once by default, while the stream variant below sets -1;
            // either way playSound sets the count again before each start.
            player.setLoopCount(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void initSoundPlayer(InputStream stream, String type){
        try {
        	if(player == null){
        		player = Manager.createPlayer(stream, type);
        	}else{
        		if(player.getState() == Player.STARTED){
					return ;
				}
        	}
        	player.stop();
        	player.setLoopCount(-1);
        	player.realize();
            player.prefetch();        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
/**
 * Holds the text of the last MediaException raised by playSound, for inspection.
 */
public static String TestAudioError = "";
public static int currStage = 0;

    public void playSound(int loopTimes){
    	try {
			if(player != null){
				//是否已经播放了
				if(player.getState() == Player.STARTED){
					// stop comes before setLoopCount, because a started Player does not accept a
					// new loop count.
					player.stop();
					player.setLoopCount(loopTimes);
					player.start();				
					return;
				}
				player.stop();
				player.setLoopCount(loopTimes);
				player.start();
			}
		} catch (MediaException e) {
			TestAudioError = e.toString();
			e.printStackTrace();
		}
    }
    public void stop(){
    	if(player != null){
    		try {
    			player.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
	
    public void Release(){
	     if(player != null){
		     try {
			      player.close();
		      } catch (Exception e) {
			      e.printStackTrace();
		      }
	      }
	}
 
}
