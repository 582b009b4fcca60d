package game;

import static org.junit.Assert.assertTrue;

import com.elrotec.common.BgElement;
import com.elrotec.common.Globe;
import com.elrotec.common.MapData;
import com.elrotec.common.View;
import com.elrotec.elements.Hero;
import com.elrotec.views.GameView;
import com.elrotec.views.HelpView;
import com.elrotec.views.KaiGuanView;
import com.elrotec.views.SelectView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import server.PlatformServer;

/** Runs the MIDlet in MicroEmulator's headless mode against the platform server stand-in. */
public class Game {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, BACK = -7;
	public static final String ACCOUNT_KEY = "data.player01.1001";
	public static File store;
	public static HttpServer server;
	public static GameCanvas canvas;

	/** Starts the stand-in holding save (null: a new player) and the game; returns the main menu once shown. */
	public static View start(String save) throws Exception {
		store = File.createTempFile("platform", ".properties");
		store.deleteOnExit();
		if (save != null) {
			Properties p = new Properties();
			p.setProperty(ACCOUNT_KEY, save);
			try (FileOutputStream out = new FileOutputStream(store)) {
				p.store(out, null);
			}
		}
		server = PlatformServer.start(0, store);
		String jad = new String(Files.readAllBytes(Paths.get("src/main/jad/GameMidlet.jad")), StandardCharsets.UTF_8)
				.replace("127.0.0.1:18080", "127.0.0.1:" + server.getAddress().getPort());
		File jadFile = File.createTempFile("game", ".jad");
		jadFile.deleteOnExit();
		Files.write(jadFile.toPath(), jad.getBytes(StandardCharsets.UTF_8));
		Headless.main(new String[] { "--resizableDevice", "640", "530", "--appclassloader", "system",
				"game.GameMidlet", "--propertiesjad", jadFile.getPath() });
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
		canvas = ((GameMidlet) MIDletBridge.getCurrentMIDlet()).rc;
		return waitForTop(v -> v != null && v.screenId == 1 && !v.isLoading);
	}

	/** As start, then ends the game's frame thread so a test can drive the game's parts alone. */
	public static void startQuiet() throws Exception {
		start("");
		GameCanvas.isExit = true;
		waitFor(() -> GameCanvas.currentScreenVer.isEmpty());
		Globe.keyBuff = 0;
	}

	/** A returning player's save: first-time help read, saveCount unlocked, the stars of the first levels. */
	public static String save(int saveCount, int... stars) {
		StringBuilder s = new StringBuilder("{\"number\":1,\"fir0\":0,\"fir1\":0,\"fir2\":0,\"saveCount\":" + saveCount);
		for (int i = 0; i < 25; i++) {
			s.append(",\"sta" + i + "\":" + (i < stars.length ? stars[i] : 0));
		}
		return s.append("}").toString();
	}

	/** From the main menu, opens the level select screen and there the selected level. */
	public static GameView openLevel() throws InterruptedException {
		press(OK, () -> top() instanceof SelectView);
		waitForTop(v -> v instanceof SelectView && !v.isLoading);
		press(OK, () -> top() instanceof KaiGuanView);
		return levelReady();
	}

	/** Waits for a level to be loaded and its intro to end; a first-time help may open over it. */
	public static GameView levelReady() throws InterruptedException {
		waitForTop(v -> v instanceof HelpView
				|| v instanceof GameView && !v.isLoading && ((GameView) v).kaiGuanView.frm > 9);
		return (GameView) GameCanvas.currentScreenVer.elementAt(0);
	}

	/** Plays the moves (U, D, L, R), each until the hero stands again or the level is finished. */
	public static void play(GameView view, String moves) throws InterruptedException {
		for (int i = 0; i < moves.length(); i++) {
			Hero hero = view.hero;
			int x = hero.x, y = hero.y;
			press(new int[] { UP, DOWN, LEFT, RIGHT }["UDLR".indexOf(moves.charAt(i))],
					() -> hero.x != x || hero.y != y || hero.hole != 0 || view.isFinish);
			waitFor(() -> view.isFinish || hero.directionMove == -1 && hero.hole == 0);
		}
	}

