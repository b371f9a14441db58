/*
 * Checks that a new game started from the main menu opens the rules on the pause scene (cursor
 * 40). The rules text appears a few characters at a time, and a key shows the rest of the page at
 * once. Each later key turns a page until the last one, and leaving the rules opens area select
 * (cursor 13).
 */
package app.hero;

import static entry.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;

import app.engine.TextRenderer;
import app.screen.GameData;
import app.screen.ScreenConfig;

public class PauseSceneTest {
	@Test
	public void aNewGameRevealsTheRulesPageByPageThenOpensAreaSelect() throws Exception {
		clearSaves();
		open(2, new GameData());
		press(-5);
		await("the rules screen", () -> scene(40) != null);
		PauseScene rules = (PauseScene) scene(40);
		TextRenderer text = (TextRenderer) field(rules, "textRenderer");
		await("the first characters", () -> text.lastColumn > 3);
		assertTrue((Boolean) field(rules, "revealing"));
		press(-5);
		assertFalse((Boolean) field(rules, "revealing"));
		int pages = 1;
		// The loop runs while the rules stay on cursor 40. Page turns are counted here and must
		// end equal to the renderer's own page count.
		while (ScreenConfig.cursor == 40) {
			press(-5);
			if (ScreenConfig.cursor == 40) {
				assertEquals(pages++, intField(rules, "page"));
				await("the page to reveal", () -> !(Boolean) field(rules, "revealing"));
			}
		}
		assertTrue(pages > 1);
		assertEquals(pages, text.pageCount);
		await("area select", () -> scene(13) != null);
	}
}
