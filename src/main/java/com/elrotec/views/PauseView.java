/*
 * Pause menu overlay with three stacked rows: update moves the selection contTB on key presses and
 * acts on the confirm key, and draw paints a screen-wide overlay, a panel, the rows and a blinking
 * pointer. update calls keyReset at its end so each press is handled once, and init must run
 * before draw.
 */
package com.elrotec.views;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.View;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//暂停菜单
public class PauseView extends View{
	/**
	 * Pause menu drawn over the current screen; every image is centred on its point.
	 */
	Image bgImage;
	Image zhezhaoImage;
	Image[] btnImages;
	Image[] strImages;
	Image[] fingerImages;
	/**
	 * Selected row, kept within 0 to 2 by the bounds checks in update.
	 */
	int contTB=0;
	/**
	 * Frame counter advanced once per update; draw takes the pointer's blink phase from it.
	 */
	int frm;
	public PauseView(int id) {
		super(id);
	}
	
	public void init(){

		bgImage=Globe.createImage("/pause/bg.png");
		zhezhaoImage=Globe.createImage("/pause/zhezhao.png");
		btnImages=new Image[2];
		for ( int i = 0; i < btnImages.length ; i++) {
			btnImages[i]=Globe.createImage("/pause/btn"+i+".png");
		}
		strImages=new Image[3];
		for ( int i = 0; i < strImages.length ; i++) {
			// The third caption is loaded from the result folder, not the pause folder.
			if (i==2) {
				strImages[i]=Globe.createImage("/result/str1.png");
			}else {
				strImages[i]=Globe.createImage("/pause/str"+i+".png");
			}
		}
		fingerImages=new Image[2];
		for ( int i = 0; i < fingerImages.length ; i++) {
			fingerImages[i]=Globe.createImage("/pause/finger"+i+".png");
		}
	}
	public void update(){
		GameCanvas.isPaintAll=true;
		frm++;
		if (GameCanvas.iskeyPressed(16777216)) {
			if (contTB>0) {
				contTB--;
			}
		}else if(GameCanvas.iskeyPressed(8388608)){
			if (contTB<2) {
				contTB++;
			}
		}else if(GameCanvas.iskeyPressed(131072)){
			// Row 0 closes the overlay; rows 1 and 2 both open a KaiGuanView, differing only in
			// toWhich, 0 or 1.
			switch (contTB) {
			case 0:
				GameCanvas.deleteView(this);
				break;
			case 1:
				KaiGuanView kaiGuanView=new KaiGuanView(Constant.SCREEN_ID_KAIGUAN,0);
				kaiGuanView.toWhich=0;
				GameCanvas.switchToView(kaiGuanView);
				GameCanvas.isPaintAll=true;
				break;
			case 2:
				KaiGuanView kaiGuanView2=new KaiGuanView(Constant.SCREEN_ID_KAIGUAN,0);
				kaiGuanView2.toWhich=1;
				GameCanvas.switchToView(kaiGuanView2);
				GameCanvas.isPaintAll=true;
				break;

			default:
				break;
			}
		}else if (GameCanvas.iskeyPressed(65536)) {
			// This key closes the overlay just like confirming row 0.
			GameCanvas.deleteView(this);
		}
		GameCanvas.keyReset();
	}
	public void draw(Graphics g){
		g.drawImage(zhezhaoImage, Globe.SW/2, Globe.SH/2, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(bgImage, Globe.SW/2, 278, Graphics.HCENTER | Graphics.VCENTER);
		drawButton(g, Globe.SW/2, 230, 65);
	}
	/**
	 * Rows are dis apart from y: with 230 and 65 they centre at 230, 295 and 360; the selected row
	 * uses btnImages[1], each caption sits 7 pixels higher.
	 */
	public void drawButton(Graphics g,int x,int y,int dis){
		for ( int i = 0; i < 3; i++) {
			g.drawImage(btnImages[i==contTB?1:0], x, y+i*dis, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(strImages[i], x, y+i*dis-7, Graphics.HCENTER | Graphics.VCENTER);
		}
		// (frm/3)%2 swaps the pointer image every three frames: frm 0 to 2 give 0, 3 to 5 give 1.
		g.drawImage(fingerImages[(frm/3)%2], x+98, y+dis*contTB+20, Graphics.HCENTER | Graphics.VCENTER);
	}
	public void clear(){
		bgImage=null;
		zhezhaoImage=null;
		if (btnImages!=null) {
			for ( int i = 0; i < btnImages.length; i++) {
				btnImages[i]=null;
			}
			btnImages=null;
		}
		if (strImages!=null) {
			for ( int i = 0; i < strImages.length; i++) {
				strImages[i]=null;
			}
			strImages=null;
		}
		if (fingerImages!=null) {
			for ( int i = 0; i < fingerImages.length; i++) {
				fingerImages[i]=null;
			}
			fingerImages=null;
		}
	}

}
