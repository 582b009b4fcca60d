/*
 * Builds small boards from rows of characters with Game.board and makes one move at a time with
 * Game.move, checking cells through Game.cell. As these tests use them, H is the hero, # a wall, B
 * a box, C a closed exit, * and + pick-ups, K the key and P a pipe.
 */
package com.elrotec.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrotec.common.BgElement;
import com.elrotec.elements.Hero;

import game.Game;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of a level: moving, boxes, pick-ups, the exit and pipes. */
public class BoardRulesTest {
	/**
	 * Direction codes handed to Game.move.
	 */
	static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;

	@BeforeClass
	public static void quietGame() throws Exception {
		Game.startQuiet();
	}

	static void assertCell(int column, int row, int x, int y) {
		assertArrayEquals(new int[] { column, row }, Game.cell(x, y));
	}

	@Test
	public void heroSlidesUntilAWallOrTheEdgeAndPassesBesideWalls() {
		// The wall at column 4 stops the hero at 3. Moving down, the hero passes the wall at
		// column 1 on row 3 and stops at row 7, so the board is eight rows deep although only four
		// rows are given.
		GameView view = Game.board("H...#.....", "..........", "..........", ".#........");
		Game.move(view, RIGHT);
		assertCell(3, 0, view.hero.x, view.hero.y);
		Game.move(view, LEFT);
		assertCell(0, 0, view.hero.x, view.hero.y);
		Game.move(view, DOWN);
		assertCell(0, 7, view.hero.x, view.hero.y);
	}

	@Test
	public void boxChainIsPushedUntilBlocked() {
		// Boxes at 2 and 3 slide on until the wall at 8 stops them at 6 and 7, and the hero stops
		// right behind them at 5.
		GameView view = Game.board("H.BB....#.");
		Game.move(view, RIGHT);
		assertCell(5, 0, view.hero.x, view.hero.y);
		assertCell(6, 0, view.mapData.boxBgElements[0].x, view.mapData.boxBgElements[0].y);
		assertCell(7, 0, view.mapData.boxBgElements[1].x, view.mapData.boxBgElements[1].y);
	}

	@Test
	public void chainWhoseFarBoxIsBlockedStopsTheHero() {
		// With a wall right behind the far box, neither box moves and the hero stays at 1, next to
		// the first box.
		GameView view = Game.board("H.BB#.....");
		Game.move(view, RIGHT);
		assertCell(1, 0, view.hero.x, view.hero.y);
		assertCell(2, 0, view.mapData.boxBgElements[0].x, view.mapData.boxBgElements[0].y);
		assertCell(3, 0, view.mapData.boxBgElements[1].x, view.mapData.boxBgElements[1].y);
	}

	@Test
	public void closedExitBumpsTheHeroBack() {
		// Walking into the closed exit at 4 leaves the hero at 3 and moves the exit to stage 1
		// with sprite id 3, without finishing the level.
		GameView view = Game.board("H...C.....");
		Game.move(view, RIGHT);
		assertCell(3, 0, view.hero.x, view.hero.y);
		BgElement exit = view.mapData.otherBgElements[0];
		assertEquals(1, exit.stage);
		assertEquals(3, exit.sprite.getId());
		assertTrue(!view.isFinish);
	}

	@Test
	public void starsAddPointsKeyOpensTheExitWhichWinsAfterItsAnimation() {
		// The * and + ahead of the key add up to 3 stars. After the key the exit becomes type 5,
		// the level is won and the exit's sprite ends on frame 14.
		GameView view = Game.board("H*+K..C...");
		Game.move(view, RIGHT);
		assertEquals(3, view.star);
		BgElement exit = view.mapData.otherBgElements[0];
		assertEquals(5, exit.type);
		assertTrue(view.isFinish && view.hero.isWin && exit.isNull);
		assertEquals(14, exit.sprite.getCurrentFrame());
	}

	@Test
	public void pipeLeadsOutOfItsTwinInTheSameDirection() {
		// Pipes sit at column 2 row 0 and column 5 row 2. Going right, the hero comes out of the
		// twin still moving right and stops at 7, before the wall at 8; going left sends him back
		// through the pair to column 0 of row 0.
		GameView view = Game.board(
				"H.P.......",
				"..........",
				".....P..#.");
		Game.move(view, RIGHT);
		assertCell(7, 2, view.hero.x, view.hero.y);
		Game.move(view, LEFT);
		assertCell(0, 0, view.hero.x, view.hero.y);
	}

	@Test
	public void blockedPipeSendsTheHeroBack() {
		// The twin at 7 has a wall right behind it, so the hero is sent back to column 1 and his
		// hole is 0.
		GameView view = Game.board("H.P....P#.");
		Hero hero = view.hero;
		Game.move(view, RIGHT);
		assertCell(1, 0, hero.x, hero.y);
		assertEquals(0, hero.hole);
	}
}
