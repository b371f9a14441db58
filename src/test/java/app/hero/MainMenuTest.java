/*
 * Drives the main menu (screen 2) through key presses and checks its states, the setup it stores
 * and the screens it opens. Before each test the saves are cleared, the sound mode is set to 0 and
 * the speed to 5, and the menu opens with a new GameData. Later screens are recognised by their
 * cursor ids: 40 for the rules, 13 for area select and 12 for level select.
 */
package app.hero;

import static entry.Game.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import app.engine.SoundPlayer;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;

public class MainMenuTest {
	private MainMenu menu;

	@Before
	public void openTheMenu() throws Exception {
		clearSaves();
		ScreenConfig.mode = 0;
		ScreenConfig.speed = 5;
		open(2, new GameData());
		menu = (MainMenu) scene(2);
	}

	@Test
	public void setupTogglesSoundCyclesSpeedAndTheTitleReadsItBack() throws Exception {
		// Up from the first item wraps to item 6, and down wraps back to 0.
		press(-1);
		assertEquals(6, menu.cursor);
		press(-2);
		assertEquals(0, menu.cursor);
		// Item 3 is setup, which the menu shows as state 3.
		press(-2, -2, -2, -5);
		assertEquals(3, menu.state);
		// Right and left toggle the sound mode between 0 and 4.
		press(-4);
		assertEquals(4, ScreenConfig.mode);
		press(-3);
		assertEquals(0, ScreenConfig.mode);
		// Right sets mode 4 again. Down moves to the speed row, where right turns 5 into 1, the
		// next right gives 10, and two lefts return to 5.
		press(-4, -2, -4);
		assertEquals(1, ScreenConfig.speed);
		press(-4);
		assertEquals(10, ScreenConfig.speed);
		press(-3, -3);
		assertEquals(5, ScreenConfig.speed);
		// One more left makes the speed 10. -7 leaves setup and stores speed and mode, which read
		// back as {10, 4}. show(1) opens the title screen, and that screen must restore speed 10
		// from the store.
		press(-3, -7);
		assertEquals(0, menu.state);
		assertArrayEquals(new int[] { 10, 4 }, GameCanvas.instance.renderer.loadInts("sjmsetup"));
		ScreenConfig.speed = 5;
		show(1);
		assertEquals(10, ScreenConfig.speed);
	}

	@Test
	public void helpAndAboutPagesGoBackWithTheRightSoftKey() throws Exception {
		// Item 4 is help, and -5 inside it does not leave it. Item 5, two up from 0, is about.
		press(-2, -2, -2, -2, -5);
		assertEquals(4, menu.state);
		press(-5, -7);
		assertEquals(0, menu.state);
		press(-1, -1, -5);
		assertEquals(5, menu.state);
		press(-7);
		assertEquals(0, menu.state);
	}

	@Test
	public void newGameWithoutASaveGoesStraightToTheRules() throws Exception {
		press(-5);
		await("the rules screen", () -> ScreenConfig.cursor == 40);
	}

	@Test
	public void newGameOverASaveAsksThenClearsItAndResetsTheProgress() throws Exception {
		GameData played = played();
		GameCanvas.instance.renderer.saveGame(played);
		open(2, played);
		menu = (MainMenu) scene(2);
		// With a save present, the cursor starts on item 1.
		assertEquals(1, menu.cursor);
		// New game over a save asks first (state 1), and -7 declines it, keeping the save.
		press(-1, -5);
		assertEquals(1, menu.state);
		press(-7);
		assertEquals(0, menu.state);
		assertTrue(GameCanvas.instance.renderer.hasSave("sjmGame"));
		// -6 confirms: the save is removed, and the very GameData given to open is reset to the
		// new-game values.
		press(-1, -5, -6);
		await("the rules screen", () -> ScreenConfig.cursor == 40);
		assertFalse(GameCanvas.instance.renderer.hasSave("sjmGame"));
		GameData fresh = new GameData();
		assertEquals(fresh.coins, played.coins);
		assertEquals(fresh.area, played.area);
		assertArrayEquals(fresh.levels, played.levels);
		assertArrayEquals(fresh.unlocked, played.unlocked);
		assertArrayEquals(fresh.grid, played.grid);
		assertArrayEquals(fresh.heroStates, played.heroStates);
	}

	@Test
	public void continueLoadsTheSaveOrSaysThereIsNone() throws Exception {
		// Without a save, continue shows state 2. With a save, it loads into GameCanvas.gameData
		// and opens area select.
		press(-2, -5);
		assertEquals(2, menu.state);
		press(-7);
		assertEquals(0, menu.state);
		GameCanvas.instance.renderer.saveGame(played());
		press(-2, -5);
		await("area select", () -> ScreenConfig.cursor == 13);
		GameData loaded = GameCanvas.instance.gameData;
		assertEquals(1234, loaded.coins);
		assertEquals(2, loaded.area);
		assertArrayEquals(new int[] { 2, 1, 0, 0, 0 }, loaded.levels);
		assertTrue(loaded.unlocked[2]);
		assertTrue(loaded.grid[2][5]);
		assertEquals(0, loaded.heroStates[7]);
	}

	@Test
	public void hidingTheCanvasPausesUntilFireAndFireRestartsTheMusic() throws Exception {
		// Mode 4 has music playing, so pausing has a player to release.
		ScreenConfig.mode = 4;
		open(12, new GameData());
		Object levels = scene(12);
		GameCanvas.instance.hideNotify();
		assertEquals(1, intField(GameCanvas.instance, "paused"));
		assertNull(GameCanvas.instance.renderer.soundPlayer.player);
		// Keys other than fire are ignored, and fire only resumes: neither -7 (back) nor -5
		// (choose the level) reaches the level select screen.
		press(-7, -2);
		// Fire is sent through keyPressed, and it alone resumes the paused canvas and restarts the
		// title track.
		GameCanvas.instance.keyPressed(-5);
		assertEquals(0, intField(GameCanvas.instance, "paused"));
		assertEquals("/audio/title.mid", SoundPlayer.currentPath);
		assertNotNull(GameCanvas.instance.renderer.soundPlayer.player);
		// Once resumed, keys reach the level screen again: right moves the selection to 1 without
		// leaving the screen.
		press(-4);
		assertEquals(12, ScreenConfig.cursor);
		assertEquals(1, intField(levels, "selectedIndex"));
	}

	/**
	 * Progress whose checked fields each differ from a new game.
	 */
	private static GameData played() {
		GameData played = new GameData();
		played.coins = 1234;
		played.area = 2;
		played.levels[0] = 2;
		played.levels[1] = 1;
		played.unlocked[2] = true;
		played.grid[2][5] = true;
		played.heroStates[7] = 0;
		return played;
	}
}
