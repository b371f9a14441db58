package app.hero;

import javax.microedition.lcdui.Image;

import app.engine.GameContext;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;

/**
 * The battle of the chosen area (GameData.area) and level (GameData.lastSelected), one tick per
 * update. Enemies walk in from the right edge along the lanes; the heroes of GameData.slots are
 * placed on the field as defenders, and the magic bought in UpgradeScreen (GameData.levels) hurts
 * every enemy on the field. Keys: arrows move the cursor cell, 1-4 place the hero of that slot on
 * the page, 0 removes a defender, # and * turn the page, 5-9 cast magic, -6 the in-game menu
 * (cursor 30), -7 pause. An enemy past the left edge loses the battle; beating them all wins it.
 */
public class MapScene {
	private static final int LANES = 5;
	private static final int COLUMNS = 7;
	/** The field and the bar below it fill the 240x320 screen. */
	private static final int CELL_WIDTH = 32;
	private static final int CELL_HEIGHT = 50;
	private static final int FIELD_X = 8;
	private static final int FIELD_Y = 14;
	/** The bar spreads its four slots and five magics over the field's width. */
	private static final int SLOT_STEP = COLUMNS * CELL_WIDTH / 4;
	private static final int MAGIC_STEP = COLUMNS * CELL_WIDTH / 5;
	/** A level has ENEMIES + 2 per level + 4 per area enemies. */
	private static final int ENEMIES = 6;
	/** An enemy has ENEMY_HEALTH + 2 per level + 5 per area health. */
	private static final int ENEMY_HEALTH = 10;
	/** Ticks between two enemies entering. */
	private static final int SPAWN_INTERVAL = 60;
	/** An enemy steps one pixel left every ENEMY_PACE ticks, and bites a blocking defender each tick. */
	private static final int ENEMY_PACE = 3;
	private static final int DEFENDER_HEALTH = 100;
	/** Every HIT_INTERVAL ticks each defender hits the nearest enemy ahead in its lane for HIT_DAMAGE. */
	private static final int HIT_INTERVAL = 10;
	private static final int HIT_DAMAGE = 2;
	/** A cast hurts every enemy on the field for MAGIC_DAMAGE times the magic's level. */
	private static final int MAGIC_DAMAGE = 10;
	private static final int MAGIC_RECHARGE = 150;
	private static final int GOLD_PER_ENEMY = 50;

	private GameCanvas app = null;
	private GameContext graphics = null;
	private GameData progress = null;
	private Image[] slotImages = null;
	private Image[] magicImages = null;
	private Image[] dialogImages = null;
	private int area = 0;
	private int level = 0;
	/** Hero id of the defender in each cell, -1 for none. */
	private int[][] defenders = new int[LANES][COLUMNS];
	private int[][] defenderHealth = new int[LANES][COLUMNS];
	private int[] enemyX = null;
	private int[] enemyLane = null;
	/** An enemy is on the field while it has entered and its health is above 0. */
	private int[] enemyHealth = null;
	private int enemyFullHealth = 0;
	private int entered = 0;
	private int[] magicCharge = new int[5];
	private int cursorLane = 0;
	private int cursorColumn = 0;
	private int page = 0;
	private int tick = 0;
	/** 0 while fighting, 1 won, 2 lost. */
	private int result = 0;
	private int reward = 0;

