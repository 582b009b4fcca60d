/*
 * Sprite test screen: one movable sprite at (x, y) plus ten copies driven by update and painted by
 * draw on a white background. Key presses swap one motion's image, walk the main sprite by ten
 * pixels, open a PurchaseView or jump the copies to a random motion. When none of those keys is
 * held, each sprite drops back to motion 1. init must run before update or draw, and clear
 * releases every sprite.
 */
package com.elrotec.views;

import com.elrotec.common.Globe;
import com.elrotec.common.View;
import com.elrotec.sprite.Sprite;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;

public class PublicSpriteView extends View{
	Sprite firstrSprite;
	Sprite[] Sprites=null;
	public int x=0;
	public int y=230;
	public PublicSpriteView(int id) {
		super(id);
	}
	
	public void init(){
		firstrSprite=new Sprite("/sprite/first.bin",0,0);
		// Every sprite starts on motion id 1, which the idle branch of update also restores.
		firstrSprite.setId(1,-1);
		
		// Row i feeds copy i; the rows differ only in their second image, sprite2a to sprite2j.
		String[][] temp={
				{"/sprite/sprite1.png","/sprite/sprite2a.png",
		  	"/sprite/sprite3.png","/sprite/sprite4.png"},
				{"/sprite/sprite1.png","/sprite/sprite2b.png",
    		"/sprite/sprite3.png","/sprite/sprite4.png"},
    		{"/sprite/sprite1.png","/sprite/sprite2c.png",
      	"/sprite/sprite3.png","/sprite/sprite4.png"},
      	{"/sprite/sprite1.png","/sprite/sprite2d.png",
      	"/sprite/sprite3.png","/sprite/sprite4.png"},
      	{"/sprite/sprite1.png","/sprite/sprite2e.png",
      	"/sprite/sprite3.png","/sprite/sprite4.png"},
      	{"/sprite/sprite1.png","/sprite/sprite2f.png",
      	"/sprite/sprite3.png","/sprite/sprite4.png"},
      	{"/sprite/sprite1.png","/sprite/sprite2g.png",
      	"/sprite/sprite3.png","/sprite/sprite4.png"},
      	{"/sprite/sprite1.png","/sprite/sprite2h.png",
      	"/sprite/sprite3.png","/sprite/sprite4.png"},
      	{"/sprite/sprite1.png","/sprite/sprite2i.png",
      	"/sprite/sprite3.png","/sprite/sprite4.png"},
      	{"/sprite/sprite1.png","/sprite/sprite2j.png",
      	"/sprite/sprite3.png","/sprite/sprite4.png"},
		};
		Sprites=new  Sprite[10];
		for (int i=0;i<Sprites.length; i++) {
			Sprites[i]=new Sprite("/sprite/first.bin", "/sprite/firstCopy"+i+".bin",100+i*30,200,temp[i],0);
			// Delay grows with the index, from 3 for copy 0 to 12 for copy 9, so the copies
			// animate at different speeds.
			Sprites[i].setDelay(true, 3+i);
			Sprites[i].setId(1, -1);
		}
	}
	public void draw(Graphics g){
		g.setColor(0xffffff);
		g.fillRect(0, 0, Globe.SW, Globe.SH);
		firstrSprite.draw(g, x, y);
		for (int i=0;i<Sprites.length; i++) {
				// Copies fill a five-column grid 100 pixels apart: i = 7 lands at (300, 200).
				Sprites[i].draw(g, 100+(i%5)*100, 100+(i/5)*100);
		}
	}
	public void update(){
		for (int i=0;i<Sprites.length; i++) {
				// Update positions follow 100 + i*30 on row 200, not the grid used by draw.
				Sprites[i].update(100+i*30, 200);
		}
		firstrSprite.update(x, y);
		if (GameCanvas.iskeyPressed(32768)) {
			int[] change={1};
			String[] changeStr={"/sprite/sprite2k.png"};
			firstrSprite.changeMotion(change, changeStr, 0);
			firstrSprite.setId(1,-1);
			GameCanvas.keyReset();
		}else if (GameCanvas.iskeyPressed(16384)) {
			int[] change={1};
			String[] changeStr={"/sprite/sprite2l.png"};
			firstrSprite.changeMotion(change, changeStr, 0);
			firstrSprite.setId(1, -1);
			GameCanvas.keyReset();
		}else if (GameCanvas.iskeyPressed(8192)) {
			int[] change={1};
			String[] changeStr={"/sprite/sprite2m.png"};
			firstrSprite.changeMotion(change, changeStr, 0);
			firstrSprite.setId(1, -1);
			// Only this key also changes copy 2, giving it the same new image as the main sprite.
			Sprites[2].changeMotion(change, changeStr, 0);
			Sprites[2].setId(1, -1);
			GameCanvas.keyReset();
		}
		if (GameCanvas.iskeyPressed(4194304)) {
			x-=10;
			// setId is called only when the id differs, so holding the key does not set motion 2
			// again each frame.
			if (firstrSprite.getCurrentId()!=2) {
				firstrSprite.setId(2,-1);
			}
			// Way 1 goes with moving left, way 0 with moving right.
			firstrSprite.setWay((byte) 1);
		}else if(GameCanvas.iskeyPressed(2097152)){
			x+=10;
			if (firstrSprite.getCurrentId()!=2) {
				firstrSprite.setId(2,-1);
			}
			firstrSprite.setWay((byte) 0);
		}else if (GameCanvas.iskeyPressed(65536)) {
			PurchaseView purchaseView=new PurchaseView(2, 1, 1);
			purchaseView.getWillCurInfo(9, "提升", "级");
			GameCanvas.addView(purchaseView);
		}else if (GameCanvas.iskeyPressed(128)) {
			int rand=Globe.getRandom(6);
			for (int i=0;i<Sprites.length; i++) {
				if (Sprites[i].getCurrentId()==1) {
					// Only copies currently on motion 1 switch, to 1 + rand, with 1 as second
					// argument instead of the -1 used elsewhere.
					Sprites[i].setId(1+rand, 1);
				}
			}
			GameCanvas.keyReset();
		}else{
			// Without a handled key the main sprite returns to motion 1, so walking lasts only
			// while a move key is held.
			if (firstrSprite.getCurrentId()!=1) {
				firstrSprite.setId(1, -1);
			}
			for (int i=0;i<Sprites.length; i++) {
				// Copies whose motion has ended go back to motion 1.
				if (Sprites[i].isEnd()) {
					Sprites[i].setId(1, -1);
				}
			}
		} 
		GameCanvas.keyReset();
	}
	
	/**
	 * Each sprite's own clear runs before its reference is dropped; null checks allow a call
	 * before init or a repeat call.
	 */
	public void clear(){
		if (firstrSprite!=null) {
			firstrSprite.clear();
			firstrSprite=null;
		}
		if (Sprites!=null) {
			for (int i=0; i<Sprites.length; i++) {
				if (Sprites[i] != null) {
					Sprites[i].clear();
					Sprites[i] = null;
				}
			}
			Sprites=null;
		}
	}

}
