package app.engine;

import javax.microedition.midlet.MIDlet;

/** A MIDlet that does nothing, so the engine tests have the MIDP host without the game loop. */
public class IdleMidlet extends MIDlet {
	protected void startApp() {
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
