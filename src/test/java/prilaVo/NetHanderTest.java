package prilaVo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravoro.data.IptvHttp;

import game.Game;

import org.junit.Test;

public class NetHanderTest {
	@Test
	public void scoreRankRankingAndNicknameComeFromTheServer() throws Exception {
		Game.start(Game.save(0));
		NetHander net = IptvHttp.nethander;
		NetHander.userCode = "player02";
		assertTrue(net.saveScore(90));
		NetHander.userCode = "player01";
		assertTrue(net.saveScore(70));
		assertEquals(70, net.getMyScore());
		assertEquals(2, net.getMyRank());
		assertArrayEquals(new String[][] { { "player02", "90" }, { "player01", "70" } }, net.getScoreList(1, 10));
		assertArrayEquals(new String[][] { { "player01", "70" } }, net.getScoreList(2, 1));
		assertEquals("player01", net.getNickName());
		NetHander.gameCode = "no-such-game";
		try {
			net.getMyScore();
			throw new AssertionError("no failure");
		} catch (PrilaVoException expected) {
		}
	}
}
