/*
 * Plays a short transition of about ten frames. It runs a loading sprite and steps through five
 * background images, 1 to 5 when kaiguan is 0 and 5 to 1 otherwise. After frame 9 it removes
 * itself. Only when kaiguan is 0 does it then open the next screen.
 */
package com.elrotec.views;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.View;
import com.elrotec.sprite.Sprite;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KaiGuanView extends View {
	public int kaiguan = 0;

	public Image[] bgImages;
	
	/**
	 * Read only when kaiguan is 0. A value of 0 opens GameView, and any other value opens
	 * SelectView with isDaKai set.
	 */
	public int toWhich = 0;

	public KaiGuanView(int viewId, int kaiguan) {
		super(viewId);
		this.kaiguan = kaiguan;
	}

	public void init() {
		

		loadSprite = new Sprite("/loading/load.bin", 0, 0);
		if (kaiguan == 0) {
			loadSprite.setId(0, 1);
		} else {
			loadSprite.setId(2, 1);
		}

		bgImages = new Image[5];
		for (int i = 0; i < bgImages.length; i++) {
			// When kaiguan is 0, index i loads file i + 1. Otherwise it loads 5 - i, so index 0
			// shows 5.png.
			bgImages[i] = Globe.createImage("/common/" + (kaiguan == 0 ? i + 1 : 5 - i) + ".png");
		}
	}

	public int frm = 0;

	public void update() {
		GameCanvas.isPaintAll = true;

		loadSprite.update(0, 0);

		frm++;
		// The view is deleted once frm reaches 10, after images 0 to 4 have each had two frames.
		if (frm > 9) {
			GameCanvas.deleteView(this);

			if (kaiguan == 0) {
				if( toWhich == 0)
					GameCanvas.switchToView(new GameView(Constant.SCREEN_ID_GAME));
				else{
					SelectView tempView = new SelectView(Constant.SCREEN_ID_SELEC);
					tempView.isDaKai = true;
					GameCanvas.switchToView(tempView);
				}
					

			}
				
		}
		GameCanvas.keyReset();
	}

	public void draw(Graphics g) {
		// frm / 2 maps frames 0 to 9 onto images 0 to 4: frame 7, for example, shows image 3.
		drawFourAngle(g, bgImages[frm / 2]);

		loadSprite.draw(g, 0, 0);
	}

	public void clear() {
		if (bgImages != null) {
			for (int i = 0; i < bgImages.length; i++) {
				bgImages[i] = null;
			}
			bgImages = null;
		}

	}
}
