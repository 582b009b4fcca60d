/*
 * Start-up screen. On frame 11 it loads stored data with NetData.getNetData. From frame 29 on, it
 * copies NetData.saveCount into Globe.gameCount and switches to MenuView. Meanwhile a loading text
 * types itself out one character at a time. The constructor sets the static isFromLogin flag.
 */
package com.elrotec.views;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.NetData;
import com.elrotec.common.View;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;

public class LoginView extends View {

	public LoginView(int viewId) {
		super(viewId);
		isFromLogin = true;
	}

	public int frm = 0;
	public int frmLoad = 0;

	public String loadString = null;
	public int loadLength = 0;

	public void clear() {

	}

	public void draw(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Globe.SW, Globe.SH);

		g.setColor(0xffffff);
		// loadString is set only in init, so init must run before draw.
		g.drawString(loadString.substring(0, loadLength), Globe.SW >> 1, Globe.SH >> 1, Graphics.HCENTER | Graphics.TOP);

	}

	public void init() {
		frm = 0;
		loadString = "载入中,请稍后.";
	}

	public static boolean isFromLogin = false;

	public void update() {
		if (frm == 1) {

		} else if (frm == 3) {

		} else if (frm == 5) {

		} else if (frm == 11) {
			NetData.getNetData();
		} else if (frm == 13) {

		} else if (frm == 15) {

		} else if (frm >= 29) {


			Globe.gameCount = NetData.saveCount;

			GameCanvas.switchToView(new MenuView(Constant.SCREEN_ID_MENU));
		}
		frm++;

		{
			// When the whole text is visible, it waits 9 frames and then wraps to empty. With
			// length n, n + 1 becomes (n + 1 + n + 1) % (n + 1) = 0.
			if (loadLength == loadString.length()) {
				frmLoad++;
				if (frmLoad % 9 == 0) {
					loadLength++;
					loadLength = (loadLength + loadString.length() + 1) % (loadString.length() + 1);
				}
			} else {
				frmLoad++;
				// While typing, one character appears every 3 frames. frmLoad is reset when the
				// text is complete, so the full 9-frame pause starts from zero.
				if (frmLoad % 3 == 0) {
					loadLength++;
					loadLength = (loadLength + loadString.length() + 1) % (loadString.length() + 1);
					if (loadLength == loadString.length()) {
						frmLoad = 0;
					}
				}
			}

		}
	}

}
