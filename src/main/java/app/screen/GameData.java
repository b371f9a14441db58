package app.screen;

/**
 * The player's progress, shared by every screen as GameCanvas.gameData. The initial values are
 * the new-game values that MainMenu writes when a save is cleared.
 */
public class GameData {
	/** Gold. */
	public int coins = 500;
	/** The chosen area, 0 to 3. */
	public int area = 0;
	/** The chosen level of the area, 0 to 7. */
	public int lastSelected = 0;
	/** The magic (upgrade) levels, 0 to 3. */
	public int[] levels = { 1, 0, 0, 0, 0 };
	/** The open areas. */
	public boolean[] unlocked = { true, false, false, false };
	/** The open levels, one row per area. */
	public boolean[][] grid = new boolean[4][8];
	/** Per hero id: 0 owned, -1 buyable, -2 locked. */
	public int[] heroStates = { 0, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 0 };
	/** The 8 battle slots: a hero id, -n for unopened hero n, -100 for empty. */
	public int[] slots = { -100, -100, -100, -100, -100, -100, -100, -100 };

	public GameData() {
		grid[0][0] = true;
	}
}