	public MapScene(GameCanvas canvas) {
		this.app = canvas;
		this.graphics = canvas.renderer;
		this.progress = canvas.gameData;
		this.area = this.progress.area;
		this.level = this.progress.lastSelected;
		this.slotImages = new Image[this.progress.slots.length];
		for (int i = 0; i < this.slotImages.length; i++) {
			if (this.progress.slots[i] >= 0) {
				this.slotImages[i] = this.graphics.loadImage("/image/game/" + (this.progress.slots[i] + 7) + ".png");
			}
		}
		this.magicImages = new Image[this.magicCharge.length];
		for (int i = 0; i < this.magicImages.length; i++) {
			this.magicImages[i] = this.graphics.loadImage("/image/game/" + (i + 1) + ".png");
			this.magicCharge[i] = MAGIC_RECHARGE;
		}
		this.dialogImages = new Image[5];
		for (int i = 0; i < this.dialogImages.length; i++) {
			this.dialogImages[i] = this.graphics.loadImage("/image/selectHero/" + (i + 12) + ".png");
		}
		for (int lane = 0; lane < LANES; lane++) {
			for (int column = 0; column < COLUMNS; column++) {
				this.defenders[lane][column] = -1;
			}
		}
		int count = ENEMIES + 2 * this.level + 4 * this.area;
		this.enemyFullHealth = ENEMY_HEALTH + 2 * this.level + 5 * this.area;
		this.enemyX = new int[count];
		this.enemyLane = new int[count];
		this.enemyHealth = new int[count];
		this.graphics.playTrack("/audio/b" + this.area + ".mid", "audio/midi", ScreenConfig.mode * 20, -1);
	}

	public void update() {
		if (this.result != 0) {
			switch (ScreenConfig.keyCode) {
			case -5:
			case -6:
			case -7:
			case 53:
				ScreenConfig.cursor = 12;
				break;
			}
			ScreenConfig.keyCode = 0;
			return;
		}
		switch (ScreenConfig.keyCode) {
		case -1:
			this.cursorLane = (this.cursorLane + LANES - 1) % LANES;
			break;
		case -2:
			this.cursorLane = (this.cursorLane + 1) % LANES;
			break;
		case -3:
			this.cursorColumn = (this.cursorColumn + COLUMNS - 1) % COLUMNS;
			break;
		case -4:
			this.cursorColumn = (this.cursorColumn + 1) % COLUMNS;
			break;
		case 49:
		case 50:
		case 51:
		case 52:
			int hero = this.progress.slots[this.page * 4 + ScreenConfig.keyCode - 49];
			if (hero >= 0 && this.defenders[this.cursorLane][this.cursorColumn] == -1 && !this.onField(hero)) {
				this.defenders[this.cursorLane][this.cursorColumn] = hero;
				this.defenderHealth[this.cursorLane][this.cursorColumn] = DEFENDER_HEALTH;
			}
			break;
		case 48:
			this.defenders[this.cursorLane][this.cursorColumn] = -1;
			break;
		case 35:
		case 42:
			this.page = 1 - this.page;
			break;
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			int magic = ScreenConfig.keyCode - 53;
			if (this.progress.levels[magic] > 0 && this.magicCharge[magic] >= MAGIC_RECHARGE) {
				this.magicCharge[magic] = 0;
				for (int i = 0; i < this.entered; i++) {
					this.enemyHealth[i] -= MAGIC_DAMAGE * this.progress.levels[magic];
				}
			}
			break;
		case -6:
			ScreenConfig.cursor = 30;
			break;
		case -7:
			this.app.hideNotify();
			break;
		}
		ScreenConfig.keyCode = 0;
		this.fight();
	}

