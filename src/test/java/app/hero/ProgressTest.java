/*
 * Drives the stage-selection flow of the running game through Game's helpers. Each test starts
 * from cleared saves and its own GameData, opens a screen by cursor, presses keys, then checks the
 * screen's private state fields and the progress fields that the screen changes. Screens hand over
 * through ScreenConfig.cursor: area select 13, level select 12, presets 10, hero select 14,
 * upgrades 11 and battle 20. The game instance is shared by every test in the JVM, so any progress
 * not reset in setup carries over between tests.
 */
package app.hero;

import static entry.Game.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;

public class ProgressTest {
	private GameData progress;

	/**
	 * Deletes the stores before each test so a screen cannot load progress that an earlier test
	 * saved.
	 */
	@Before
	public void newProgress() throws Exception {
		clearSaves();
		progress = new GameData();
	}

	@Test
	public void areaSelectWrapsRefusesALockedAreaAndOpensAnOpenOne() throws Exception {
		// With area 1 open, area select starts with index 1 selected.
		progress.unlocked[1] = true;
		open(13, progress);
		Object areas = scene(13);
		assertEquals(1, intField(areas, "selectedIndex"));
		// Three presses of one key bring the selection from 1 back to 0, so the list wraps past
		// its end.
		press(-2, -2, -2);
		assertEquals(0, intField(areas, "selectedIndex"));
		// The marker sits on the middle of the selected row.
		Image[] frame = (Image[]) field(areas, "heroImages");
		Image[] maps = (Image[]) field(areas, "mapImages");
		// The top-left pixel of map image 5 gives the marker colour that the back buffer is
		// compared against.
		int marker = pixel(maps[5], 0, 0);
		// The row's middle is found from the heights of the screen's own images, so the check
		// follows the artwork rather than fixed pixel numbers.
		int middle = ScreenConfig.screenHeight - frame[1].getHeight() - frame[4].getHeight() + maps[0].getHeight() / 2;
		await("the marker on row 0", () -> pixel(GameCanvas.instance.backBuffer, ScreenConfig.halfWidth, middle) == marker);
		// Selecting the other area and confirming gives state 1, the refusal for a locked area.
		// The back key then returns the screen to state 0.
		press(-1, -5);
		assertEquals(1, intField(areas, "state"));
		press(-7);
		assertEquals(0, intField(areas, "state"));
		press(-1, -1, -5);
		await("level select", () -> ScreenConfig.cursor == 12);
		assertEquals(1, progress.area);
		// Reopening area select and backing out returns to the main menu (cursor 2).
		show(13);
		press(-7);
		assertEquals(2, ScreenConfig.cursor);
	}

	@Test
	public void levelSelectStartsOnTheHighestOpenLevelAndSendsAreaOneToThePresets() throws Exception {
		// With levels 1 and 2 of area 0 open, the selection starts on 2, the highest open level.
		progress.grid[0][1] = true;
		progress.grid[0][2] = true;
		open(12, progress);
		Object levels = scene(12);
		assertEquals(2, intField(levels, "selectedIndex"));
		press(-4, -5);
		assertEquals(1, intField(levels, "state"));
		// Confirming a level in area 0 goes to the presets and stores the level in lastSelected.
		// The same confirm in area 1 goes to hero select instead.
		press(-7, -3, -5);
		await("the preset defenders", () -> ScreenConfig.cursor == 10);
		assertEquals(2, progress.lastSelected);
		progress.area = 1;
		progress.grid[1][0] = true;
		show(12);
		press(-5);
		await("hero select", () -> ScreenConfig.cursor == 14);
		show(12);
		press(-7);
		assertEquals(13, ScreenConfig.cursor);
	}

	@Test
	public void presetSlotsOpenForGoldAndSayWhenOpenedOrLocked() throws Exception {
		progress.lastSelected = 1;
		open(10, progress);
		Object presets = scene(10);
		// Level 1 builds this slot layout. Buying slot 3 later turns its -21 into 21 and leaves
		// 400 coins.
		assertArrayEquals(new int[] { 21, 0, 24, -21, -100, -100, -100, -100 }, progress.slots);
		press(-4, -4, -4, -5);
		assertEquals(3, intField(presets, "state"));
		press(-6);
		assertEquals(400, progress.coins);
		assertEquals(21, progress.slots[3]);
		press(-5);
		assertEquals(1, intField(presets, "state"));
		// Confirming a -100 slot gives state 2, the locked message.
		press(-7, -4, -5);
		assertEquals(2, intField(presets, "state"));
		press(-7, -6);
		await("the upgrade screen", () -> ScreenConfig.cursor == 11);
		// The upgrade screen records which screen opened it so that back can return there.
		assertEquals(10, ScreenConfig.upgradeReturnCursor);
	}

