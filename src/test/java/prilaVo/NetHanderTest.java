package prilaVo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravoro.data.IptvHttp;
import com.elrotec.download.DownLoad;
import com.sun.net.httpserver.HttpServer;

import game.Game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.me.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;

public class NetHanderTest {
	@BeforeClass
	public static void game() throws Exception {
		// Game.save(0) gives a returning player's save, so the game starts without a new save
		// being made.
		Game.start(Game.save(0));
	}

	@Test
	public void scoreRankRankingAndNicknameComeFromTheServer() throws Exception {
		NetHander net = IptvHttp.nethander;
		// userCode is static, so switching it between calls saves scores for two players on one
		// instance.
		NetHander.userCode = "player02";
		assertTrue(net.saveScore(90));
		NetHander.userCode = "player01";
		assertTrue(net.saveScore(70));
		assertEquals(70, net.getMyScore());
		assertEquals(2, net.getMyRank());
		assertArrayEquals(new String[][] { { "player02", "90" }, { "player01", "70" } }, net.getScoreList(1, 10));
		// Page 2 with a page size of 1 holds only the second entry, 70.
		assertArrayEquals(new String[][] { { "player01", "70" } }, net.getScoreList(2, 1));
		assertEquals("player01", net.getNickName());
		NetHander.gameCode = "no-such-game";
		try {
			net.getMyScore();
			throw new AssertionError("no failure");
		} catch (PrilaVoException expected) {
		}
	}

	@Test
	public void savedDataKeepsItsAmpersandsAndEqualSigns() throws Exception {
		// &, =, + and % would break the form body or its decoding unless NetHander escapes them.
		String data = "{\"note\":\"a=1&b=2 + 100%\"}";
		assertTrue(IptvHttp.nethander.saveGameData(data));
		assertEquals(data, IptvHttp.nethander.getGameData());
	}

	@Test
	public void aFailedRequestIsSentAgainWithItsParametersThreeTimesAtMost() throws Exception {
		List<String> bodies = new ArrayList<>();
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			bodies.add(body.toString("UTF-8"));
			// Every request gets status 500 and no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		failing.start();
		String serverURL = NetHander.serverURL;
		NetHander.serverURL = "http://127.0.0.1:" + failing.getAddress().getPort();
		try {
			IptvHttp.nethander.getNickName();
			throw new AssertionError("no failure");
		} catch (JSONException expected) {
		} finally {
			NetHander.serverURL = serverURL;
			failing.stop(0);
		}
		String body = "userCode=" + NetHander.userCode;
		// Three identical bodies show the request was tried three times and each try carried
		// userCode.
		assertEquals(Arrays.asList(body, body, body), bodies);
	}

	@Test
	public void aFailedDownloadGivesNoImageAndNoAudio() throws Exception {
		// Binding and then closing a free loopback port gives a URL where nothing listens, so both
		// downloads fail to connect.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		String url = "http://127.0.0.1:" + closed.getLocalPort() + "/res";
		closed.close();
		assertNull(new DownLoad().creatImage(url + ".png"));
		assertNull(new DownLoad().creatAudio(url + ".mid", "audio/midi"));
	}
}