	private boolean onField(int hero) {
		for (int lane = 0; lane < LANES; lane++) {
			for (int column = 0; column < COLUMNS; column++) {
				if (this.defenders[lane][column] == hero) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * One tick: magic recharges, an enemy may enter, defenders hit, enemies walk or bite, and the
	 * battle ends when one passes the left edge or the last one is beaten.
	 */
	private void fight() {
		this.tick++;
		for (int i = 0; i < this.magicCharge.length; i++) {
			if (this.magicCharge[i] < MAGIC_RECHARGE) {
				this.magicCharge[i]++;
			}
		}
		if (this.entered < this.enemyX.length && this.tick % SPAWN_INTERVAL == 0) {
			this.enemyX[this.entered] = FIELD_X + COLUMNS * CELL_WIDTH;
			this.enemyLane[this.entered] = this.graphics.randomInt(LANES);
			this.enemyHealth[this.entered] = this.enemyFullHealth;
			this.entered++;
		}
		if (this.tick % HIT_INTERVAL == 0) {
			for (int lane = 0; lane < LANES; lane++) {
				for (int column = 0; column < COLUMNS; column++) {
					if (this.defenders[lane][column] != -1) {
						int target = -1;
						for (int i = 0; i < this.entered; i++) {
							if (this.enemyHealth[i] > 0 && this.enemyLane[i] == lane && this.enemyX[i] >= FIELD_X + column * CELL_WIDTH
									&& (target == -1 || this.enemyX[i] < this.enemyX[target])) {
								target = i;
							}
						}
						if (target != -1) {
							this.enemyHealth[target] -= HIT_DAMAGE;
						}
					}
				}
			}
		}
		boolean alive = false;
		for (int i = 0; i < this.entered; i++) {
			if (this.enemyHealth[i] > 0) {
				alive = true;
				int column = (this.enemyX[i] - FIELD_X) / CELL_WIDTH;
				if (column < COLUMNS && this.defenders[this.enemyLane[i]][column] != -1) {
					if (--this.defenderHealth[this.enemyLane[i]][column] <= 0) {
						this.defenders[this.enemyLane[i]][column] = -1;
					}
				} else if (this.tick % ENEMY_PACE == 0 && --this.enemyX[i] < FIELD_X) {
					this.result = 2;
				}
			}
		}
		if (this.result == 0 && !alive && this.entered == this.enemyX.length) {
			this.result = 1;
			this.reward = GOLD_PER_ENEMY * this.enemyX.length;
			this.progress.coins += this.reward;
			if (this.level < 7) {
				this.progress.grid[this.area][this.level + 1] = true;
			} else if (this.area < 3) {
				this.progress.unlocked[this.area + 1] = true;
				this.progress.grid[this.area + 1][0] = true;
			}
			this.graphics.saveGame(this.progress);
		}
	}

	public void render() {
		this.graphics.fillColorRect(0x203018, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		this.graphics.drawText(0xffffff, (this.area + 1) + "-" + (this.level + 1), FIELD_X, 1, 0);
		int left = this.enemyX.length;
		for (int i = 0; i < this.entered; i++) {
			if (this.enemyHealth[i] <= 0) {
				left--;
			}
		}
		this.graphics.drawText(0xffffff, left + "/" + this.enemyX.length, ScreenConfig.screenWidth - FIELD_X, 1, 8);
		for (int lane = 0; lane < LANES; lane++) {
			for (int column = 0; column < COLUMNS; column++) {
				int x = FIELD_X + column * CELL_WIDTH;
				int y = FIELD_Y + lane * CELL_HEIGHT;
				this.graphics.fillColorRect((lane + column) % 2 == 0 ? 0x5c8c3c : 0x4c7c34, x, y, CELL_WIDTH, CELL_HEIGHT);
				int hero = this.defenders[lane][column];
				if (hero != -1) {
					for (int slot = 0; slot < this.slotImages.length; slot++) {
						if (this.progress.slots[slot] == hero) {
							this.graphics.drawImageOnColor(-1, this.slotImages[slot], x + CELL_WIDTH / 2, y + CELL_HEIGHT - 4, 33);
						}
					}
					this.graphics.fillColorRect(0x40e040, x + 2, y + CELL_HEIGHT - 3, (CELL_WIDTH - 4) * this.defenderHealth[lane][column] / DEFENDER_HEALTH, 2);
				}
			}
		}
		for (int i = 0; i < this.entered; i++) {
			if (this.enemyHealth[i] > 0 && this.enemyX[i] < FIELD_X + COLUMNS * CELL_WIDTH) {
				int y = FIELD_Y + this.enemyLane[i] * CELL_HEIGHT;
				this.graphics.fillColorRect(0xa02020, this.enemyX[i], y + 6, 14, CELL_HEIGHT - 10);
				this.graphics.drawColorRect(0x200000, this.enemyX[i], y + 6, 14, CELL_HEIGHT - 10);
				this.graphics.fillColorRect(0xff4040, this.enemyX[i], y + 2, 14 * this.enemyHealth[i] / this.enemyFullHealth, 2);
			}
		}
		this.graphics.drawColorRect(0xffff00, FIELD_X + this.cursorColumn * CELL_WIDTH, FIELD_Y + this.cursorLane * CELL_HEIGHT, CELL_WIDTH - 1, CELL_HEIGHT - 1);
		// The bar: the page's four slots with keys 1-4, then the five magics with keys 5-9 and
		// their charge.
		int barY = FIELD_Y + LANES * CELL_HEIGHT + 2;
		for (int k = 0; k < 4; k++) {
			int x = FIELD_X + k * SLOT_STEP;
			this.graphics.drawColorRect(0xc0c0c0, x, barY, 26, 22);
			if (this.progress.slots[this.page * 4 + k] >= 0) {
				this.graphics.drawImageOnColor(-1, this.slotImages[this.page * 4 + k], x + 1, barY + 1, 0);
			}
			this.graphics.drawText(0xffffff, "" + (k + 1), x + 26, barY + 22, 40);
		}
		this.graphics.drawText(0xffffff, (this.page + 1) + "/2", ScreenConfig.screenWidth - FIELD_X, barY + 5, 8);
		for (int m = 0; m < this.magicImages.length; m++) {
			int x = FIELD_X + m * MAGIC_STEP;
			int y = barY + 25;
			this.graphics.drawImageOnColor(-1, this.magicImages[m], x, y, 0);
			if (this.progress.levels[m] > 0) {
				this.graphics.fillColorRect(0x40a0ff, x, y + 17, 16 * this.magicCharge[m] / MAGIC_RECHARGE, 2);
			}
			this.graphics.drawText(0xffffff, "" + (m + 5), x + 18, y + 2, 0);
		}
		if (this.result != 0) {
			int panelX = ScreenConfig.halfWidth - this.dialogImages[4].getWidth() / 2;
			int panelY = ScreenConfig.halfHeight - this.dialogImages[4].getHeight() / 2;
			this.graphics.drawImageOnColor(-1, this.dialogImages[0], ScreenConfig.halfWidth - this.dialogImages[0].getWidth() / 2, panelY - this.dialogImages[0].getHeight(), 0);
			this.graphics.drawImageOnColor(-1, this.dialogImages[1], ScreenConfig.halfWidth - this.dialogImages[1].getWidth() / 2, panelY + this.dialogImages[4].getHeight(), 0);
			this.graphics.drawImageOnColor(-1, this.dialogImages[4], panelX, panelY, 0);
			this.graphics.drawImageOnColor(-1, this.dialogImages[2], panelX - this.dialogImages[2].getWidth(), panelY, 0);
			this.graphics.drawImageOnColor(-1, this.dialogImages[3], panelX + this.dialogImages[4].getWidth(), panelY, 0);
			String[] lines = this.result == 1 ? new String[] { "战斗胜利！", "获得" + this.reward + "金币" } : new String[] { "战斗失败", "未获得金币" };
			for (int i = 0; i < lines.length; i++) {
				this.graphics.drawText(0, lines[i], ScreenConfig.halfWidth, panelY + 8 + i * 2 * this.graphics.getTextHeight(), 17);
			}
			this.graphics.drawText(0, "返回", panelX + this.dialogImages[4].getWidth(), panelY + this.dialogImages[4].getHeight(), 40);
		}
	}

	public void release() {
		for (int i = 0; i < this.slotImages.length; i++) {
			this.slotImages[i] = null;
		}
		this.slotImages = null;
		for (int i = 0; i < this.magicImages.length; i++) {
			this.magicImages[i] = null;
		}
		this.magicImages = null;
		for (int i = 0; i < this.dialogImages.length; i++) {
			this.dialogImages[i] = null;
		}
		this.dialogImages = null;
		this.defenders = null;
		this.defenderHealth = null;
		this.enemyX = null;
		this.enemyLane = null;
		this.enemyHealth = null;
		this.graphics.releaseSound();
		this.graphics = null;
		this.progress = null;
		this.app = null;
		ScreenConfig.keyCode = 0;
	}
}
