/*
 * Runs the game as one full-screen canvas holding a stack of views in currentScreenVer, which is
 * ordered by layer id and drawn back to front. A thread loops update, repaint and a periodic gc
 * until isExit is set, then frees the views and exits through the midlet. keyPressed turns device
 * key codes into bits of Globe.keyBuff. Views poll those bits with iskeyPressed and clear them
 * with keyReset. Views are changed through addView (overlay), deleteView and switchToView (replace
 * all), each of which leaves exactly one view active.
 */
package game;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.Sound;
import com.elrotec.common.View;
import com.elrotec.views.LoginView;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas// 表现层
		implements Runnable {
	/**
	 * Holds View objects ordered by ascending layer id. The last element is the top view.
	 */
	public static Vector currentScreenVer = new Vector();

	public GameCanvas(GameMidlet mid) {
		rmidlet = mid;
		setFullScreenMode(true);
		isExit = false;
		getConfig(mid);
		initGame();
		currTime = System.currentTimeMillis();
		firstTime = System.currentTimeMillis();
		th = new Thread(this);
		th.start();
	}

	public static GameMidlet rmidlet;
	Thread th;
	Sound sound;
	public static boolean isExit = false;
	public static int indexFrame = 0;
	public static Image imgBuff;
	public static String imgUrl = "";// 获取图片URL
	public String GoBackUrl = "";
	public static String config;

	// 获取jad 配置信息
	public void getConfig(GameMidlet mid) {
		imgUrl = mid.getAppProperty("DownloadRes");
		config = mid.getAppProperty("Config");
		int start = 0;
		int end = config.indexOf("|");
		{
			Globe.areaCode = config.substring(start, end);// area code
			start = end + 1;
			end = config.indexOf("|", start);
		}
		{
			Globe.isPayOnOk = config.substring(start, end).equals("true");
			start = end + 1;
			end = config.indexOf("|", start);
		}
		{
			Globe.isRechargeOnOk = config.substring(start, end).equals("true");
			start = end + 1;
			end = config.indexOf("|", start);
		}
		{
			Globe.isPlaySound = (config.substring(start, end).equals("true"));
			start = end + 1;
			end = config.indexOf("|", start);
		}
		{
			Globe.getCorrectFont();
		}
	}

	public long currTime = 0;
	public long sleepTime = 0;
	long firstTime;

	public void run() {
		while (!isExit) {
			Globe.gameFrame++;
			Globe.gameFrame %= 10240;
			if (Globe.gameFrame == 0) {
				startTime = 0;
				endTime = 0;
			}
			update();
			this.repaint();
			gc();
			long tempCurrTime = System.currentTimeMillis();
			// Subtracting the previous sleep leaves only the work time of this frame. Example: 20
			// ms of work gives a 40 ms sleep, so frames aim for 60 ms. Work of 60 ms or more means
			// no sleep.
			long useTime = tempCurrTime - currTime - sleepTime;
			currTime = tempCurrTime;
			if (useTime < 60L) {
				sleepTime = 60L - useTime;
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				sleepTime = 0;
			}
		}
		if (isExit) {
			freeResource();
			rmidlet.exit();
		}
	}

	public int gcFrm = 0;

	public void gc() {// 垃圾回收
		gcFrm++;
		// Forces a collection every 50 loop frames.
		if (gcFrm == 50) {
			gcFrm = 0;
			System.gc();
		}
	}

	public void keyReleased(int keyCode) {
		if (canClearKeycode) {
			canClearKeycode = false;
		}
	}

	public static void keyReset() {
		Globe.keyBuff = 0x00000000;
		canClearKeycode = false;
	}

	private static boolean canClearKeycode = false;

	public static boolean iskeyPressed(int keyCode) {
		// Every bit in keyCode must be set, so a mask with several bits matches only when all of
		// them are held.
		if ((Globe.keyBuff & keyCode) == keyCode) {
			canClearKeycode = true;

			return true;
		}
		return false;
	}

	/******************************************************************/
	long startTime = 0;
	long endTime = 0;

	public void keyPressed(int keyCode) { // 非实体键需要分型号处理
		// Clearing first means only the latest key's bits are held.
		keyReset();
		if (keyCode == -1) {
			Globe.keyBuff = Globe.keyBuff | 0x1000000;
		} else if (keyCode == -2) {
			Globe.keyBuff = Globe.keyBuff | 0x800000;
		} else if (keyCode == -3) {
			Globe.keyBuff = Globe.keyBuff | 0x400000;
		} else if (keyCode == -4) {
			Globe.keyBuff = Globe.keyBuff | 0x200000;
		} else if (keyCode == -5) {
			Globe.keyBuff = Globe.keyBuff | 0x20000;
		} else if (keyCode == -6) {
			Globe.keyBuff = Globe.keyBuff | 0x100000;
		} else if (keyCode == -7) {// 右软键
			// Frame-based debounce: a press within 5 game frames of the last accepted one is
			// ignored, and startTime moves only on accepted presses. Example: accepted at 100, so
			// a press at 103 is dropped and one at 106 is taken.
			endTime = Globe.gameFrame;
			if ((endTime - startTime) <= 5) {
				return;
			} else {
				Globe.keyBuff = Globe.keyBuff | 0x80000;
				Globe.keyBuff = Globe.keyBuff | 0x10000;
			}
			startTime = endTime;
		} else if (keyCode == 7 || keyCode == -31) {// 右软键
			Globe.keyBuff = Globe.keyBuff | 0x10000;
			Globe.keyBuff = Globe.keyBuff | 0x80000;
			Globe.keyBuff = Globe.keyBuff | 0x40000;
		} else if (keyCode == 48) {
			// Digits 0 to 9 map to bits 16 down to 7. Digit 0 shares bit 0x10000 with the back
			// keys above.
			Globe.keyBuff = Globe.keyBuff | (1 << 16);
		} else if (keyCode == 49) {
			Globe.keyBuff = Globe.keyBuff | (1 << 15);
		} else if (keyCode == 50) {
			Globe.keyBuff = Globe.keyBuff | (1 << 14);
		} else if (keyCode == 51) {
			Globe.keyBuff = Globe.keyBuff | (1 << 13);
		} else if (keyCode == 52) {
			Globe.keyBuff = Globe.keyBuff | (1 << 12);
		} else if (keyCode == 53) {
			Globe.keyBuff = Globe.keyBuff | (1 << 11);
		} else if (keyCode == 54) {
			Globe.keyBuff = Globe.keyBuff | (1 << 10);
		} else if (keyCode == 55) {
			Globe.keyBuff = Globe.keyBuff | (1 << 9);
		} else if (keyCode == 56) {
			Globe.keyBuff = Globe.keyBuff | (1 << 8);
		} else if (keyCode == 57) {
			Globe.keyBuff = Globe.keyBuff | (1 << 7);
		}
	}

	/******************************************************************/
	public static void addView(View screen) {
		// The new view goes on top, becomes the only active view and gets layer 0. The stable
		// re-sort keeps it last among the views with layer 0.
		System.gc();
		isShowLoading = false;
		currentScreenVer.addElement(screen);
		setActive(screen, true);
		setLayerId(screen, 0);
		keyReset();
	}

	public static void deleteView(int screenId) {
		for (int i = 0; i < currentScreenVer.size(); i++) {
			if (((View) currentScreenVer.elementAt(i)).screenId == screenId) {
				deleteView((View) currentScreenVer.elementAt(i));
				break;
			}
		}
	}

	public static void deleteView(View screen) {
		if (currentScreenVer.size() > 0) {
			View baseScreen = (View) currentScreenVer
					.elementAt(currentScreenVer.size() - 1);
			setActive(baseScreen, true);// 将最后一个设置为可活动的，以便取消某些现象

		}
		// clear runs before removal, so the view drops its images even if it is later referenced
		// again.
		screen.clear();
		currentScreenVer.removeElement(screen);
		if (currentScreenVer.size() > 0) {
			View baseScreen = (View) currentScreenVer
					.elementAt(currentScreenVer.size() - 1);
			setActive(baseScreen, true);

		}
	}

	public static void setActive(View screen, boolean isActive) {
		for (int i = 0; i < currentScreenVer.size(); i++) {
			View baseScreen = (View) currentScreenVer.elementAt(i);
			baseScreen.setActive(false);
		}
		screen.setActive(isActive);
	}

	public synchronized void freeResource() {
		for (int i = 0; i < currentScreenVer.size(); i++) {
			((View) currentScreenVer.elementAt(i)).clear();

		}
		currentScreenVer.removeAllElements();
	}

	/******************************************************************/
	public static int toScreenId = 0;
	public static boolean isShowLoading = true;

	public static void switchToView(View toScreen) {
		isShowLoading = true;
		// The paired i--, i++ keep i at 0, so element 0 is deleted until the vector is empty,
		// which avoids skipping elements as the vector shrinks.
		for (int i = 0; i < currentScreenVer.size(); i--, i++) {
			deleteView((View) currentScreenVer.elementAt(i));
		}
		toScreenId = toScreen.screenId;

		System.gc();

		currentScreenVer.addElement(toScreen);
		setActive(toScreen, true);
		setLayerId(toScreen, 0);
		keyReset();
	}

	// 上下浮动的动画效果
	public int indexStage = 0;

	/**
	 * indexFrame counts up to 3 and down to -3, pausing one frame at each end, which gives a
	 * shared bobbing offset.
	 */
	private void updateIndex() {
		switch (indexStage) {
		case 0:
			if (indexFrame < 3) {
				indexFrame++;
			} else {
				indexStage = 1;
			}
			break;
		case 1:
			if (indexFrame > -3) {
				indexFrame--;
			} else {
				indexStage = 0;
			}
			break;
		}
	}

	/******************************************************************/
	public static void setLayerId(View screen, int id) {
		// A bubble sort by ascending layer id. It only swaps on a strict greater-than, so views
		// with equal ids keep their insertion order.
		screen.setLayerId(id);
		for (int i = 0; i < currentScreenVer.size(); i++) {
			for (int j = 0; j < currentScreenVer.size() - i - 1; j++) {
				if (((View) currentScreenVer.elementAt(j)).getLayerId() > ((View) currentScreenVer
						.elementAt(j + 1)).getLayerId()) {
					View tempScreen = (View) currentScreenVer.elementAt(j);
					currentScreenVer.setElementAt(
							currentScreenVer.elementAt(j + 1), j);
					currentScreenVer.setElementAt(tempScreen, j + 1);
				}
			}
		}
	}

	/******************************************************************/

	public void initGame() {
		addView(new LoginView(Constant.SCREEN_ID_LOGIN));

	}

	/**
	 * A view counts screenLoadIndex up to 5 before it updates; init runs once, on the frame it
	 * reaches 2. Synchronized with draw and freeResource: the views switch, delete and re-sort
	 * currentScreenVer from here, while the paint thread draws it.
	 */
	public synchronized void update() {
		for (int i = 0; i < currentScreenVer.size(); i++) {
			View screen = (View) currentScreenVer.elementAt(i);
			if (screen.getActive()) {
				if (screen.screenLoadIndex < 5) {
					screen.screenLoadIndex++;
					if (screen.screenLoadIndex == 2) {
						screen.init();
					}
				} else {
					screen.update();
				}
			}
		}
		updateIndex();// 更新index帧
	}

	public void paint(Graphics g) {
		draw(g);
	}

	public static boolean isPaintAll = false;

	public synchronized void draw(Graphics g) {
		// The clip is reset every frame because views such as the level picker narrow it.
		// isPaintAll lets inactive views under an overlay keep drawing.
		g.setClip(0, 0, Globe.SW, Globe.SH);
		g.setFont(Globe.correctFont);
		for (int i = 0; i < currentScreenVer.size(); i++) {
			View screen = (View) currentScreenVer.elementAt(i);
			if (screen.getActive() || isPaintAll) {
				if (screen.screenLoadIndex >= 5) {
					screen.draw(g);
				}
			}
		}
	}

}
