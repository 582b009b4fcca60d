/*
 * Sends game-service requests over MIDP HTTP and turns the JSON replies into Java values. The
 * constructor reads the server address, account and game code from JAD properties into static
 * fields, so every instance shares them. Each public request method builds a form body by calling
 * put once per parameter. Those calls append to the instance field putBuff, and doSend then POSTs
 * that body to the server URL plus a path, resends on an empty reply and clears the buffer. The
 * caller parses the reply text, and a failure code becomes PrilaVoException.
 */
package prilaVo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class NetHander {
	/** 服务器URL */
	public static String serverURL = "";

	/** 用户账号 */
	public static String userCode = "";

	/** 游戏代码 */
	public static String gameCode = "";
	
	public static boolean IsButtonOnOK=false;

	private String answer = "";

	private String question = "";

	/** POST数据内容 */
	String putBuff = "";
	
	/**
	 * Counts sends of the current request. doSend resets it to 0, and doSend_ stops resending once
	 * it reaches 3.
	 */
	private int sendNum = 0;          

	/** 返回的数据 */
	private String receiveString = "";

	/**
	 * 
	 * @param midlet
	 *            可以使用到 MIDlet 中的 getAPPProerty( ) 获得 ServerUrl、 adCount、
	 *            gameId 地址、广告帐户、游戏代码
	 */
	public NetHander(MIDlet midlet) {
		// These assignments write static fields, so the most recently constructed instance sets
		// the values that every instance uses. A missing JAD attribute yields null rather than an
		// exception.
		try {
			serverURL = midlet.getAppProperty("ServerURL");
			userCode = midlet.getAppProperty("adAccount");
			gameCode = midlet.getAppProperty("gameId");
		} catch (Exception e) {
			System.out
					.println("NetHander's structure Exception,please check the JAD");
		}
	}

	/**
	 * 给取用户昵称，为空的时候请提示用户输入。
	 */
	public String getNickName() throws PrilaVoException, JSONException {
		String nickName = "";
		String str = "";
		// The path names the service. The url itself carries no query, since put adds parameters
		// only to the POST body.
		String url = serverURL + "/nickName";// /nickName

		url = put(url, "userCode", userCode, false);

		// doSend posts the userCode pair built above and clears the buffer before returning.
		str = doSend(url);// 发送网络请求
		receiveString = str;

		// A reply that is not valid JSON throws JSONException to the caller. A nonzero result
		// throws PrilaVoException, so a value is returned only on success.
		JSONObject jo = new JSONObject(str);
		// 解释数据报
		if (jo.getInt("result") == 0) {
			// 成功
			nickName = jo.getString("nickName");
		} else {
			// 失败
			nickName = "";
			throw new PrilaVoException("getNickName error");
		}
		return nickName;
	}

	/**
	 * 保存用户当前的得分
	 */
	public boolean saveScore(int score) throws JSONException, PrilaVoException {
		boolean isSucess = false;
		String str = "";
		String url = serverURL + "/GameAPI";

		// This service is sent adAccount and gameId, while the score and rank queries send the
		// same values under userCode and gameCode.
		url = put(url, "adAccount", userCode, false);
		url = put(url, "gameId", gameCode, false);
		url = put(url, "score", String.valueOf(score), false);
		url = put(url, "operType", "saveScore", false);

		str = doSend(url);// 发送网络请求
		receiveString = str;

		JSONObject jo = new JSONObject(str);
		// 解释数据报
		if (jo.getInt("result") == 0) {
			// 成功
			isSucess = true;
		} else {
			// 失败
			isSucess = false;
			throw new PrilaVoException("saveScore error");
		}
		return isSucess;
	}

	/**
	 * 获取自己的得分
	 */
	public int getMyScore() throws JSONException, PrilaVoException {
		int score = 0;
		String str = "";
		String url = serverURL + "/GameAPI";

		url = put(url, "userCode", userCode, false);
		url = put(url, "gameCode", gameCode, false);
		url = put(url, "operType", "getScore", false);

		str = doSend(url);// 发送网络请求
		receiveString = str;

		JSONObject jo = new JSONObject(str);
		// 解释数据报
		if (jo.getInt("result") == 0) {
			// 成功
			score = jo.getInt("score");
		} else {
			// 失败
			score = 0;
			throw new PrilaVoException("getMyScore error");
		}
		return score;
	}

	/**
	 * 获取自己的排名
	 */
	public int getMyRank() throws JSONException, PrilaVoException {
		int rank = 0;
		String str = "";
		String url = serverURL + "/GameAPI";

		url = put(url, "userCode", userCode, false);
		url = put(url, "gameCode", gameCode, false);
		url = put(url, "operType", "getRank", false);

		str = doSend(url);// 发送网络请求
		receiveString = str;

		JSONObject jo = new JSONObject(str);
		// 解释数据报
		if (jo.getInt("result") == 0) {
			// 成功
			rank = jo.getInt("rank");
		} else {
			// 失败
			rank = 0;
			throw new PrilaVoException("getMyRank error");
		}
		return rank;
	}

	/**
	 * 获取本游戏的分数排行榜
	 * 
	 * @param page
	 *            页码
	 * @param pagesize
	 *            每页显示条数
	 * @return 字符串二维数组：第一列为用户姓名，第二列为用户的得分
	 */
	public String[][] getScoreList(int page, int pagesize)
			throws JSONException, PrilaVoException {
		String[][] ret = null;
		String url = serverURL + "/GameAPI";

		// No account is sent, so the list is per game. page and pagesize go as decimal text.
		url = put(url, "gameCode", gameCode, false);
		url = put(url, "page", String.valueOf(page), false);
		url = put(url, "pagesize", String.valueOf(pagesize), false);
		url = put(url, "operType", "rankingList", false);
		
		String str = doSend(url);// 发送网络请求
		receiveString = str;
		JSONObject jo = new JSONObject(str);
		if (jo.getInt("result") == 0) {
			// 成功
			JSONArray ja = jo.getJSONArray("rankingList");
			// An empty list returns null rather than a zero-length array, so callers must check
			// for null.
			if (ja.length() <= 0) {
				return ret;
			}
			ret = new String[ja.length()][2];
			for (int i = 0; i < ja.length(); i++) {
				// Each entry is taken as text and parsed into its own object. Row i holds the name
				// in column 0 and the score text in column 1.
				String temp = ja.getString(i);
				JSONObject jo2 = new JSONObject(temp);
				ret[i][0] = jo2.getString("userName");
				ret[i][1] = jo2.getString("userSouce");
			}
		} else {
			// 失败
			throw new PrilaVoException("getScoreList error");
		}
		return ret;
	}

	/**
	 * 把本游戏的游戏进度保存到服务器上。
	 */
	public boolean saveGameData(String data) throws JSONException,
			PrilaVoException {
		boolean isSucess = false;
		String str = "";
		String url = serverURL + "/saveGameData";

		url = put(url, "adAccount", userCode, false);
		url = put(url, "gameId", gameCode, false);
		url = put(url, "data", data, false);

		// 以下发送网络请求
		str = doSend(url);
		receiveString = str;
		JSONObject jo = new JSONObject(str);
		// This endpoint reports status in a "code" string instead of the numeric "result" field
		// that the GameAPI calls use.
		if (jo.getString("code").equals("success")) {
			// 成功
			isSucess = true;
		} else {
			// 失败
			isSucess = false;
			throw new PrilaVoException("saveGameData error");
		}
		return isSucess;
	}

	/**
	 * 获取游戏进度
	 */
	public String getGameData() throws JSONException, PrilaVoException {
		String ret = "";
		String str = "";
		String url = serverURL + "/getGameData";

		url = put(url, "adAccount", userCode, false);
		url = put(url, "gameId", gameCode, false);

		// 以下发送网络请求(POST方法)
		str = doSend(url);
		receiveString = str;
		// 注意：使用时，请详细了解网络请求时间问题

		// 解析获得到的字符串，获得需要的数据
		JSONObject jo = new JSONObject(str);
		if (jo.getString("code").equals("success")) {
			// 成功
			ret = jo.getString("data");
		} else {
			// 失败
			ret = "";
			throw new PrilaVoException("getGameData error");
		}
		return ret;
	}

	/**
	 * 是否需要输入验证码
	 * 
	 */
	public boolean hasVerificationCode() throws JSONException, PrilaVoException {
		boolean has = true;
		// 请自己连接网络取数据
		return has;
	}

	/**
	 * 充值或消费
	 * 
	 * @param money
	 *            充值或消费的金额
	 * @param wareName
	 *            商品名称
	 * @param password
	 *            验证码
	 */
	public int topupAndConsumeMoney(int money, String wareName, String password)
			throws JSONException, PrilaVoException {
		int ret = 0;
		// 请自己连接网络取数据
		return ret;
	}

	/**
	 * 获得验证码的备注内容
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * 获得验证码的问题
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * post的数据拼接
	 * 
	 * @param url
	 *            网络地址
	 * @param key
	 *            数据key
	 * @param v
	 *            数据内容
	 * @param isEncode
	 *            该数据是否进行加密
	 */
	private String put(String url, String key, String v, boolean isEncode) {
		// A null buffer drops the pair and returns url unchanged.
		if (putBuff == null) {
			return url;
		}
		// Pairs are joined with '&'; the first pair in an empty buffer gets no separator, e.g.
		// "a=1&b=2". Values are form-encoded, so '&' or '=' in one stays part of it.
		if (!putBuff.equals("")) {
			// With isEncode true, the value first becomes pipe-wrapped codes and is then
			// percent-encoded, so "A" is sent as %7C65%7C.
			putBuff += ("&" + key + "=" + formEncode(isEncode ? encode(v) : v));
		} else {
			putBuff += (key + "=" + formEncode(isEncode ? encode(v) : v));
		}
		// The url comes back exactly as passed in; only putBuff changes.
		return url;
	}

	/**
	 * Percent-encodes the UTF-8 bytes of v, all but letters, digits and "-_.*": "a=1&b" gives
	 * "a%3D1%26b".
	 */
	private String formEncode(String v) {
		// Non-ASCII text becomes one escape per UTF-8 byte: "é" gives "%C3%A9", and a space gives
		// "%20" rather than "+".
		StringBuffer sb = new StringBuffer();
		try {
			byte[] bytes = v.getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++) {
				int b = bytes[i] & 0xff;
				if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
						|| "-_.*".indexOf(b) >= 0) {
					sb.append((char) b);
				} else {
					sb.append('%').append("0123456789ABCDEF".charAt(b >> 4))
							.append("0123456789ABCDEF".charAt(b & 15));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// The failure happens before any byte is appended, so the pair is sent with an empty
			// value.
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * 网络发送
	 */
	private String doSend(String url) {
		// Resetting the counter here gives each request its own three sends, since doSend_ calls
		// itself for the resends.
		receiveString = "";
		sendNum = 0;
		return doSend_(url);
	}

	private String doSend_(String url) {
		sendNum++;
		// Kept for the resend: finally clears putBuff.
		String body = putBuff;

		String str = "";

		HttpConnection httpConn = null;
		DataOutputStream data_Out = null;
		DataInputStream data_In = null;
		ByteArrayOutputStream bytearrayoutputstream = null;
		try {
			httpConn = (HttpConnection) Connector.open(url);
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			data_Out = httpConn.openDataOutputStream();
			// After formEncode the body is plain ASCII, so the default charset used by getBytes
			// does not alter it.
			data_Out.write(putBuff.getBytes());
			// Any status other than 200 leaves str empty, which triggers a resend below.
			if (HttpConnection.HTTP_OK == httpConn.getResponseCode()) {
				// A 200 reply sets this placeholder first. If reading then throws, str keeps the
				// placeholder, so no resend happens and the caller's JSON parse rejects it.
				str = "no null";
				data_In = httpConn.openDataInputStream();
				byte[] buffer = new byte[1024];
				int count = -1;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// read returns -1 at end of stream. A return of 0 would also end the loop.
				while ((count = data_In.read(buffer)) > 0) {
					bos.write(buffer, 0, count);
				}
				buffer = bos.toByteArray();
				try {
					// The bytes are decoded with the platform default charset. An empty body gives
					// "", which leads to a resend.
					str = new String(buffer);// 解析返回来的内容
				} catch (Exception e) {
					str = "no null";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The buffer is cleared in every outcome, so the next request's put calls start from
			// an empty body.
			putBuff = "";

			if (data_Out != null) {
				try {
					data_Out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				data_Out = null;
			}
			if (bytearrayoutputstream != null) {
				try {
					bytearrayoutputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				bytearrayoutputstream = null;
			}
			if (data_In != null) {
				try {
					data_In.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				data_In = null;
			}
			if (httpConn != null) {
				try {
					httpConn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				httpConn = null;
			}
		}
		// 没有收到数据时重新发送, with the same body, up to 3 sends in all; after that the empty
		// reply makes the caller's JSON parse throw JSONException.
		if ((str == null || str.equals("")) && sendNum < 3) {
			// This restores the body that finally cleared, so the resend posts the same
			// parameters.
			putBuff = body;
			str = doSend_(url);
		}
		return str;
	}

	/**
	 * Reads bytes little-endian: {1, 2} gives 1 + (2 << 8) = 513. Null gives -1, and an empty
	 * array gives 0.
	 */
	private int getInt(byte[] data) {
		if (data == null) {
			return -1;
		}
		int num = 0;

		for (int i = 0; i < data.length; i++) {
			num += (data[i] & 0xff) << (8 * i);
		}
		return num;
	}

	/**
	 * Reverses encode. Characters outside pipes are copied, and the decimal digits between a pair
	 * of pipes become one char, so "|65||66|" gives "AB". A non-number between pipes stops
	 * decoding, and the text decoded so far is returned.
	 */
	private String deCode(String str) {

		String rstr = "";
		String temp = "";
		boolean isStar = false;
		char[] ch = str.toCharArray();
		try {
			for (int i = 0; i < ch.length; i++) {
				if (isStar) {
					if (ch[i] == '|') {
						isStar = false;
						int tempInt = Integer.parseInt(temp);
						char chTemp = (char) tempInt;
						rstr += chTemp;
						temp = "";
					} else {
						temp += ch[i];
					}
				} else {
					if (ch[i] == '|') {
						isStar = true;
						temp = "";
					} else {
						rstr += ch[i];
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("decoding excption");
		}
		return rstr;
	}

	/**
	 * 加密
	 */
	private String encode(String s) {
		String ret = "";
		char[] ch = s.toCharArray();
		int[] changeInt = new int[ch.length];
		for (int i = 0; i < ch.length; i++) {
			changeInt[i] = ch[i];
			ret += ("|" + changeInt[i] + "|");
		}
		return ret;
	}
}
