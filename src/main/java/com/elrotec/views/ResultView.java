/*
 * Runs the level-finished screen. `init` saves the best star count for the level just played,
 * advances `Globe.gameCount` to the next level and saves the new unlock progress, then loads the
 * images. `update` moves a highlight over three stacked buttons, and each choice opens
 * `KaiGuanView` with a `toWhich` value. The level index from before the advance is kept in
 * `gameCount`, so the third button can return to the level just played.
 */
package com.elrotec.views;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.NetData;
import com.elrotec.common.View;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ResultView extends View {
	public ResultView(int screenId) {
		super(screenId);
	}

	Image bgImage;
	Image zhezhaoImage;
	Image[] btnImages;
	Image[] strImages;
	Image[] fingerImages;
	Image[] starImages;// 星星图片

	/**
	 * Highlighted button, kept within 0..2 without wrapping.
	 */
	int contTB = 0;
	public int gameCount = 0;// 当前关卡的索引
	/**
	 * Stars earned on the level; it must be set before `init`, which saves it and draws that many
	 * stars.
	 */
	public int star = 0;

	public void init() {
		gameCount = Globe.gameCount;
		// Saves only when the new count beats the stored one, so replaying never lowers the
		// record.
		if (NetData.star[gameCount] < star) {// 刷星星
			NetData.star[gameCount] = star;
			// 存档
			NetData.saveNetData();
		}
		// At `NetData.maxGameCount` the index stays put. Otherwise it advances, and `saveCount`
		// only ever grows, which keeps the furthest level reached.
		if (Globe.gameCount < NetData.maxGameCount) {
			// 到下一个关卡
			Globe.gameCount++;

			if (NetData.saveCount < Globe.gameCount) {
				NetData.saveCount = Globe.gameCount;
				NetData.saveNetData();
			}
		}

		bgImage = Globe.createImage("/pause/bg.png");
		zhezhaoImage = Globe.createImage("/pause/zhezhao.png");
		btnImages = new Image[2];
		for (int i = 0; i < btnImages.length; i++) {
			btnImages[i] = Globe.createImage("/pause/btn" + i + ".png");
		}
		strImages = new Image[3];
		for (int i = 0; i < strImages.length; i++) {
			if (i == 2) {
				strImages[i] = Globe.createImage("/pause/str1.png");
			} else {
				strImages[i] = Globe.createImage("/result/str" + i + ".png");
			}
		}
		fingerImages = new Image[2];
		for (int i = 0; i < fingerImages.length; i++) {
			fingerImages[i] = Globe.createImage("/pause/finger" + i + ".png");
		}
		starImages = new Image[2];
		for (int i = 0; i < starImages.length; i++) {
			starImages[i] = Globe.createImage("/result/star" + i + ".png");
		}
	}

	int frm = 0;

	public void update() {
		GameCanvas.isPaintAll = true;
		frm++;
		// Key 16777216 moves the highlight toward index 0, and key 8388608 moves it toward 2; at
		// either end the key does nothing.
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
				KaiGuanView kaiGuanView = new KaiGuanView(Constant.SCREEN_ID_KAIGUAN, 0);
				kaiGuanView.toWhich = 0;
				GameCanvas.switchToView(kaiGuanView);
				GameCanvas.isPaintAll = true;
				break;
			case 1:
				kaiGuanView = new KaiGuanView(Constant.SCREEN_ID_KAIGUAN, 0);
				kaiGuanView.toWhich = 1;
				GameCanvas.switchToView(kaiGuanView);
				GameCanvas.isPaintAll = true;
				break;
			// Same target as button 0, but `Globe.gameCount` is first reset to the level just
			// finished, undoing the advance made in `init`.
			case 2:
				// 恢复原始关卡索引
				Globe.gameCount = gameCount;
				kaiGuanView = new KaiGuanView(Constant.SCREEN_ID_KAIGUAN, 0);
				kaiGuanView.toWhich = 0;
				GameCanvas.switchToView(kaiGuanView);
				GameCanvas.isPaintAll = true;
				break;
			default:
				break;
			}
		} else if (GameCanvas.iskeyPressed(65536)) {
			KaiGuanView kaiGuanView = new KaiGuanView(Constant.SCREEN_ID_KAIGUAN, 0);
			kaiGuanView.toWhich = 1;
			GameCanvas.switchToView(kaiGuanView);
			GameCanvas.isPaintAll = true;
		}

		GameCanvas.keyReset();
	}

	public void draw(Graphics g) {
		g.drawImage(zhezhaoImage, Globe.SW / 2, Globe.SH / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(bgImage, Globe.SW / 2, 278, Graphics.HCENTER | Graphics.VCENTER);
		drawButton(g, Globe.SW / 2, 230, 65);

		// The first star sits centered at y 145 using image 0. The second and third sit 63 pixels
		// left and right, 19 pixels lower, using image 1.
		for (int i = 0; i < star; i++) {
			g.drawImage(starImages[i == 0 ? 0 : 1], Globe.SW / 2
					+ (i == 0 ? 0 : (i == 1 ? -63 : 63)), 145
					+ (i == 0 ? 0 : 19), Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Buttons are stacked `dis` pixels apart, each with its label 7 pixels higher. The finger
	 * image alternates every 3 frames beside the highlighted button.
	 */
	public void drawButton(Graphics g, int x, int y, int dis) {
		for (int i = 0; i < 3; i++) {
			g.drawImage(btnImages[i == contTB ? 1 : 0], x, y + i * dis, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(strImages[i], x, y + i * dis - 7, Graphics.HCENTER | Graphics.VCENTER);
		}
		g.drawImage(fingerImages[frm / 3 % 2], x + 98, y + dis * contTB + 20, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void clear() {
		bgImage = null;
		zhezhaoImage = null;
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
		if (starImages != null) {
			for (int i = 0; i < starImages.length; i++) {
				starImages[i] = null;
			}
			starImages = null;
		}
	}
}
