/*
 * Checks the launch sequence. The splash scene waits on a sound prompt, and answering it sets mode
 * 4. The title follows the logo, and a key then opens the menu.
 */
package entry;

import static entry.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;

import app.screen.ScreenConfig;

public class StartTest {
	@Test
	public void launchAsksForSoundThenShowsTheTitleAndAnyKeyOpensTheMenu() throws Exception {
		canvas();
		await("the sound prompt", () -> scene(0) != null && (Boolean) field(scene(0), "pendingMusic"));
		press(-6);
		assertEquals(4, ScreenConfig.mode);
		await("the title after the logo animation", () -> ScreenConfig.cursor == 1 && scene(1) != null);
		press(35);
		await("the main menu", () -> scene(2) != null);
	}
}
