/*
 * Holds screen ids, currency names and ratios, and the item code and price tables. It also has the
 * callbacks for the purchase and tip dialogs, which remove the dialog's view from GameCanvas and
 * set its repaint or exit flags.
 */
package com.elrotec.common;

import game.GameCanvas;

import javax.microedition.lcdui.Image;

public class Constant {
	/**
	 * Login and loading ids sit at 100 and up, apart from the in-game screen ids 0 to 12.
	 */
	public static final byte SCREEN_ID_LOGIN 	= 100;
	public static final byte SCREEN_ID_LOADING 	= 101;
	
	public static final byte SCREEN_ID_GAME 	= 0;
	public static final byte SCREEN_ID_MENU 	= 1;
	public static final byte SCREEN_ID_PURCHASE = 2;
	public static final byte SCREEN_ID_NOTICE 	= 3;
	public static final byte SCREEN_ID_MAIN 	= 4;
	public static final byte SCREEN_ID_EXIT 	= 5;
	public static final byte SCREEN_ID_HELP 	= 6;
	public static final byte SCREEN_ID_RANK 	= 7;
	public static final byte SCREEN_ID_HINT 	= 8;
	public static final byte SCREEN_ID_RESULT 	= 9;
	public static final byte SCREEN_ID_SELEC	= 10;

	public static final byte SCREEN_ID_PAUSE 	= 11;
	public static final byte SCREEN_ID_KAIGUAN 	= 12;
	
	public static String tokenName = "代币";
	public static String coinName = "金币";
	public static int tokenBili = 1;
	public static int coinBili = 100;
	public static int coinBuyInOnceTime = 1000;//购买金币时每次增加的数量
	public static String itemDescription = "1111111111111111111";
	public static String itemPinyin = "1111111111111111111";
	public static Image itemImage;
	public static int itemId = 0;
    /**
     * Always returns null whatever the arguments.
     */
    public static String getBuyString(int index, int buyType, int buyTokenid) {
	      String temp = null;
	      return temp;
		      
	}
	/**
	 * Index 0 asks whether to quit, and index 1 warns that current progress will be lost; any
	 * other index gives null.
	 */
	public static String getTipString(int index) {
			String temp = null;
			switch(index) {
				case 0:
					temp = "是否退出游戏?";
					break;
				case 1:
					temp = "目前的进度将会遗失，你确定要离开游戏？";
					break;

			}
			return temp;
		}
	public static String wareName = "";
	/**
	 * Ignores all three arguments: it only closes the purchase view and requests a full repaint.
	 */
	public static void updateBuyResult(int id, boolean isBuy, int token) {
		GameCanvas.deleteView(SCREEN_ID_PURCHASE);
		GameCanvas.isPaintAll = true;
	}
	public static void updateTipResult(int id){
		GameCanvas.deleteView(SCREEN_ID_HINT);
		// Only id 0 (the quit prompt) sets the exit flag; other ids just close the tip.
		switch(id) {
			case 0:
				GameCanvas.isExit = true;
				break;
		}
	}
	
	public static void cancelBuy(int id) {
		// Unlike cancelTip, this does not set isPaintAll.
		GameCanvas.deleteView(SCREEN_ID_PURCHASE);
	}
	public static void cancelTip(int id) {
		GameCanvas.deleteView(SCREEN_ID_HINT);
		GameCanvas.isPaintAll = true;
	}
	 /**
	  * Holds 26 entries, and some codes repeat (DJ15161 appears four times).
	  */
	 public static String[] itemCode = {"DJ15144", "DJ15146", "DJ15143", "DJ15161", "DJ15161", 
    	"DJ15158", "DJ15145", "DJ15147", "DJ15150", "DJ15161",
    	"DJ15142", "DJ15159", "DJ15154", "DJ15148", "DJ15149",
    	"DJ15143", "DJ15155", "DJ15151", "DJ15153", "DJ15160",
    	"DJ15160", "DJ15152", "DJ15157", "DJ15156", "DJ15162",
    	"DJ15161"
    };
    /**
     * Holds 41 entries; each trailing comment gives the index of its row's first value, so
     * popPrice[12] is 10 and popPrice[38] is 2000.
     */
    public static int[] popPrice = new int[]{
		0, 15, 15, 15, 15, //0
		15, 15, 15, 15, 15, //5
		5, 5, 10, 10, 10, //10
		10, 10, 5, 15, 10, //15
		10, 10, 10, 15, 15, //20
		10, 10, 10, 10, 10, //25
		3, 10, 10, 10, 10, //30
		10, 10, 10, 2000, 10, //35
		10};//40
}