	@Test
	public void aSlotShortOfGoldStaysShutAndABoughtOneIsRefundedWhenThePresetsAreBuiltAgain() throws Exception {
		progress.lastSelected = 6;
		progress.coins = 150;
		open(10, progress);
		// The purchase costs 100 coins, 150 down to 50, and opens slot 4 as 21.
		press(-2, -5, -6);
		assertEquals(50, progress.coins);
		assertEquals(21, progress.slots[4]);
		// The next slot (-16) costs more than the 50 coins left, so it gives state 4 and changes
		// nothing.
		press(-4, -5, -6);
		assertEquals(4, intField(scene(10), "state"));
		assertEquals(-16, progress.slots[5]);
		assertEquals(50, progress.coins);
		press(-7, -7);
		await("level select", () -> ScreenConfig.cursor == 12);
		// Building the presets again refunds the bought slot: the coins go back to 150 and slot 4
		// back to -21.
		show(10);
		assertEquals(150, progress.coins);
		assertEquals(-21, progress.slots[4]);
	}

	@Test
	public void heroSelectTogglesOwnedHeroesBuysBuyableOnesAndShowsLockedConditions() throws Exception {
		progress.area = 1;
		open(14, progress);
		HeroSelectScreen3 heroes = (HeroSelectScreen3) scene(14);
		press(-6);
		assertEquals(1, intField(heroes, "state"));
		// Confirming the first hero puts 24 in slot 0, and confirming again clears the slot to
		// -100.
		press(-7, -5);
		assertEquals(24, progress.slots[0]);
		press(-5);
		assertEquals(-100, progress.slots[0]);
		press(-5, -4, -5);
		assertArrayEquals(new int[] { 24, 0, -100, -100, -100, -100, -100, -100 }, progress.slots);
		press(-4, -5);
		assertEquals(2, intField(heroes, "state"));
		// The purchase costs 2000 (2500 down to 500), sets hero 1 to 0, and leaves hero 2 at -1.
		progress.coins = 2500;
		press(-7, -5);
		assertEquals(3, intField(heroes, "state"));
		press(-6);
		assertEquals(0, progress.heroStates[1]);
		assertEquals(500, progress.coins);
		assertEquals(-1, progress.heroStates[2]);
		press(-3, -5);
		assertEquals(4, intField(heroes, "state"));
		press(-7, -6);
		await("the upgrade screen", () -> ScreenConfig.cursor == 11);
		assertEquals(14, ScreenConfig.upgradeReturnCursor);
	}

	@Test
	public void passedAreasAndLevelsOpenTheirHeroesAndEachPurchaseOpensTheNextInItsChain() throws Exception {
		progress.area = 1;
		progress.coins = 5000;
		progress.unlocked[1] = true;
		progress.unlocked[2] = true;
		progress.grid[0][3] = true;
		progress.grid[0][5] = true;
		progress.grid[2][3] = true;
		open(14, progress);
		// Passed areas and levels leave these heroes at -1, heroes 13 to 15 at 0, and heroes 6 and
		// 17 at -2.
		for (int hero : new int[] { 5, 8, 9, 21, 22, 23, 10, 18, 19, 20, 12, 16 }) {
			assertEquals("hero " + hero, -1, progress.heroStates[hero]);
		}
		for (int hero : new int[] { 13, 14, 15 }) {
			assertEquals("hero " + hero, 0, progress.heroStates[hero]);
		}
		assertEquals(-2, progress.heroStates[6]);
		assertEquals(-2, progress.heroStates[17]);
		int[] order = (int[]) field(scene(14), "heroOrder");
		// Presses once for each entry before hero 16 in heroOrder, so the test does not depend on
		// the display order.
		for (int i = 0; order[i] != 16; i++) {
			press(-4);
		}
		press(-5, -6);
		assertEquals(0, progress.heroStates[16]);
		// Hero 16 costs 1250 (5000 down to 3750), and buying it raises hero 17 from -2 to -1.
		assertEquals(3750, progress.coins);
		assertEquals(-1, progress.heroStates[17]);
	}

	@Test
	public void upgradesPayTheCurrentLevelsPriceUpToTheTopLevel() throws Exception {
		ScreenConfig.upgradeReturnCursor = 14;
		open(11, progress);
		Object upgrades = scene(11);
		press(-5);
		assertEquals(3, intField(upgrades, "mode"));
		// The buy raises upgrade 0 to level 2 and spends all the coins.
		press(-6);
		assertEquals(2, progress.levels[0]);
		assertEquals(0, progress.coins);
		press(-5);
		assertEquals(1, intField(upgrades, "mode"));
		// At level 3 the confirm gives mode 2, the top-level case.
		progress.levels[0] = 3;
		press(-7, -5);
		assertEquals(2, intField(upgrades, "mode"));
		press(-7, -2);
		progress.coins = 2000;
		// Level 1 of the second upgrade costs exactly 2000.
		press(-5, -6);
		assertEquals(1, progress.levels[1]);
		assertEquals(0, progress.coins);
		press(-7);
		assertEquals(14, ScreenConfig.cursor);
		// From a fresh upgrade screen the soft key starts the battle (cursor 20).
		show(11);
		press(-6);
		await("the battle", () -> ScreenConfig.cursor == 20);
	}

	/**
	 * Reads one pixel with a scan length of 1 and masks off the alpha byte, so compared colours
	 * ignore transparency.
	 */
	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
