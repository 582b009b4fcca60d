package com.elrotec.common;

import com.elrotec.sprite.ResourceLoader;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's shared state and drawing helpers.
 */
public class Globe {
	// 屏幕宽高
	public static final int SW = 640, SH = 530;
	// 游戏帧数, 按键缓存, 当前关卡索引(0..24)
	public static int gameFrame = 0;
	public static int keyBuff = 0;
	public static int gameCount = 0;
	// jad 配置
	public static String areaCode = "";
	public static boolean isPayOnOk = false;
	public static boolean isRechargeOnOk = false;
	public static boolean isPlaySound = false;
	// 游戏字体
	public static Font correctFont;

	public static Font getCorrectFont() {
		correctFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		return correctFont;
	}

	public static Image createImage(String path) {
		return ResourceLoader.loadImage(path);
	}

	public static void drawNum(Graphics g, int num, int x, int y, Image digitImage, int type, int count) {
		drawNum(g, num, x, y, digitImage, type, count, Graphics.TOP | Graphics.LEFT, 0);
	}

	/**
	 * Draws num with a strip of count glyphs 0..9; type 0 centres it on x, 1 starts it at x, 2
	 * ends it at x.
	 */
	public static void drawNum(Graphics g, int num, int x, int y, Image digitImage, int type, int count, int anchor,
			int space) {
		String str = String.valueOf(num);
		int w = digitImage.getWidth() / count;
		int h = digitImage.getHeight();
		int allWidth = str.length() * w + (str.length() - 1) * space;
		int startX = x;
		if (type == 0) {
			startX = x - allWidth / 2;
		} else if (type == 2) {
			startX = x - allWidth;
		}
		for (int i = 0; i < str.length(); i++) {
			int digit = str.charAt(i) - '0';
			g.drawRegion(digitImage, digit * w, 0, w, h, Sprite.TRANS_NONE, startX + i * (w + space), y, anchor);
		}
	}

	/**
	 * Breaks text into lines no wider than width; "&n" starts a new line. A null text gives no
	 * lines.
	 */
	public static String[] splitString(String text, int width, Font font) {
		Vector lines = new Vector();
		while (text != null) {
			int end = text.indexOf("&n");
			String part = end < 0 ? text : text.substring(0, end);
			String line = "";
			for (int i = 0; i < part.length(); i++) {
				if (line.length() > 0 && font.stringWidth(line + part.charAt(i)) > width) {
					lines.addElement(line);
					line = "";
				}
				line += part.charAt(i);
			}
			lines.addElement(line);
			text = end < 0 ? null : text.substring(end + 2);
		}
		String[] ret = new String[lines.size()];
		lines.copyInto(ret);
		return ret;
	}

	private static Random random = new Random();

	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	// 三角函数表: 下标为角度(0..359, 逆时针, 0 朝右), 值放大 toBig 倍
	public static final int toBig = 10000;
	public static int[] cos = new int[360];
	public static int[] sin = new int[360];
	static {
		for (int i = 0; i < 360; i++) {
			cos[i] = (int) Math.floor(Math.cos(Math.toRadians(i)) * toBig + 0.5);
			sin[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * toBig + 0.5);
		}
	}

	/**
	 * The table angle closest to the direction from (x1, y1) to (x2, y2), screen y growing
	 * downwards; 0 right, 90 up, 180 left, 270 down.
	 */
	public static int getAngle(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1, dy = y1 - y2;
		int angle = 0;
		long best = Long.MIN_VALUE;
		for (int i = 0; i < 360; i++) {
			long dot = (long) dx * cos[i] + (long) dy * sin[i];
			if (dot > best) {
				best = dot;
				angle = i;
			}
		}
		return angle;
	}

	public static int getdistance(int x1, int y1, int x2, int y2) {
		return (int) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}
}
