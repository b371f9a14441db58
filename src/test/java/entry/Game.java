package entry;

import java.lang.reflect.Field;

import org.microemu.app.Headless;

import app.screen.GameData;
import app.screen.ScreenConfig;

/**
 * Runs the real MIDlet once per test JVM in MicroEmulator's headless mode on its 240x320 large
 * device (in-memory record store) and drives it as the host does: keys through keyPressed,
 * pauses through hideNotify.
 */
public final class Game {
	public interface Condition {
		boolean holds() throws Exception;
	}

	private Game() {
	}

	/** Starts the MIDlet the way the emulator starts it, once, and waits for its canvas. */
	public static synchronized GameCanvas canvas() throws Exception {
		if (GameCanvas.instance == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml", "--appclassloader", "system",
					"entry.FrameMidlet" });
			await("the canvas", () -> GameCanvas.instance != null && GameCanvas.instance.renderer != null);
		}
		return GameCanvas.instance;
	}

	public static void await(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	/** Presses each key once its screen has taken the one before. */
	public static void press(int... keys) throws Exception {
		canvas();
		for (int key : keys) {
			await("the previous key to be taken", () -> ScreenConfig.keyCode == 0);
			GameCanvas.instance.keyPressed(key);
			await("key " + key + " to be taken", () -> ScreenConfig.keyCode == 0);
		}
	}

	/** Deletes the saved game and settings. */
	public static void clearSaves() throws Exception {
		canvas().renderer.deleteStore("sjmGame");
		GameCanvas.instance.renderer.deleteStore("sjmsetup");
	}

	/**
	 * Opens the screen on the given cursor with the given progress, as a player who reached it
	 * would find it, and waits until it is built.
	 */
	public static void open(int cursor, GameData progress) throws Exception {
		canvas().gameData = progress;
		ScreenConfig.cursor = 1;
		await("the title screen", () -> scene(1) != null);
		show(cursor);
	}

	/** Moves to the screen on the given cursor, as the screens themselves do, and waits for it. */
	public static void show(int cursor) throws Exception {
		ScreenConfig.cursor = cursor;
		await("screen " + cursor, () -> scene(cursor) != null);
	}

	private static final String[] SCENES = { "splashScene", "titleScene", "menuScene", null, null, null, null, null, null, null,
			"presetScene", "upgradeScene", "levelScene", "areaScene", "heroScene", null, null, null, null, null, "mapScene" };

	/** The screen GameCanvas shows on the given cursor, or null while it is not built. */
	public static Object scene(int cursor) throws Exception {
		String name = cursor == 30 ? "optionsScene" : cursor == 40 ? "pauseScene" : SCENES[cursor];
		return field(GameCanvas.instance, name);
	}

	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static int intField(Object owner, String name) throws Exception {
		return ((Integer) field(owner, name)).intValue();
	}
}
