/*
 * Shows a two-page level picker of 25 cells (15 on page 0 as three rows of five, 10 on page 1 as
 * two rows of five) and lets keys move a cursor across them. Loading runs first, one asset group
 * per frame through updateLoading, and it restores the cursor and page from Globe.gameCount.
 * update then reads key bits from GameCanvas, and a page change starts a sliding animation that
 * shifts curX by one screen width. draw places every cell and the finger from that shared state.
 * Cells up to NetData.saveCount are shown open and numbered, and confirming on one of them
 * switches to a KaiGuanView.
 */
package com.elrotec.views;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.MapData;
import com.elrotec.common.NetData;
import com.elrotec.common.View;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SelectView extends View {

	public SelectView(int screenId) {
		super(screenId);
		// Fixed grid geometry: the first cell is centred at 97,175 and each following cell sits
		// one 112-pixel pitch to the right or below.
		firstX = 97;
		firstY = 175;
		jianWidth = 112;
		jianHeight = 112;
	}

	public void init() {
		loadingFrmMin = 3;// 载入时的首图片
		loadingFrmMax = 30;// 载入时刚尾张图片
		initLoading();
	}

	public KaiGuanView kaiGuanView = null;
	public boolean isDaKai = false;// 是否直接 打开开关 加载
	/**
	 * Each call does one step and then advances loadingFrm. Even frames from 2 to 28 each load one
	 * asset group, and other frames do nothing. Frame 30 ends loading, so the images must exist
	 * before draw runs.
	 */
	public void updateLoading() {
		switch (loadingFrm) {
		case 2:
			// Example: gameCount 17 gives page 1, then 17 - 15 = 2, so contTB is 0 and contLR is
			// 2.
			selectIndex = Globe.gameCount;
			page = selectIndex / 15;
			if(page == 0){
				contTB = selectIndex / 5;
				contLR = selectIndex % 5;
			}else{
				contTB = (selectIndex - 15) / 5;
				contLR = (selectIndex - 15) % 5;
				// Moving both pages one screen left makes page 1 sit where page 0 is normally
				// drawn.
				curX = -Globe.SW;
			}
			
			// The switch view is built here but only added to GameCanvas at frame 30. Until it has
			// loaded, draw returns early.
			if(isDaKai){
				kaiGuanView = new KaiGuanView(Constant.SCREEN_ID_KAIGUAN,1);
				kaiGuanView.screenLoadIndex = 0;
			}
			break;
		case 4:
			guoImages = new Image[2];
			for (int i = 0; i < guoImages.length; i++) {
				guoImages[i] = Globe.createImage("/select/guo" + i + ".png");
			}

			break;
		case 6:
			starImages = new Image[3];
			for (int i = 0; i < starImages.length; i++) {
				starImages[i] = Globe.createImage("/select/star" + i + ".png");
			}
			break;
		case 8:
			fingerImages = new Image[2];
			for (int i = 0; i < fingerImages.length; i++) {
				fingerImages[i] = Globe.createImage("/pause/finger" + i + ".png");
			}
			break;
		case 10:
			huodeImages = new Image[2];
			for (int i = 0; i < huodeImages.length; i++) {
				huodeImages[i] = Globe.createImage("/game/huode" + i + ".png");
			}
			break;
		case 12:
			arrowImages = new Image[2];
			for (int i = 0; i < arrowImages.length; i++) {
				arrowImages[i] = Globe.createImage("/select/arrow" + i + ".png");
			}
			break;
		case 14:
			numxuanImage = Globe.createImage("/select/numxuan.png");
			break;
		case 16:
			zeroImage = Globe.createImage("/game/zero.png");
			break;
		case 18:
			levelImage = Globe.createImage("/game/level.png");
			break;
		case 20:
			numlevelImage = Globe.createImage("/game/numlevel.png");
			break;
		case 22:
			pauseImage = Globe.createImage("/game/pause.png");
			break;
		case 24:
			bg0Image = Globe.createImage("/game/bg0.png");
			break;
		case 26:
			bg1Image = Globe.createImage("/game/bg1.png");
			break;
		case 28:
			bg2Image = Globe.createImage("/game/bg2.png");
			break;
		case 30:
			clearLoading();
			if(kaiGuanView != null){
				GameCanvas.addView(kaiGuanView);//添加开关页面
				// Lets this view keep drawing underneath, even though addView makes only the new
				// view active.
				GameCanvas.isPaintAll = true;
			}
			break;
		}
		loadingFrm++;
	}

	/*——————————————————————————————————————————————————————————————————————————————Data————————————————————————————————————————————————————————————————————————————————*/
	Image bg0Image, bg1Image, bg2Image, zeroImage, levelImage, numlevelImage, pauseImage, numxuanImage;
	Image[] huodeImages, guoImages, starImages, fingerImages, arrowImages;

	public int page = 0;// 当前页：0 为第 1~15 关，1 为第 16~25 关
	public int selectIndex = 0;// 当前选中的关卡

	public void clear() {
		bg0Image = null;
		bg1Image = null;
		bg2Image = null;
		zeroImage = null;
		levelImage = null;
		numlevelImage = null;
		pauseImage = null;
		numxuanImage = null;
		if (arrowImages != null) {
			for (int i = 0; i < arrowImages.length; i++) {
				arrowImages[i] = null;
			}
			arrowImages = null;
		}
		if (huodeImages != null) {
			for (int i = 0; i < huodeImages.length; i++) {
				huodeImages[i] = null;
			}
			huodeImages = null;
		}
		if (guoImages != null) {
			for (int i = 0; i < guoImages.length; i++) {
				guoImages[i] = null;
			}
			guoImages = null;
		}
		if (starImages != null) {
			for (int i = 0; i < starImages.length; i++) {
				starImages[i] = null;
			}
			starImages = null;
		}
		if (fingerImages != null) {
			for (int i = 0; i < fingerImages.length; i++) {
				fingerImages[i] = null;
			}
			fingerImages = null;
		}
	}

	/*——————————————————————————————————————————————————————————————————————————————Logic————————————————————————————————————————————————————————————————————————————————*/
	int stage = 0;// 0按键 1翻到下一页 2翻到上一页
	/**
	 * addX is the distance still to slide, curX is the current horizontal offset of both pages,
	 * and speed is the number of pixels moved per frame.
	 */
	int addX = 0, curX = 0, speed = 33;
	int contTB = 0, contLR = 0;
	int frm = 0;
	int offX = Globe.SW;

	/**
	 * Each page turn slides exactly one screen width, because offX is set to Globe.SW.
	 */
	private void setMove(int stage) {// 开始翻页，移动距离为一屏宽
		this.stage = stage;
		addX = offX;
	}

	/**
	 * Keys are read only in stage 0, so presses during a slide are dropped by the keyReset at the
	 * end.
	 */
	public void update() {
		if (isLoading) {
			updateLoading();
			GameCanvas.keyReset();
			return;
		}
		frm++;

		if (stage == 0) {// 按键
			// Same bit that GameCanvas.keyPressed sets for key code -1. It moves up a row, and
			// from the top row of page 1 it jumps back to the last cell of page 0.
			if (GameCanvas.iskeyPressed(16777216)) {
				if (contTB > 0) {
					contTB--;
				} else {
					if (page == 1) {
						page = 0;
						contTB = 2;
						contLR = 4;
						setMove(2);// 0←<-1
					}
				}

			} else if (GameCanvas.iskeyPressed(8388608)) {
				// Bit for key code -2. It moves down a row, and below the last row of page 0 it
				// turns to the first cell of page 1. Page 1 stops at row 1.
				if (page == 0) {
					if (contTB < 2) {
						contTB++;
					} else {
						contTB = 0;
						contLR = 0;
						page = 1;
						setMove(1);// 1->>0
					}
				} else {
					if (contTB < 1) {
						contTB++;
					}
				}
			} else if (GameCanvas.iskeyPressed(4194304)) {
				// Bit for key code -3. It steps left and wraps to the end of the row above. At
				// index 0 nothing happens, and at the first cell of page 1 it turns back to page
				// 0.
				if (page == 0) {
					if (contLR == 0) {
						if (contTB > 0) {
							contLR = 4;
							contTB--;
						}
					} else {
						contLR--;
					}
				} else {
					if (contLR == 0) {
						if (contTB > 0) {
							contLR = 4;
							contTB--;
						} else {
							page = 0;
							contTB = 2;
							contLR = 4;
							setMove(2);// 0←<-1
						}
					} else {
						contLR--;
					}
				}

			} else if (GameCanvas.iskeyPressed(2097152)) {
				// Bit for key code -4. It steps right and wraps to the start of the next row. The
				// last cell of page 0 turns to page 1, and index 24 goes nowhere.
				if (page == 0) {
					if (contLR == 4) {
						if (contTB < 2) {
							contLR = 0;
							contTB++;
						} else {
							page = 1;
							contTB = 0;
							contLR = 0;
							setMove(1);// 1->>0
						}
					} else {
						contLR++;
					}
				} else {
					if (contLR == 4) {
						if (contTB < 1) {
							contLR = 0;
							contTB++;
						}
					} else {
						contLR++;
					}
				}
			} else if (GameCanvas.iskeyPressed(131072)) {
				// Only cells up to the saved progress can be opened. The chosen index is stored in
				// Globe.gameCount so the picker can reopen on it later.
				if (selectIndex <= NetData.saveCount) {
					KaiGuanView screen = new KaiGuanView(Constant.SCREEN_ID_KAIGUAN, 0);
					screen.toWhich = 0;
					GameCanvas.switchToView(screen);
					GameCanvas.isPaintAll = true;
					Globe.gameCount = selectIndex;
				}// 入过关
			} else if (GameCanvas.iskeyPressed(65536)) {
				// This bit is also set by key codes 7, -31 and 48 in keyPressed.
				GameCanvas.switchToView(new MenuView(Constant.SCREEN_ID_MENU));// 回主页
			}

			/*
			 * 根据当前页和行列重新计算 selectIndex
			 */
			selectIndex = 15 * page + contTB * 5 + contLR;
		} else if (stage == 1) {
			// Moves speed pixels per frame, and the final step takes only what remains. With addX
			// 40 and speed 33, the view moves 33 and then 7, and the next frame sees 0 and returns
			// to stage 0.
			if (addX > 0) {
				if (addX > speed) {
					curX -= speed;
					addX -= speed;
				} else {
					curX -= addX;
					addX = 0;
				}
			} else {
				stage = 0;
			}
		} else if (stage == 2) {
			if (addX > 0) {
				if (addX > speed) {
					curX += speed;
					addX -= speed;
				} else {
					curX += addX;
					addX = 0;
				}
			} else {
				stage = 0;
			}
		}
		GameCanvas.keyReset();
 
	}

	/*——————————————————————————————————————————————————————————————————————————————Draw————————————————————————————————————————————————————————————————————————————————*/
	public int doorX = 0, doorY = 0;// 关卡格子的位置
	public int fingerX = 0, fingerY = 0;// 指示手指的位置
	// firstX, firstY: 第一关格子的位置
	public final int firstX, firstY;
	// 格子宽高
	public final int jianWidth,jianHeight;

	/**
	 * The finger and every cell are offset by curX. Page 1 cells are also placed one screen width
	 * further right, so during a slide both pages move together.
	 */
	public void draw(Graphics g) {
		if (isLoading) {
			drawLoading(g);
			return;
		}else if(kaiGuanView != null && kaiGuanView.screenLoadIndex < 5){
			return;
		}
		drawBg(g);
		drawTop(g);
		if (page == 0) {
			if (contTB == 3) {
				fingerX = 295 * 2;
				fingerY = 244 * 2;
			} else {
				// Example: selectIndex 7 with curX 0 is column 2, row 1, which gives x = 97 + 224
				// + 56 = 377 and y = 175 + 112 + 36 = 323.
				fingerX = firstX + selectIndex % 5 * jianWidth + jianWidth / 2 + curX;
				fingerY = firstY + selectIndex / 5 * jianHeight + 36;
			}
		} else {
			if (contTB == 2) {
				fingerX = 90 * 2;
				fingerY = 245 * 2;
			} else {
				fingerX = firstX + (selectIndex - 15) % 5 * jianWidth + Globe.SW + jianWidth / 2 + curX;
				fingerY = firstY + (selectIndex - 15) / 5 * jianHeight + 36;
			}
		}

		// Only the arrow toward the other page is drawn.
		if (page == 0) {
			g.drawImage(arrowImages[1], 545 + guoImages[0].getWidth() / 2, 242 * 2, Graphics.RIGHT | Graphics.VCENTER);
		} else {
			g.drawImage(arrowImages[0], firstX - guoImages[0].getWidth() / 2, 242 * 2,
					Graphics.LEFT | Graphics.VCENTER);
		}

		if (stage != 0) {
			// While sliding, drawing is limited to the board area so cells outside it stay hidden.
			// GameCanvas.draw resets the clip on the next frame.
			g.setClip(MapData.offsetX, MapData.offsetY, 280 * 2, 224 * 2);
		}
		for (int i = 0; i < 25; i++) {
			if (i < 15) {
				doorX = firstX + i % 5 * jianWidth + curX;
				doorY = firstY + i / 5 * jianHeight;
			} else {
				doorX = firstX + (i - 15) % 5 * jianWidth + Globe.SW + curX;
				doorY = firstY + (i - 15) / 5 * jianHeight;
			}
			// Image 1 marks reachable cells and image 0 marks locked ones.
			g.drawImage(guoImages[i <= NetData.saveCount ? 1 : 0], doorX, doorY, Graphics.HCENTER | Graphics.VCENTER);

			if (i <= NetData.saveCount) {
				Globe.drawNum(g, i + 1, doorX, doorY - numxuanImage.getHeight() / 2 + 2 , numxuanImage, 0,
						10, 20, 0);
				// A star count of 1 to 3 selects starImages 0 to 2, and 0 draws nothing.
				if (NetData.star[i] > 0) {
					g.drawImage(starImages[NetData.star[i] - 1], doorX + 9 * 2, doorY + 13 * 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}
			}

		}
		// The finger alternates between its two frames every 3 update frames.
		g.drawImage(fingerImages[(frm / 3) % 2], fingerX, fingerY, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void drawBg(Graphics g) {
		g.drawImage(bg0Image, Globe.SW / 2, 0, Graphics.TOP | Graphics.HCENTER);
		// The same background is drawn again mirrored below y 512, and bg1 is drawn mirrored at
		// the left edge and plain at the right edge.
		g.drawRegion(bg0Image, 0, 0, bg0Image.getWidth(), bg0Image.getHeight(), Sprite.TRANS_MIRROR_ROT180, Globe.SW / 2,
				512, Graphics.TOP | Graphics.HCENTER);
		g.drawRegion(bg1Image, 0, 0, bg1Image.getWidth(), bg1Image.getHeight(), Sprite.TRANS_MIRROR, 0, 47,
				Graphics.LEFT | Graphics.TOP);
		g.drawImage(bg1Image, Globe.SW, 47, Graphics.RIGHT | Graphics.TOP);
		g.drawImage(bg2Image, MapData.offsetX, MapData.offsetY, Graphics.LEFT | Graphics.TOP);
	}

	public void drawTop(Graphics g) {
		int centY = 15 * 2 - 1;
		g.drawImage(zeroImage, 7 * 2, centY, Graphics.LEFT | Graphics.VCENTER);
		g.drawImage(levelImage, 175 * 2, centY, Graphics.RIGHT | Graphics.VCENTER);
		Globe.drawNum(g, selectIndex + 1, 175 * 2, centY - numlevelImage.getHeight() / 2, numlevelImage, 1,
				Graphics.RIGHT | Graphics.VCENTER, Graphics.LEFT | Graphics.TOP, 0);
		// Three empty slots sit at x 440, 481 and 522, and the selected level's earned stars are
		// drawn over the first ones.
		for (int i = 0; i < 3; i++) {
			g.drawImage(huodeImages[0], (440 + 41 * i), centY, Graphics.VCENTER | Graphics.HCENTER);
		}
		for (int i = 0; i < NetData.star[selectIndex]; i++) {
			g.drawImage(huodeImages[1], (440 + 41 * i), centY, Graphics.VCENTER | Graphics.HCENTER);
		}
		g.drawImage(pauseImage, 600, centY, Graphics.VCENTER | Graphics.HCENTER);
	}

}
