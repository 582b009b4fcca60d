/*
 * Shows a tip over a background. The tip text is Constant.getTipString(willDoThing), wrapped to
 * width 370 when the view is built. Type 0 has one button. The tip is dismissed through
 * Constant.cancelTip. With isClose set, the button is hidden, and any of five keys closes the tip,
 * or it closes by itself after 30 frames. Type 1 has two buttons and a left/right choice.
 * Confirming choice 0 calls Constant.updateTipResult, and choice 1 or key 65536 cancels the tip.
 * Any other type draws only the background and ignores keys.
 */
package com.elrotec.views;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.View;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HintView extends View {

	public Image bgImage;
	public Image kuangImg;
	public Image btnImages[];
	public Image strImages[];
	String scribStrings[];
	/**
	 * Horizontal shift subtracted from the x of every text line.
	 */
	public int pianYiX = 0;
	public int subFrame = 0;
	public boolean isClose = false;
	int frm = 0;
	public int type = 0;

	public int willDoThing = 0;

	public int selecIndex = 0;

	/**
	 * Half the gap between the two type-1 buttons: the left button sits at centre - w and the
	 * right at centre + w, so with 110 they are 220 px apart.
	 */
	public int w = 110;

	public HintView(int viewId, int willDoThing, boolean isClose, int type) {
		super(viewId);
		this.willDoThing = willDoThing;
		this.isClose = isClose;
		this.type = type;
		setPianYiX(0);
		subFrame = 52;
		// The text is split here, not in init, so scribStrings is ready before any image is
		// loaded.
		scribStrings = Globe.splitString(Constant.getTipString(willDoThing), 370, Globe.correctFont);
	}

	public void init() {
		bgImage = Globe.createImage("/common/bg.png");
		kuangImg = Globe.createImage("/common/kuang.png");

		btnImages = new Image[2];
		for (int i = 0; i < btnImages.length; i++) {
			btnImages[i] = Globe.createImage("/common/btn" + i + ".png");
		}

		strImages = new Image[2];
		for (int i = 0; i < strImages.length; i++) {
			strImages[i] = Globe.createImage("/common/str" + i + ".png");
		}

	}

	/**
	 * init builds a new btnImages array, so images set here before init are replaced.
	 */
	public void setBtnImages(Image[] btnImages) {
		this.btnImages = btnImages;
	}

	public void setPianYiX(int pianYiX) {
		this.pianYiX = pianYiX;
	}

	public void setSubFrame(int subFrame) {
		this.subFrame = subFrame;
	}

	public void draw(Graphics g) {
		g.drawImage(bgImage, Globe.SW / 2, Globe.SH / 2, Graphics.HCENTER | Graphics.VCENTER);
		switch (type) {
		case 0:
			int H = 30;
			{
				if (!isClose) {
					g.drawImage(btnImages[1], Globe.SW / 2, Globe.SH / 2 + 88, Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(strImages[0], Globe.SW / 2, Globe.SH / 2 + 88, Graphics.HCENTER | Graphics.VCENTER);
				}

				for (int i = 0; i < scribStrings.length; i++) {
					// Type 0 lines start at y 220 and are 30 px apart: the third line is at 280.
					drawString(g, scribStrings[i], (Globe.SW >> 1) - pianYiX, 220 + i * H, Graphics.HCENTER | Graphics.TOP, 0, 0xf3e500);
				}
			}
			// The focus frame is drawn even when isClose hides the button.
			drawFocus(g, kuangImg, 68, 28, Globe.SW / 2, Globe.SH / 2 + 88, frm);

			break;
		case 1:
			int H1 = 30;
			int Y1 = 0;
			{
				for (int i = 0; i < 2; i++) {
					g.drawImage(btnImages[selecIndex == i ? 1 : 0], Globe.SW / 2 + (i == 0 ? -w : w), Globe.SH / 2 + 88, Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(strImages[i], Globe.SW / 2 + (i == 0 ? -w : w), Globe.SH / 2 + 88, Graphics.HCENTER | Graphics.VCENTER);
				}

				for (int i = 0; i < scribStrings.length; i++) {
					// Centres the block around y 200 using integer division. With 4 lines, the
					// first is at 200 - 2*30 = 140. With 3 lines, 3/2 = 1, so the first is at 170.
					drawString(g, scribStrings[i], (Globe.SW >> 1) - pianYiX, 200 - scribStrings.length / 2 * H1 + i * H1 + Y1, Graphics.HCENTER | Graphics.TOP, 0, 0xf3e500);
				}
			}
			drawFocus(g, kuangImg, 68, 28, Globe.SW / 2 + (selecIndex == 0 ? -w : w), Globe.SH / 2 + 88, frm);

			break;
		default:
			break;
		}
	}

	public void update() {
		frm++;
		// Keeps frm bounded. The 30-frame timeout fires long before the wrap.
		frm %= 10240;
		switch (type) {
		case 0:

			if (isClose) {
				if (GameCanvas.iskeyPressed(16777216) || GameCanvas.iskeyPressed(8388608) || GameCanvas.iskeyPressed(2097152) || GameCanvas.iskeyPressed(4194304) || GameCanvas.iskeyPressed(131072)) {
					Constant.cancelTip(willDoThing);
				}

				// When isClose is set, the tip goes away without input once 31 frames have passed.
				if (frm > 30) {
					Constant.cancelTip(willDoThing);
				}
			} else {
				if (GameCanvas.iskeyPressed(131072)) {
					Constant.cancelTip(willDoThing);
				} else if (GameCanvas.iskeyPressed(65536)) {
					Constant.cancelTip(willDoThing);
				}

			}
			break;

		case 1:
			// There are only two choices, so increment and decrement both just toggle the
			// selection after the wrap below.
			if (GameCanvas.iskeyPressed(2097152)) {
				selecIndex++;
			} else if (GameCanvas.iskeyPressed(4194304)) {
				selecIndex--;
			} else if (GameCanvas.iskeyPressed(131072)) {
				if (selecIndex == 0) {
					Constant.updateTipResult(willDoThing);
				} else {
					Constant.cancelTip(willDoThing);
				}
			} else if (GameCanvas.iskeyPressed(65536)) {
				Constant.cancelTip(willDoThing);
			}
			// Wraps the index into 0..1: -1 becomes (1) % 2 = 1, and 2 becomes 0.
			selecIndex = (selecIndex + 2) % 2;
			break;
		default:
			break;
		}

		GameCanvas.keyReset();
	}

	public void clear() {
		bgImage = null;
		kuangImg = null;

		if (strImages != null) {
			for (int i = 0; i < strImages.length; i++) {
				strImages[i] = null;
			}
			strImages = null;
		}

		if (btnImages != null) {
			for (int i = 0; i < btnImages.length; i++) {
				btnImages[i] = null;
			}
			btnImages = null;
		}

		scribStrings = null;

	}

}
