/*
 * Creates the game canvas along with the MIDlet, shows it on the display, and on exit drops the
 * canvas and tells the platform that the MIDlet is destroyed.
 */
package entry;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FrameMidlet extends MIDlet {
	public GameCanvas canvas = new GameCanvas(this);
	
	public FrameMidlet() {
		Display display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}

	public void startApp() { }
	public void pauseApp() { }
	/**
	 * exitApp goes through here with true.
	 */
	public void destroyApp(boolean unconditional) {
		canvas = null;
		notifyDestroyed();
	}
	
	public void exitApp() {
		destroyApp(true);
	}
}
