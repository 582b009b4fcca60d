/*
 * A short-lived trail mark left at the hero's previous position. update advances its image index
 * every second call and sets isNull once the index passes 3, after which draw returns at once. The
 * image array passed to draw must hold at least four frames.
 */
package com.elrotec.elements;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Road {
	public int x, y, id = 0, directionMove = -1;
	public Road (int x, int y, int directionMove) {
		this.x = x; this.y = y; this.directionMove = directionMove;
	}
	//按移动方向旋转绘制: 3-旋转180度, 5-旋转90度, 6-旋转270度
	public void draw (Graphics g, Image[] images) {
		if (isNull) return;
		// Up flips the frame upside down, and left and right turn it a quarter turn; down draws it
		// as stored, and any other direction draws nothing.
		switch (directionMove) {
		case 0:
			g.drawRegion(images[id], 0, 0, images[id].getWidth(), images[id].getHeight(), Sprite.TRANS_ROT180, x, y, Graphics.VCENTER | Graphics.HCENTER);
			break;
		case 1:
			g.drawImage(images[id], x, y, Graphics.VCENTER | Graphics.HCENTER);
			break;
		case 2:
			g.drawRegion(images[id], 0, 0, images[id].getWidth(), images[id].getHeight(), Sprite.TRANS_ROT90, x, y, Graphics.VCENTER | Graphics.HCENTER);
			break;
		case 3:
			g.drawRegion(images[id], 0, 0, images[id].getWidth(), images[id].getHeight(), Sprite.TRANS_ROT270, x, y, Graphics.VCENTER | Graphics.HCENTER);
			break;
		}
	}
	public boolean isNull = false;
	int frame;
	public void update () {
		frame++;
		// Updates 2, 4 and 6 show images 1 to 3; the eighth update pushes id to 4 and retires the
		// mark.
		if (frame % 2 == 0) {
			id++;
			if (id > 3) isNull = true;
		}
	}
}
