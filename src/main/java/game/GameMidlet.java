/*
 * Serves as the MIDlet entry point. Field initialisers run before the constructor body, so the
 * GameCanvas and its thread exist before IptvHttp.init. startApp shows the canvas, and exit opens
 * GoBackUrl through platformRequest when it is non-empty before notifyDestroyed.
 */
package game;

import com.bravoro.data.IptvHttp;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet {
	Display dis = Display.getDisplay(this);
	GameCanvas rc = new GameCanvas(this);

	public GameMidlet() {
		IptvHttp.init(this);
	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {
	}

	protected void pauseApp() {

	}

	protected void startApp() throws MIDletStateChangeException {
		dis.setCurrent(rc);
	}

	public void exit() {
		try {
			destroyApp(true);
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
		try {
			if (rc.GoBackUrl != null && !rc.GoBackUrl.equals(""))
				platformRequest(rc.GoBackUrl);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDestroyed();
	}
}
