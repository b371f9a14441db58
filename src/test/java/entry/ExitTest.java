/*
 * Drives the main menu's two prompts while a Message listener collects every text the emulator
 * reports. Backing out of the first prompt (state 88) returns to state 0 and restarts the title
 * music. Confirming the exit prompt (state 101) clears the MIDlet's canvas, and the portal request
 * then appears among the reported texts.
 */
package entry;

import static entry.Game.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

import app.engine.SoundPlayer;
import app.hero.MainMenu;
import app.screen.GameData;

public class ExitTest {
	@Test
	public void thePortalPromptGoesBackAndTheExitPromptClosesTheGameAndAsksForThePortal() throws Exception {
		Vector<String> requests = new Vector<String>();
		Message.addListener((level, title, text, cause) -> requests.add(text));
		open(2, new GameData());
		FrameMidlet midlet = GameCanvas.midlet;
		MainMenu menu = (MainMenu) scene(2);
		press(-2, -2, -5);
		assertEquals(88, menu.state);
		// Cleared so that the next check proves backing out set the music path again.
		SoundPlayer.currentPath = "";
		press(-7);
		assertEquals(0, menu.state);
		assertEquals("/audio/title.mid", SoundPlayer.currentPath);
		press(-1, -5);
		assertEquals(100, menu.state);
		press(-7);
		assertEquals(101, menu.state);
		assertNotNull(midlet.canvas);
		press(-6);
		assertNull(midlet.canvas);
		await("the portal request", () -> requests.toString().contains("http://portal.example/start"));
	}
}
