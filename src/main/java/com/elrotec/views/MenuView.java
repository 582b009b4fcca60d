/*
 * Main menu with three stacked buttons and a pointing finger. Images load step by step through
 * View's loading routine. While isLoading is set, update runs updateLoading and draw runs
 * drawLoading. Keys 16777216 and 8388608 move the selection up and down. Key 131072 starts the
 * chosen action: choice 0 switches to SelectView, choice 1 lays HelpView over the menu, and choice
 * 2 sets the exit flag. Key 65536 also exits.
 */
package com.elrotec.views;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.View;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuView extends View {

	Image bgImage;
	Image[] btnImages;
	Image[] strImages;
	Image[] fingerImages;

	public MenuView(int viewId) {
		super(viewId);
	}

	public void init() {
		loadingFrmMin = 2;
		// 20 is also the frame at which updateLoading calls clearLoading, so the two values must
		// change together.
		loadingFrmMax = 20;
		initLoading();
	}

	/**
	 * Each case runs on a single frame, because loadingFrm only goes up. The images stay null
	 * until their frame, so draw must not touch them while isLoading is set.
	 */
	public void updateLoading() {
		switch (loadingFrm) {
		case 6:
			btnImages = new Image[2];
			for (int i = 0; i < btnImages.length; i++) {
				btnImages[i] = Globe.createImage("/pause/btn" + i + ".png");
			}
			break;
		case 8:
			strImages = new Image[3];
			for (int i = 0; i < strImages.length; i++) {
				strImages[i] = Globe.createImage("/menu/str" + i + ".png");
			}
			break;

		case 10:
			fingerImages = new Image[2];
			for (int i = 0; i < fingerImages.length; i++) {
				fingerImages[i] = Globe.createImage("/pause/finger" + i + ".png");
			}
			break;

		case 15:
			bgImage = Globe.createImage("/menu/bg.png");
			break;

		case 20:
			clearLoading();
			break;
		}

		loadingFrm++;
	}

	int frm = 0;
	/**
	 * Selected button, from 0 to 2. Unlike the other views it stops at the ends instead of
	 * wrapping.
	 */
	int contTB = 0;

	public void update() {
		if (isLoading) {
			updateLoading();
		} else {
			frm++;
			frm %= 10240;

			if (GameCanvas.iskeyPressed(16777216)) {
				if (contTB > 0) {
					contTB--;
				}
			} else if (GameCanvas.iskeyPressed(8388608)) {
				if (contTB < 2) {
					contTB++;
				}
			} else if (GameCanvas.iskeyPressed(131072)) {
				switch (contTB) {
				case 0:
					SelectView tempView = new SelectView(Constant.SCREEN_ID_SELEC);
					tempView.isDaKai = false;
					GameCanvas.switchToView(tempView);
					break;
				case 1:
					// addView keeps the menu underneath the help pages, where switchToView would
					// replace it.
					GameCanvas.addView(new HelpView(Constant.SCREEN_ID_HELP, -1));
					GameCanvas.isPaintAll = true;
					break;
				case 2:
					GameCanvas.isExit = true;
					break;
				}
			}else if(GameCanvas.iskeyPressed(65536)){
				GameCanvas.isExit = true;
			}
		}
		GameCanvas.keyReset();
	}

	public void draw(Graphics g) {
		if (isLoading) {
			drawLoading(g);
		} else {
			g.drawImage(bgImage, Globe.SW / 2, Globe.SH / 2, Graphics.HCENTER | Graphics.VCENTER);

			// The buttons are centred at y 336, 403 and 470, 67 px apart.
			drawButton(g, Globe.SW / 2, 336, 67);
		}
	}

	public void drawButton(Graphics g, int posX, int posY, int dis) {

		for (int i = 0; i < 3; i++) {
			g.drawImage(btnImages[i == contTB ? 1 : 0], posX, posY + dis * i, Graphics.HCENTER | Graphics.VCENTER);

			// Each label is drawn 7 px above its button's centre.
			g.drawImage(strImages[i], posX, posY + dis * i - 7, Graphics.HCENTER | Graphics.VCENTER);
		}
		// The finger sits 98 px right of and 20 px below the selected button: with contTB 2, it is
		// at y 336 + 134 + 20 = 490.
		g.drawImage(fingerImages[frm / 3 % 2], posX + 98, posY + dis * contTB + 20, Graphics.HCENTER | Graphics.VCENTER);

	}

	public void clear() {
		bgImage = null;

		if (btnImages != null) {
			for (int i = 0; i < btnImages.length; i++) {
				btnImages[i] = null;
			}
			btnImages = null;
		}

		if (strImages != null) {
			for (int i = 0; i < strImages.length; i++) {
				strImages[i] = null;
			}
			strImages = null;
		}

		if (fingerImages != null) {
			for (int i = 0; i < fingerImages.length; i++) {
				fingerImages[i] = null;
			}
			fingerImages = null;
		}

	}

}
