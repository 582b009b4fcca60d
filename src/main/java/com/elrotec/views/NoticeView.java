/*
 * Notice box with a background, one or two buttons, wrapped text and an optional icon or sprite.
 * The caller sets it up through the setters and the oneButton flag. init loads the default images,
 * but it skips the button labels once setStrImages has run. In update, left and right move the
 * selection only when there are two buttons. The confirm key closes the view when the second
 * button is selected, or when the first is selected and type is 0. A type 0 notice also closes by
 * itself after 120 frames.
 */
package com.elrotec.views;

import com.elrotec.common.Globe;
import com.elrotec.common.View;
import com.elrotec.sprite.Sprite;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NoticeView extends View {

	public Image bgImage;
	public Image focusImage;
	public Image iconImage = null;
	public Image zeroImage;
	public Image btnImages[];
	public Image strImages[];

	public Sprite sprite;

	public boolean oneButton = true;
	public boolean isHalfBg = true;

	public int contLR = 0;
	public int type = 0;

	public boolean isBuyOk = false;

	public int frm = 0;

	public String[] scribStrings;

	boolean willCh = false;

	public boolean isSubBuyOk = false;

	public NoticeView(int viewId, int type) {
		super(viewId);

		this.type = type;
	}

	public void init() {

		bgImage = Globe.createImage("/common/bg.png");

		btnImages = new Image[2];
		for (int i = 0; i < btnImages.length; i++) {
			btnImages[i] = Globe.createImage("/common/btn" + i + ".png");
		}

		// Set by setStrImages, so calling it before init keeps the caller's labels. Calling it
		// after init replaces the default labels.
		if (!willCh) {
			strImages = new Image[2];
			for (int i = 0; i < strImages.length; i++) {
				strImages[i] = Globe.createImage("/common/str" + i + ".png");
			}
		}

		focusImage = Globe.createImage("/common/focus.png");

		zeroImage = Globe.createImage("/common/zero.png");
	}

	public void setScribStrings(String scribStrings) {
		// 300 px wide. setIconImage wraps at 220 px to leave room for the icon on the left.
		this.scribStrings = Globe.splitString(scribStrings, 300, Globe.correctFont);
	}

	public void setIconImage(Image iconImage, Sprite sprite, String scribStrings) {
		this.iconImage = iconImage;

		this.sprite = sprite;

		this.scribStrings = Globe.splitString(scribStrings, 220, Globe.correctFont);
	}


	public void setImgBg(Image bgImg, boolean isHalfBg) {
		this.bgImage = bgImg;
		this.isHalfBg = isHalfBg;
	}

	public void draw(Graphics g) {
		
		if (isHalfBg) {
			if (bgImage != null) {
				// Only this branch checks bgImage for null. The full-background branch draws it
				// directly.
				drawBg(g, bgImage, Globe.SW >> 1, Globe.SH >> 1 );
			}
		} else {
			g.drawImage(bgImage, Globe.SW >> 1, Globe.SH >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}

		if (!oneButton) {
			int w = 100;
			for (int i = 0; i < 2; i++) {
				if (strImages != null) {
					drawButton(g, btnImages[contLR == i ? 1 : 0], strImages[i], Globe.SW / 2 + (i == 0 ? -w : w), Globe.SW / 2 + 20);
				}
			}
			if (focusImage != null && btnImages[0] != null)
				drawFocus(g, focusImage, btnImages[0].getWidth() / 2, btnImages[0].getHeight() / 2, Globe.SW / 2 + (contLR == 0 ? -w : w), Globe.SW / 2 + 20, frm);
		} else {
			if (strImages != null) {
				drawButton(g, btnImages[1], strImages[0], Globe.SW / 2, Globe.SW / 2 + 20);
			}
			if (focusImage != null && btnImages[0] != null)
				drawFocus(g, focusImage, btnImages[0].getWidth() / 2, btnImages[0].getHeight() / 2, Globe.SW / 2, Globe.SW / 2 + 20, frm);
		}

		 g.setColor(color);

		if (scribStrings != null) {
			int offY = 60;
			for (int i = 0; i < scribStrings.length; i++) {
				// The text moves 40 px right for an icon and another 40 px for a sprite. Rows are
				// 22 px apart, and the first row is at SH/2 - 30.
				g.drawString(scribStrings[i], Globe.SW / 2 + (iconImage!=null? 40:0) + (sprite != null ? 40 : 0), Globe.SH / 2 - 90 + (i) * 22 + offY, Graphics.HCENTER | Graphics.TOP);
			}
		}

		// The icon bobs up and down, each offset held for 4 frames: frames 0 to 3 give +2, 4 to 7
		// give 0, and 8 to 11 give -2.
		int[] is = { 2, 0, -2, 0 };
		if (iconImage != null) {
			g.drawImage(iconImage, Globe.SW / 2 - 130, Globe.SH / 2 + is[(frm / 4 + is.length) % is.length], Graphics.HCENTER | Graphics.VCENTER);
		}
		if (sprite != null) {
			sprite.draw(g, Globe.SW / 2 - 130, Globe.SH / 2 + 30);
		}

		g.drawImage(zeroImage, Globe.SW / 2 + 130, Globe.SH / 2 + 130, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Returns the array it was given, which now serves as strImages.
	 */
	public Image[] setStrImages(Image[] tempStrImages) {
		if (strImages != null) {
			for (int i = 0; i < strImages.length; i++) {
				strImages[i] = null;
			}
			strImages = null;
		}
		willCh = true;
		strImages = tempStrImages;

		return strImages;
	}

	public void update() {
		frm++;
		GameCanvas.isPaintAll = true;

		if (sprite != null) {
			sprite.update(0, 0);
		}

		if (GameCanvas.iskeyPressed(4194304)) {
			if (!oneButton)
				contLR--;
		} else if (GameCanvas.iskeyPressed(2097152)) {
			if (!oneButton)
				contLR++;
		} else if (GameCanvas.iskeyPressed(131072)) {
			// With the first button selected, only type 0 closes. Other types ignore the confirm
			// key there.
			if (contLR == 0) {
				switch (type) {
				case 0:
					GameCanvas.deleteView(this);

					break;
				default:
					break;
				}
			} else {
				GameCanvas.deleteView(this);
				switch (type) {
				default:
					break;
				}
			}
		}

		// frm is never wrapped here, so the 120-frame timeout always fires for type 0.
		if (type == 0 && frm > 120) {
			GameCanvas.deleteView(this);
		}

		// Wraps the selection into 0..1, so -1 becomes 1 and 2 becomes 0.
		contLR = ((contLR + 2) % 2);

		GameCanvas.keyReset();
	}

	public void clear() {
		bgImage = null;

		focusImage = null;

		iconImage = null;
		zeroImage = null;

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

		// Also clears the sprite passed in through setIconImage, so the caller must not use that
		// sprite after this view is cleared.
		if (sprite != null) {
			sprite.clear();
			sprite = null;
		}
	}
}
