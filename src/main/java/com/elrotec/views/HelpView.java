/*
 * Shows a sequence of help pages, moving one page forward on each press of key 131072 and removing
 * itself after the last one. init picks the pages from type: -1 loads di0 to di3, 0 loads di0 and
 * di1, 1 loads only di2, and any other value loads only di3. When a view whose type is not -1
 * closes, it clears NetData.firstToMode[type] and saves the data. init must run before update or
 * draw, since both read diImages.
 */
package com.elrotec.views;

import com.elrotec.common.Globe;
import com.elrotec.common.NetData;
import com.elrotec.common.View;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpView extends View {

	Image[] diImages;
	Image[] fingerImages;
	/**
	 * Index of the page on screen; it stays between 0 and diImages.length - 1.
	 */
	int idDi = 0;

	public int type = -1;

	public HelpView(int viewId, int type) {
		super(viewId);
		this.type = type;
	}

	public void init() {

		if (type == -1) {
			diImages = new Image[4];
			for (int i = 0; i < diImages.length; i++) {
				diImages[i] = Globe.createImage("/help/di" + i + ".png");
			}
		} else {
			if (type == 0) {
				diImages = new Image[2];
				for (int i = 0; i < diImages.length; i++) {
					diImages[i] = Globe.createImage("/help/di" + i + ".png");
				}
			} else {
				diImages = new Image[1];
				for (int i = 0; i < diImages.length; i++) {
					// The loop runs once: type 1 shows di2 and every other value shows di3.
					diImages[i] = Globe.createImage("/help/di" + (type == 1 ? 2 : 3) + ".png");
				}
			}
		}
		fingerImages = new Image[2];
		for (int i = 0; i < fingerImages.length; i++) {
			fingerImages[i] = Globe.createImage("/pause/finger" + i + ".png");
		}

	}


	int frm = 0;

	public void update() {
		frm++;
		GameCanvas.isPaintAll = true;
		if (GameCanvas.iskeyPressed(131072)) {
			if (idDi < diImages.length - 1) {
				idDi++;
			} else {
				GameCanvas.deleteView(this);

				// The main menu opens this view with type -1, so that path never touches
				// firstToMode. Any other type must be a valid index into NetData.firstToMode.
				if (type != -1) {
					System.out.println("===========完成新手引导！type:" + type);
					NetData.firstToMode[type] = 0;
					NetData.saveNetData();
				}
			}
		}
		GameCanvas.keyReset();
	}

	public void draw(Graphics g) {
		g.drawImage(diImages[idDi], Globe.SW / 2, Globe.SH / 2 - 18, Graphics.HCENTER | Graphics.VCENTER);
		drawButton(g, Globe.SW / 2 + 158, Globe.SH / 2 + 132);

	}

	public void drawButton(Graphics g, int posX, int posY) {
		// The finger changes image every 3 frames: frames 0 to 2 show image 0 and frames 3 to 5
		// show image 1.
		g.drawImage(fingerImages[frm / 3 % 2], posX + 42, posY + 20, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void clear() {
		if (diImages != null) {
			for (int i = 0; i < diImages.length; i++) {
				diImages[i] = null;
			}
			diImages = null;
		}

		if (fingerImages != null) {
			for (int i = 0; i < fingerImages.length; i++) {
				fingerImages[i] = null;
			}
			fingerImages = null;
		}

	}

}