	/**
	 * A level view built from rows of cells, as MapData would build it from a map: H hero, # wall,
	 * B box, * and + stars, E open exit, C closed exit, K key, P and Q pipes.
	 */
	public static GameView board(String... rows) {
		GameView view = new GameView(0);
		GameView.elementImages = new Image[5];
		for (int i = 0; i < 5; i++) {
			GameView.elementImages[i] = Globe.createImage("/element/element" + i + ".png");
		}
		GameView.roadVector = new Vector();
		MapData map = new MapData();
		Vector[] lists = { new Vector(), new Vector(), new Vector() };
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length(); c++) {
				int type = " #B*+ECKPQH".indexOf(rows[r].charAt(c));
				int x = MapData.offsetX + 28 + 56 * c, y = MapData.offsetY + 28 + 56 * r;
				if (type == 10) {
					map.x_hero = x;
					map.y_hero = y;
				} else if (type > 0) {
					BgElement element = new BgElement(x, y, type, map);
					if (type == 3 || type == 4 || type == 7) {
						map.otherVector.addElement(element);
					} else {
						lists[type == 1 ? 0 : type == 2 ? 1 : 2].addElement(element);
					}
				}
			}
		}
		map.wallBgElements = new BgElement[lists[0].size()];
		lists[0].copyInto(map.wallBgElements);
		map.boxBgElements = new BgElement[lists[1].size()];
		lists[1].copyInto(map.boxBgElements);
		map.otherBgElements = new BgElement[lists[2].size()];
		lists[2].copyInto(map.otherBgElements);
		view.mapData = map;
		view.hero = new Hero(0, map);
		view.hero.setCoord(map.x_hero, map.y_hero);
		view.gameCount = 9;
		view.isLoading = false;
		return view;
	}

	/** Moves the hero of a board (0 up, 1 down, 2 left, 3 right) and updates until it stands or wins. */
	public static int move(GameView view, int direction) {
		view.hero.setDirectionMove(direction);
		int updates = 0;
		do {
			view.update();
			updates++;
			assertTrue("still moving after 200 updates", updates < 200);
		} while (!view.hero.isWin && (view.hero.directionMove != -1 || view.hero.hole != 0 || view.isFinish));
		return updates;
	}

	/** The cell {column, row} of a board position. */
	public static int[] cell(int x, int y) {
		return new int[] { (x - MapData.offsetX - 28) / 56, (y - MapData.offsetY - 28) / 56 };
	}

	/** The top view, or null; the lock keeps the frame thread from emptying the stack between the two reads. */
	public static View top() {
		synchronized (GameCanvas.currentScreenVer) {
			int n = GameCanvas.currentScreenVer.size();
			return n == 0 ? null : (View) GameCanvas.currentScreenVer.elementAt(n - 1);
		}
	}

	/** Waits until the top view, read once a check, passes the test, and returns that view. */
	public static View waitForTop(Predicate<View> test) throws InterruptedException {
		View[] top = new View[1];
		waitFor(() -> test.test(top[0] = top()));
		return top[0];
	}

	/** Waits up to 600 frames of the game's thread (or two minutes) for the condition, then for that frame's end. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		int frames = 0, last = Globe.gameFrame;
		long until = System.currentTimeMillis() + 120000;
		while (!condition.getAsBoolean()) {
			if (Globe.gameFrame != last) {
				last = Globe.gameFrame;
				frames++;
			}
			assertTrue("waited 600 frames", frames < 600 && System.currentTimeMillis() < until);
			Thread.sleep(2);
		}
		frameEnd();
	}

	/**
	 * While the game's thread runs, waits for the frame it is in to end: a condition can show in the
	 * middle of an update, before the rest of it (a view's next fields, the next view) is done.
	 */
	static void frameEnd() throws InterruptedException {
		int frame = Globe.gameFrame;
		while (canvas != null && canvas.th.isAlive() && Globe.gameFrame == frame) {
			Thread.sleep(2);
		}
	}

	/** Presses the key until its effect shows, then waits for that frame's end; a press that a frame cleared unread is sent again. */
	public static void press(int key, BooleanSupplier effect) throws InterruptedException {
		boolean shown = effect.getAsBoolean();
		for (int tries = 0; tries < 6 && !shown; tries++) {
			canvas.keyPressed(key);
			shown = frames(8, effect);
		}
		assertTrue("key " + key + " took no effect", shown);
		frameEnd();
	}

	/** Presses the key until the top view, read once a check, passes the test, and returns that view. */
	public static View press(int key, Predicate<View> test) throws InterruptedException {
		View[] top = new View[1];
		press(key, () -> test.test(top[0] = top()));
		return top[0];
	}

	/** Waits the given number of frames, or less once the condition holds; tells whether it held. */
	public static boolean frames(int count, BooleanSupplier until) throws InterruptedException {
		int last = Globe.gameFrame;
		for (int frames = 0; frames < count; Thread.sleep(2)) {
			if (until.getAsBoolean()) {
				return true;
			}
			if (Globe.gameFrame != last) {
				last = Globe.gameFrame;
				frames++;
			}
		}
		return until.getAsBoolean();
	}

	/** The save the stand-in holds for the player. */
	public static String saved() {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(store)) {
			p.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return p.getProperty(ACCOUNT_KEY, "");
	}
}
