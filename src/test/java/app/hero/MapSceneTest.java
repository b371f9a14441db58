/*
 * Plays whole battles on screen 20 through key presses and checks placing, magic, the results and
 * the screens that follow. Each test starts without saves and with ScreenConfig.speed 1, in area 0
 * at level 0 with 500 gold. The preset slots put opened heroes 0 and 24 on keys 1 and 2, unopened
 * hero 21 on key 3, and leave the rest empty. That level has 6 enemies of 10 health each.
 */
package app.hero;

import static entry.Game.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;

public class MapSceneTest {
	private GameData progress;

	@Before
	public void areaOneLevelOneWithItsPresets() throws Exception {
		clearSaves();
		ScreenConfig.speed = 1;
		progress = new GameData();
		progress.slots = new int[] { 0, 24, -21, -100, -100, -100, -100, -100 };
	}

	/**
	 * Casts every listed magic as it recharges until the battle ends, and returns its result. The
	 * keys of magics 1 to 4 do not close the result panel.
	 */
	private int fight(int... magics) throws Exception {
		Object battle = scene(20);
		// Polls until result leaves 0, sleeping briefly so ticks run between rounds of key
		// presses.
		while (intField(battle, "result") == 0) {
			for (int magic : magics) {
				press(magic);
			}
			Thread.sleep(20);
		}
		return intField(battle, "result");
	}

	@Test
	public void aWonBattlePaysGoldOpensTheNextLevelAndSavesTheGame() throws Exception {
		progress.levels[1] = 1;
		open(20, progress);
		Object battle = scene(20);
		// Key 1 places hero 0 at lane 0, column 0. Down, right and key 2 then place hero 24 at
		// lane 1, column 1.
		press(49, -2, -4, 50);
		int[][] defenders = (int[][]) field(battle, "defenders");
		assertEquals(0, defenders[0][0]);
		assertEquals(24, defenders[1][1]);
		// Magic 1 (key 6) has a level, so casting it wins. 6 enemies at 50 gold each make 500 +
		// 300 = 800, and level 2 of area 0 opens.
		assertEquals(1, fight(54));
		assertEquals(800, progress.coins);
		assertTrue(progress.grid[0][1]);
		GameData saved = new GameData();
		GameCanvas.instance.renderer.loadGame(saved);
		assertEquals(800, saved.coins);
		assertTrue(saved.grid[0][1]);
		// -5 closes the result panel, and level select opens with the next level selected.
		press(-5);
		await("level select", () -> ScreenConfig.cursor == 12 && scene(12) != null);
		assertEquals(1, intField(scene(12), "selectedIndex"));
	}

	@Test
	public void aLostBattleGainsNothing() throws Exception {
		open(20, progress);
		// With no defenders and no casts, an enemy walks past the left edge. Gold, the open levels
		// and the save all stay as they were.
		assertEquals(2, fight());
		assertEquals(500, progress.coins);
		assertFalse(progress.grid[0][1]);
		assertFalse(GameCanvas.instance.renderer.hasSave("sjmGame"));
		press(-7);
		await("level select", () -> ScreenConfig.cursor == 12);
	}

	@Test
	public void winningTheEighthLevelOpensTheNextArea() throws Exception {
		// Level 8 has 6 + 14 = 20 enemies of 10 + 14 = 24 health. Each cast of a level-3 magic
		// does 30 damage, and winning this level opens area 1 and its first level.
		progress.lastSelected = 7;
		progress.levels = new int[] { 0, 3, 3, 3, 0 };
		open(20, progress);
		assertEquals(1, fight(54, 55, 56));
		assertTrue(progress.unlocked[1]);
		assertTrue(progress.grid[1][0]);
	}

	@Test
	public void placingNeedsAnOpenedSlotAFreeCellAndAHeroNotOnTheFieldYet() throws Exception {
		open(20, progress);
		int[][] defenders = (int[][]) field(scene(20), "defenders");
		// Key 3 holds unopened hero 21 and key 4 an empty slot, so neither places a hero.
		press(51, 52);
		assertEquals(-1, defenders[0][0]);
		// Key 2 finds the cell already taken.
		press(49, 50);
		assertEquals(0, defenders[0][0]);
		// Hero 0 is already on the field, so it cannot be placed a second time.
		press(-4, 49);
		assertEquals(-1, defenders[0][1]);
		press(48);
		// Key 0 on the empty cell does nothing. Removing the hero at column 0 frees hero 0 to be
		// placed in column 1.
		press(-3, 48, -4, 49);
		assertEquals(-1, defenders[0][0]);
		assertEquals(0, defenders[0][1]);
		// The second page holds only empty slots, so nothing is placed.
		press(35, -4, 49);
		assertEquals(-1, defenders[0][2]);
	}

	@Test
	public void magicNeedsALevelAndARecharge() throws Exception {
		open(20, progress);
		Object battle = scene(20);
		int[] charge = (int[]) field(battle, "magicCharge");
		// Key 9 is magic 4, which is at level 0, so nothing is cast and its charge stays full.
		press(57);
		assertEquals(150, charge[4]);
		// Magic 0 is at level 1, so casting it empties its charge, which then only grows. A second
		// press before the charge is full casts nothing.
		press(53);
		int after = charge[0];
		assertTrue(after < 150);
		press(53);
		assertTrue(charge[0] >= after);
	}

	@Test
	public void theInGameMenuContinuesTheSameBattleAndGoingBackSavesForContinue() throws Exception {
		ScreenConfig.speed = 5;
		progress.coins = 1234;
		progress.levels[1] = 2;
		progress.unlocked[1] = true;
		progress.grid[1][2] = true;
		progress.heroStates[7] = 0;
		open(20, progress);
		Object battle = scene(20);
		// Places hero 0, then -6 opens the in-game menu (screen 30).
		press(49, -6);
		await("the in-game menu", () -> scene(30) != null);
		int tick = intField(battle, "tick");
		// -5 continues the same battle object from its tick and keeps its defender.
		press(-5);
		await("the battle", () -> ScreenConfig.cursor == 20 && scene(30) == null);
		assertSame(battle, scene(20));
		await("the battle to go on", () -> intField(battle, "tick") > tick);
		assertEquals(0, ((int[][]) field(battle, "defenders"))[0][0]);
		press(-6);
		await("the in-game menu", () -> scene(30) != null);
		// Three downs and -5, then -6, go back to the main menu.
		press(-2, -2, -2, -5, -6);
		await("the main menu", () -> scene(2) != null);
		// A save now exists, so -5 on a fresh main menu continues and loads the progress saved on
		// the way back.
		open(2, new GameData());
		press(-5);
		await("area select", () -> ScreenConfig.cursor == 13);
		GameData loaded = GameCanvas.instance.gameData;
		assertEquals(1234, loaded.coins);
		assertEquals(2, loaded.levels[1]);
		assertTrue(loaded.unlocked[1]);
		assertTrue(loaded.grid[1][2]);
		assertEquals(0, loaded.heroStates[7]);
	}

	@Test
	public void theRightSoftKeyPausesTheBattleUntilFire() throws Exception {
		open(20, progress);
		// -7 pauses the canvas, and fire resumes it on the same screen.
		press(-7);
		assertEquals(1, intField(GameCanvas.instance, "paused"));
		GameCanvas.instance.keyPressed(-5);
		assertEquals(0, intField(GameCanvas.instance, "paused"));
		assertEquals(20, ScreenConfig.cursor);
	}
}
