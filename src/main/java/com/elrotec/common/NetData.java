/*
 * Keeps the game's save state in static fields that are shared across the program, and syncs part
 * of it with the server through IptvHttp. getNetData fetches the stored JSON string and copies
 * "number", "fir0" to "fir2", "saveCount" and "sta0" to "sta24" into playNumber, firstToMode,
 * saveCount and star. If nothing is stored, it calls saveNetData instead, which writes those same
 * fields back under the same keys. The other fields are not stored by either method.
 */
package com.elrotec.common;

import com.bravoro.data.IptvHttp;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class NetData {
	public static int playNumber = 0;
	public static int token = 0;
	public static int[] firstToMode = { -1, -1, -1 };
	public static int coin = 0;
	public static int[] star = new int[25];
	public static int saveId = 0;
	public static int saveNum = 4;
	public static boolean isStudy = false;
	public static String[] task = { "20180930", "-1" };
	public static int[] lendPao = {0,-1,-1,-1,-1,-1},
			 pubData = new int[1],
			 popNum = new int[12],
			 ware = new int[5];
	public static int currYabiId = -1,
			saveCount = 0;
	public static int[] horse = {-1,-1};
	 public static final int maxGameCount = 24;
	 
	 public static String strCurrTime = "";
	 public static int playerCoin = 0;
	 public static int everyTask = 0;
	 
		  public static String[] platTaskdata=null;
		  public static String[] playerTask=null;
		  public static int[] fightWare[]={	  
					  {-1,-1,-1,-1,-1,-1,-1,-1,-1},
					  {-1,-1,-1,-1,-1,-1,-1,-1,-1},
					  {-1,-1,-1,-1,-1,-1,-1,-1,-1}
				  },
				  commonData=new int[2],
				  heroData=new int[3];

    //当前冲刺分数
      public static int score;
      public static void saveScore(int type,int score)
  	{
  	};
      public static int getScore(int type)
  	{  		int score=0;
  		return score;
  	};
  	public static void getToken()
  	{
  	};
  	 public static void getCoin()
  	{
  	};
  	public static void saveCoin()
  	{
  	};
	 public static  void getEveryTask(){
		 
	 }
	// 读取存档；没有存档时写入一份新的
		public static void getNetData() {
			try {
				String indivadata = IptvHttp.getGameData_s();
				// A null or empty reply is taken as a new player, so the current in-memory values
				// are written as the first save.
				if (indivadata == null || indivadata.equals("")) {
					// 新手
					saveNetData();
				} else {
					isStudy = false;
					JSONObject obj = new JSONObject(indivadata);
					NetData.playNumber = obj.getInt("number");
					// Keys are numbered from the array length, so firstToMode's three slots map to
					// "fir0", "fir1" and "fir2".
					for (int i = 0; i < NetData.firstToMode.length; i++) {
						NetData.firstToMode[i] = Integer
								.parseInt(obj.getString("fir" + i));
					}
					NetData.saveCount = obj.getInt("saveCount");
					for (int i = 0; i < NetData.star.length; i++) {
						NetData.star[i] = Integer
								.parseInt(obj.getString("sta" + i));
					}
				}
			} catch (JSONException e) {
				playNumber=0;
			}
		}

		public static void saveNetData() {
				JSONObject obj = new JSONObject();
				try {
					// Each save counts up the play number, so the first save of a new player turns
					// 0 into 1. When playNumber is -1, no "number" key is written, so a later
					// getNetData fails at getInt("number") and lands in the catch, setting
					// playNumber to 0.
					if (NetData.playNumber != -1) {
						NetData.playNumber += 1;
						obj.put("number", NetData.playNumber);
					}
					for (int i = 0; i < NetData.firstToMode.length; i++) {
						obj.put("fir" + i, NetData.firstToMode[i]);
					}
					obj.put("saveCount", NetData.saveCount);
					for (int i = 0; i < NetData.star.length; i++) {
						obj.put("sta" + i, NetData.star[i]);
					}
					String strData = obj.toString();
					IptvHttp.saveGameData_s(strData);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
		}
}
