/*
 * Reads launch properties from the MIDlet (user code, music switch and two activation flags) into
 * static fields, and wraps a NetHander that saves and loads game data as a single string. init
 * must run first, because it creates the nethander that both save and load calls use. Both calls
 * print JSON and library exceptions and fall back to a default result instead of throwing.
 */
package com.bravoro.data;

import com.elrotec.common.Globe;

import prilaVo.PrilaVoException;
import prilaVo.NetHander;

import javax.microedition.midlet.MIDlet;

import org.json.me.JSONException;

/**
 * iptv 存档处理类
 */
public class IptvHttp {
	
	public static NetHander nethander;
	
	public static String account="Hight01";
	
	public static boolean IsActiveOnOK = false;
	public static boolean IsActiveOnOK2 = false;

	
	/**
	 * 初始化
	 * 
	 * @param midlet
	 */
	public static void init(MIDlet midlet) {
		nethander = new NetHander(midlet);
		// account keeps its default value when the UserCode property is absent.
		if (midlet.getAppProperty("UserCode") != null) {
			account = midlet.getAppProperty("UserCode");
		}
		if (midlet.getAppProperty("IsMusicOn") != null) {
			// This comparison is case-sensitive, while the two activation flags below are
			// lowercased first, so "TRUE" enables them but not music.
			Globe.isPlaySound = midlet.getAppProperty("IsMusicOn").equals("true");
		}
		
		if(midlet.getAppProperty("IsActiveOnOK") != null)
		{
			IsActiveOnOK = midlet.getAppProperty("IsActiveOnOK").toLowerCase().equals("true");
		}
			
		if(midlet.getAppProperty("IsActiveOnOK2") != null){
			IsActiveOnOK2 = midlet.getAppProperty("IsActiveOnOK2").toLowerCase().equals("true");
		}
	}

	/**
	 * *****************************IPTV 信息回调********************************
	 */

	/**
	 * 保存游戏数据
	 * 
	 * @param data
	 *            保存游戏时数据
	 * @return 是否成功
	 */
	public static boolean saveGameData_s(String data) {
		System.out.println("保存数据了:"+data);
		boolean isok = false;
		try {
			// Stays false when saveGameData throws, so callers only see success or failure.
			isok = nethander.saveGameData(data);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PrilaVoException e) {
			e.printStackTrace();
		}
		return isok;
	}

	/**
	 * 获得上次最新的游戏数据
	 * 
	 * @return 上次游戏数据
	 */
	public static String getGameData_s() {
		// Returned unchanged when loading throws, so a failed load reads as an empty save.
		String gameData = "";
		try {
			gameData = nethander.getGameData();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PrilaVoException e) {
			e.printStackTrace();
		}
		return gameData;
	}
}
