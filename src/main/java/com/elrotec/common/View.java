package com.elrotec.common;

import com.elrotec.sprite.Sprite;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class View {
	public int screenId = 0;
	private boolean isActive = false;
	public int backScreenId = 0 , layerId = 0 , screenLoadIndex = 0;
	public Sprite loadSprite;
	public Image[] tiaoImages;
	public int loadingFrm = 0,loadingFrmScrib=0, loadingFrmMin= 3, loadingFrmMax= 5;
	public boolean isLoading = true;
	public int color = 0xffffff;
	/**
	 * Each new screen collects garbage and resets key state before its own init runs.
	 */
	public View(int screenID) {
		this.screenId = screenID;
		System.gc();
		GameCanvas.keyReset();
	}

	public abstract void init();

	public abstract void update();
	public abstract void draw(Graphics g);
	public abstract void clear();
	
	
	
	public int getLayerId() {
		return layerId;
	}

	public void setLayerId(int layerId) {
		this.layerId = layerId;
	}
	  public void setActive(boolean active) {
		  this.isActive = active;
		}

		public boolean getActive() {
			return isActive;
		}
		
		private boolean isHalfBg = true;
		/**
		 * Draws the background; when isHalfBg is set, the image is drawn as the
		 * right half and mirrored to form the left half around x.
		 */
		public void drawBg(Graphics g, Image imgBg, int x, int y) {
			// The unmirrored image is anchored to end at x and the mirrored copy (TRANS_MIRROR) to
			// start at x. Together they span twice the image width, centred on x.
			if(isHalfBg) {
				g.drawImage(imgBg, x, y, Graphics.VCENTER | Graphics.RIGHT);
				g.drawRegion(imgBg, 0, 0, imgBg.getWidth(), imgBg.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x, y, Graphics.VCENTER | Graphics.LEFT);
			} else {
				g.drawImage(imgBg, x, y, Graphics.HCENTER | Graphics.VCENTER);
			}
		}

		/**
		 * Draws a button image and, if given, its highlighted image on top.
		 */
		public void drawButton(Graphics g, Image imgBt0, Image imgBts0, int x, int y) {
			if (imgBt0 != null) g.drawImage(imgBt0, x, y, Graphics.HCENTER | Graphics.VCENTER);
			if (imgBts0 != null) g.drawImage(imgBts0, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
		/**
		 * Draws a button image and its highlighted image shifted by the given offset.
		 */
		public void drawButton(Graphics g, Image imgBt0, Image imgBts0, int x, int y, int offSetX, int offSetY) {
			if (imgBt0 != null) g.drawImage(imgBt0, x, y, Graphics.HCENTER | Graphics.VCENTER);
			if (imgBts0 != null) g.drawImage(imgBts0, x + offSetX, y + offSetY, Graphics.HCENTER | Graphics.VCENTER);
		}
		
		/**
		 * Draws a string in the view's color; colorO and colorI are not used.
		 */
		public void drawString(Graphics g, String str, int x, int y, int anchor,
				int colorO, int colorI) {
			g.setColor(color);
			g.drawString(str, x, y, anchor);
		}
		
		
		
		/**
		 * Draws four focus corners around (x, y) that pulse in and out with frm.
		 */
		public void drawFocus(Graphics g, Image img, int W, int H, int x, int y, int frm) {
			// frm must not be negative, or frm % 4 gives a negative index. Each offset holds for 3
			// frames, so one cycle is 12 frames. Frames 0-2 push the corners 2 pixels outward, 6-8
			// pull them 2 pixels inward, and the rest leave them at rest. For example, frm 7 gives
			// 7/3 = 2, so the offset is -2.
			int[] temp = { 2, 0, -2, 0 };
			frm /= 3;
			g.drawImage(img, x - W - temp[frm % temp.length], y - temp[frm % temp.length] - H, Graphics.VCENTER | Graphics.HCENTER);
			// img is drawn as the top-left corner. The other corners use TRANS_MIRROR on the top
			// right and TRANS_MIRROR_ROT180 (a vertical flip) on the bottom left.
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x + W + temp[frm % temp.length], y - temp[frm % temp.length] - H, Graphics.VCENTER | Graphics.HCENTER);
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180, x - W - temp[frm % temp.length], y + temp[frm % temp.length] + H, Graphics.VCENTER | Graphics.HCENTER);
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT90, x + W + temp[frm % temp.length], y + temp[frm % temp.length] + H, Graphics.VCENTER | Graphics.HCENTER);
		}
		
		/**
		 * The arguments here come as x, y, W, H, not W, H, x, y as in the other overload. The
		 * bottom image is only mirrored, not flipped.
		 */
		public void drawFocus(Graphics g, Image imgTop, Image imgButtom, int x, int y, int W, int H, int frm) {
			int[] temp = { 2, 0, -2, 0 };
			frm /= 3;
			g.drawImage(imgTop, x - W - temp[frm % temp.length], y - temp[frm % temp.length] - H, Graphics.VCENTER | Graphics.HCENTER);
			g.drawRegion(imgTop, 0, 0, imgTop.getWidth(), imgTop.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x + W + temp[frm % temp.length], y - temp[frm % temp.length] - H, Graphics.VCENTER | Graphics.HCENTER);
			
			g.drawImage(imgButtom, x - W - temp[frm % temp.length], y + temp[frm % temp.length] + H, Graphics.VCENTER | Graphics.HCENTER);
			g.drawRegion(imgButtom, 0, 0, imgButtom.getWidth(), imgButtom.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x + W + temp[frm % temp.length], y + temp[frm % temp.length] + H, Graphics.VCENTER | Graphics.HCENTER);
		}
		
		
		
		
		/**
		 * Sets the screen id to return to.
		 */
		protected void setBackId(int screenID) {
			this.backScreenId = screenID;
		}
		
		
		public void initLoading(){
			isLoading=true;
			loadingFrm=0;
			loadSprite=new Sprite("/loading/load.bin", 0, 0);
       		loadSprite.setId(1, 1);
       		tiaoImages=new Image[6];
            for(int i=0;i<tiaoImages.length;i++){
            	tiaoImages[i]=Globe.createImage("/loading/tiao"+i+".png");
            }
		}
		public void drawLoading(Graphics g){
			// initLoading must run first, or tiaoImages and loadSprite are null.
			drawFourAngle(g, tiaoImages[5]);
			loadSprite.draw(g, 0, 0);
			loadSprite.update(0,0);
			// loadingFrm is clamped to the range 3..5, so the bar never shows less than 60%. A
			// value of 3 crops the bar to 3/5 of its width and shows 60. A value of 5 shows the
			// full bar and 100.
			if(loadingFrm<loadingFrmMin){
				loadingFrmScrib=loadingFrmMin;
			}else if(loadingFrm>loadingFrmMax){
				loadingFrmScrib=loadingFrmMax;
			}else{
				loadingFrmScrib=loadingFrm;
			}
			int tiaoY=280;
			g.drawImage(tiaoImages[0], Globe.SW/2, tiaoY, Graphics.VCENTER|Graphics.HCENTER);
			g.drawRegion(tiaoImages[1],0,0, tiaoImages[1].getWidth()*loadingFrmScrib/loadingFrmMax, tiaoImages[1].getHeight(),  javax.microedition.lcdui.game.Sprite.TRANS_NONE, (Globe.SW/2-tiaoImages[1].getWidth()/2),tiaoY-7, Graphics.VCENTER|Graphics.LEFT);
			g.drawImage(tiaoImages[2], Globe.SW/2, tiaoY-7, Graphics.VCENTER|Graphics.HCENTER);
			g.drawImage(tiaoImages[3], Globe.SW/2+8, tiaoY-73, Graphics.TOP|Graphics.LEFT);
			Globe.drawNum(g,100*loadingFrmScrib/loadingFrmMax, Globe.SW/2+8, tiaoY-71, tiaoImages[4], 2, 10);
		}
		/**
		 * Draws the image into the four screen corners.
		 */
		public void drawFourAngle(Graphics g,Image image){
			// The source image is the top-right corner. The top left is mirrored, the bottom left
			// is rotated 180 degrees, and the bottom right is flipped vertically.
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.drawImage(image, Globe.SW, 0, Graphics.TOP|Graphics.RIGHT);
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT180, 0, Globe.SH, Graphics.BOTTOM|Graphics.LEFT);
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180, Globe.SW, Globe.SH, Graphics.BOTTOM|Graphics.RIGHT);
		}
		/**
		 * The null checks let this run twice, or before initLoading.
		 */
		public void clearLoading(){
			isLoading=false;
			if(loadSprite!=null){
				loadSprite.clear();
				loadSprite=null;
			}
			if(tiaoImages!=null){
				for(int i=0;i<tiaoImages.length;i++){
					 tiaoImages[i]=null;
				}
				tiaoImages=null;
			}
		}
}
