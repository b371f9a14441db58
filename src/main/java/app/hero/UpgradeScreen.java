/*
 * Runs a screen that raises one of four levels in progress.levels by paying coins, with a cost
 * table indexed by row and current level. update sends each key code to the handler for mode. Mode
 * 0 is the list. Modes 1, 2 and 3 are dialogs for too few coins, maximum level and purchase
 * confirmation. render always draws the list screen first and then the dialog for the current mode
 * on top of it. Selecting a row in mode 0 checks the level and coins to choose the dialog. Only
 * confirming in mode 3 changes progress.coins and progress.levels.
 */
package app.hero;

import javax.microedition.lcdui.Image;
import app.engine.GameContext;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;

public class UpgradeScreen {
    private GameContext graphics = null;
    private GameData progress = null;
    private Image[] baseImages = null;
    private Image[] levelImages = null;
    private int selectedRow = 0;
    /**
     * Rows match selectedRow 0..3 and columns are the current level 0..2; a row at level 3 has no
     * column and is caught earlier as maximum. For example, row 1 at level 0 costs 2000 and at
     * level 2 costs 5000.
     */
    private int[][] costs = {new int[]{0, 500, 1500}, new int[]{2000, 3000, 5000}, new int[]{5000, 10000, 20000}, new int[]{10000, 20000, 50000}};
    private Image[] buttonImages = null;
    /**
     * 0 is the list, 1 the too-few-coins dialog, 2 the maximum-level dialog, 3 the purchase
     * confirmation; only the update handlers change it.
     */
    private int mode = 0;

    public UpgradeScreen(GameCanvas canvas) {
        this.graphics = canvas.renderer;
        this.progress = canvas.gameData;
        loadImages();
    }

    public void loadImages() {
        this.baseImages = new Image[11];
        // The bound 11 - 6 is 5, so this fills indexes 0 to 4 from selectHero; the fixed loads
        // below fill 5 to 10.
        for (int i = 0; i < this.baseImages.length - 6; i++) {
            this.baseImages[i] = this.graphics.loadImage("/image/selectHero/" + i + ".png");
        }
        this.baseImages[5] = this.graphics.loadImage("/image/0.png");
        this.baseImages[6] = this.graphics.loadImage("/image/1.png");
        this.baseImages[7] = this.graphics.loadImage("/image/2.png");
        this.baseImages[8] = this.graphics.loadImage("/image/selectHero/17.png");
        this.baseImages[9] = this.graphics.loadImage("/image/selectHero/18.png");
        this.baseImages[10] = this.graphics.loadImage("/image/game/32.png");
        this.levelImages = new Image[5];
        for (int i = 0; i < this.levelImages.length; i++) {
            this.levelImages[i] = this.graphics.loadImage("/image/game/" + (i + 1) + ".png");
        }
        this.buttonImages = new Image[5];
        for (int i = 0; i < this.buttonImages.length; i++) {
            this.buttonImages[i] = this.graphics.loadImage("/image/selectHero/" + (i + 12) + ".png");
        }
        // The title track is started here rather than in the constructor; its third argument is
        // ScreenConfig.mode * 20, as in the other screens.
        this.graphics.playTrack("/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1);
    }

    /**
     * Runs the handler for the current mode, then clears ScreenConfig.keyCode so each code is
     * handled once.
     */
    public void update() {
        switch (this.mode) {
            case 0:
                updateMain();
                break;
            case 1:
                updateInsufficient();
                break;
            case 2:
                updateMaxLevel();
                break;
            case 3:
                updatePurchase();
                break;
        }
        ScreenConfig.keyCode = 0;
    }

    public void render() {
        // The list is redrawn every frame, even under a dialog, so each dialog only draws its box
        // and text on top.
        renderMain();
        switch (this.mode) {
            case 1:
                showInsufficient();
                return;
            case 2:
                showMaxLevel();
                return;
            case 3:
                showConfirm();
                return;
            default:
                return;
        }
    }

    public void release() {
        for (int i = 0; i < this.baseImages.length; i++) {
            this.baseImages[i] = null;
        }
        this.baseImages = null;
        for (int i = 0; i < this.levelImages.length; i++) {
            this.levelImages[i] = null;
        }
        this.levelImages = null;
        for (int i = 0; i < this.buttonImages.length; i++) {
            this.buttonImages[i] = null;
        }
        this.buttonImages = null;
        // Each cost row is nulled as well as the outer arrays.
        for (int i = 0; i < this.costs.length; i++) {
            this.costs[i] = null;
        }
        this.costs = null;
        this.graphics.releaseSound();
        this.graphics = null;
        this.progress = null;
        ScreenConfig.keyCode = 0;
    }

    /**
     * Reached only from updateMain after it checked level < 3 and coins >= the cost, so the index
     * is in range and coins cannot drop below zero. -7 cancels and returns to the list.
     */
    private void updatePurchase() {
        switch (ScreenConfig.keyCode) {
            case -7:
                this.mode = 0;
                break;
            case -6:
                // The cost is read before the level is incremented; reversed, the price of the
                // next level would be charged. Example: row 0 at level 1 subtracts 500 and moves
                // to level 2.
                this.progress.coins -= this.costs[this.selectedRow][this.progress.levels[this.selectedRow]];
                this.progress.levels[this.selectedRow]++;
                this.mode = 0;
                break;
        }
    }

    private void showConfirm() {
        renderDialogFrame();
        // The price uses the same costs[row][level] lookup that updateMain compared with
        // progress.coins, so the shown amount is the one updatePurchase charges.
        this.graphics.drawText(0, "需花费:" + this.costs[this.selectedRow][this.progress.levels[this.selectedRow]] + "金币", (ScreenConfig.halfWidth - (this.graphics.getTextWidth("需花费:" + this.costs[this.selectedRow][this.progress.levels[this.selectedRow]] + "金币") / 2)), (ScreenConfig.halfHeight - this.graphics.getTextHeight()), 0);
        // The two labels sit at the bottom-left and bottom-right of the dialog body;
        // updatePurchase treats -6 as buying and -7 as cancelling.
        this.graphics.drawText(0, "是", (ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)), (((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.graphics.getTextHeight()), 0);
        this.graphics.drawText(0, "否", (((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth()) - this.graphics.getTextWidth("否")), (((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.graphics.getTextHeight()), 0);
    }

    /**
     * Like updateInsufficient, only -7 closes the dialog; other codes are cleared by update.
     */
    private void updateMaxLevel() {
        switch (ScreenConfig.keyCode) {
            case -7:
                this.mode = 0;
                return;
            default:
                return;
        }
    }

    private void showMaxLevel() {
        renderDialogFrame();
        this.graphics.drawText(0, "等级已满，无法升级", (ScreenConfig.halfWidth - (this.graphics.getTextWidth("等级已满，无法升级") / 2)), (ScreenConfig.halfHeight - this.graphics.getTextHeight()), 0);
        this.graphics.drawText(0, "返回", (((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth()) - this.graphics.getTextWidth("返回")), (((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.graphics.getTextHeight()), 0);
    }

    private void updateInsufficient() {
        switch (ScreenConfig.keyCode) {
            case -7:
                this.mode = 0;
                break;
        }
    }

    private void showInsufficient() {
        renderDialogFrame();
        this.graphics.drawText(0, "金币不足，无法完成。", (ScreenConfig.halfWidth - (this.graphics.getTextWidth("金币不足，无法完成。") / 2)), (ScreenConfig.halfHeight - this.graphics.getTextHeight()), 0);
        this.graphics.drawText(0, "返回", (((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth()) - this.graphics.getTextWidth("返回")), (((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.graphics.getTextHeight()), 0);
    }

    /**
     * Here -7 leaves the screen by a route that depends on ScreenConfig.upgradeReturnCursor. With
     * 10 it also sets refundPresetSlot to 1 and cursor to 10. With 14 it sets cursor to 14. With
     * any other value the code is ignored. -6 always goes to cursor 20 and resets both fields.
     */
    private void updateMain() {
        switch (ScreenConfig.keyCode) {
            case -7:
                if (ScreenConfig.upgradeReturnCursor == 10) {
                    ScreenConfig.refundPresetSlot = 1;
                    ScreenConfig.cursor = 10;
                    return;
                } else if (ScreenConfig.upgradeReturnCursor == 14) {
                    ScreenConfig.cursor = 14;
                    return;
                } else {
                    return;
                }
            case -6:
                ScreenConfig.cursor = 20;
                ScreenConfig.upgradeReturnCursor = 0;
                ScreenConfig.refundPresetSlot = 0;
                return;
            case -5:
            case 53:
                // level 3 is the maximum; otherwise check the cost of the next level
                if (this.progress.levels[this.selectedRow] == 3) {
                    this.mode = 2;
                    return;
                } else if (this.progress.coins < this.costs[this.selectedRow][this.progress.levels[this.selectedRow]]) {
                    this.mode = 1;
                    return;
                } else {
                    this.mode = 3;
                    return;
                }
            // Unlike the area list, the row index is clamped at 3 and 0 rather than wrapping.
            case -2:
            case 56:
                if (this.selectedRow < 3) {
                    this.selectedRow++;
                    return;
                }
                return;
            case -1:
            case 50:
                if (this.selectedRow > 0) {
                    this.selectedRow--;
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void renderMain() {
        // The first five draws repeat the frame layout of the area-choice screen: [1] at the
        // bottom, [2] and [0] stacked at the left, and [4] and [3] beside [2].
        this.graphics.drawImageOnColor(-1, this.baseImages[1], 0, ScreenConfig.screenHeight - this.baseImages[1].getHeight(), 0);
        this.graphics.drawImageOnColor(-1, this.baseImages[2], 0, (ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[2].getHeight(), 0);
        this.graphics.drawImageOnColor(-1, this.baseImages[0], 0, ((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[2].getHeight()) - this.baseImages[0].getHeight(), 0);
        this.graphics.drawImageOnColor(-1, this.baseImages[4], this.baseImages[2].getWidth(), (ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[4].getHeight(), 0);
        this.graphics.drawImageOnColor(-1, this.baseImages[3], this.baseImages[2].getWidth() + this.baseImages[4].getWidth(), (ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[3].getHeight(), 0);
        // The height left after four images is split into four equal slots, and each row is
        // centred in its slot. E.g. screenHeight 320 with heights 40, 40, 30 and 20 leaves 190,
        // giving spacing 47 and centres at rowTop + 23, 70, 117 and 164.
        int totalHeight = (ScreenConfig.screenHeight - (this.baseImages[0].getHeight() + this.baseImages[1].getHeight() + this.baseImages[6].getHeight() + this.levelImages[0].getHeight()));
        int spacing = totalHeight / 4;
        for (int i = 0; i < 4; i++) {
            this.graphics.drawImageOnColor(-1, this.baseImages[8], (ScreenConfig.halfWidth - (this.baseImages[8].getWidth() / 2)), (((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[4].getHeight()) + (i * spacing) + (spacing / 2)) - (this.baseImages[8].getHeight() / 2), 0);
            if (i == this.selectedRow) {
                this.graphics.drawImageOnColor(-1, this.baseImages[9], (ScreenConfig.halfWidth - (this.baseImages[9].getWidth() / 2)), (((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[4].getHeight()) + (i * spacing) + (spacing / 2)) - (this.baseImages[9].getHeight() / 2), 0);
            }
            this.graphics.drawImageOnColor(-1, this.levelImages[i], (ScreenConfig.halfWidth - (this.baseImages[8].getWidth() / 2)) + 5, (((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[4].getHeight()) + (i * spacing) + (spacing / 2)) - (this.levelImages[i].getHeight() / 2), 0);
            // Level 0 shows the locked text with costs[i][0] as the unlock price, levels 1 and 2
            // show the next upgrade price, and level 3 shows that the level is full without
            // reading costs.
            if (this.progress.levels[i] == 0) {
                this.graphics.drawText(0, "锁定中 开启需要:" + this.costs[i][this.progress.levels[i]] + "金币", ((ScreenConfig.halfWidth - (this.baseImages[8].getWidth() / 2)) + this.levelImages[i].getWidth()) + 5, (((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[4].getHeight()) + (i * spacing) + (spacing / 2)) - (this.graphics.getTextHeight() / 2), 0);
            } else if (this.progress.levels[i] < 3) {
                this.graphics.drawText(0, "等级:" + this.progress.levels[i] + " 升级需要:" + this.costs[i][this.progress.levels[i]] + "金币", ((ScreenConfig.halfWidth - (this.baseImages[8].getWidth() / 2)) + this.levelImages[i].getWidth()) + 5, (((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[4].getHeight()) + (i * spacing) + (spacing / 2)) - (this.graphics.getTextHeight() / 2), 0);
            } else {
                this.graphics.drawText(0, "等级:" + this.progress.levels[i] + " 等级已满", ((ScreenConfig.halfWidth - (this.baseImages[8].getWidth() / 2)) + this.levelImages[i].getWidth()) + 5, (((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[4].getHeight()) + (i * spacing) + (spacing / 2)) - (this.graphics.getTextHeight() / 2), 0);
            }
        }
        // The width left between the side frame pieces and the two corner images is split into
        // four columns, and each level image is centred horizontally in its column.
        int totalWidth = (ScreenConfig.screenWidth - (this.baseImages[2].getWidth() + this.baseImages[7].getWidth() + this.baseImages[6].getWidth() + this.baseImages[3].getWidth()));
        int columnSpacing = totalWidth / 4;
        for (int i = 0; i < 4; i++) {
            this.graphics.drawImageOnColor(-1, this.levelImages[i], ((this.baseImages[2].getWidth() + this.baseImages[7].getWidth()) + (i * columnSpacing) + (columnSpacing / 2)) - (this.levelImages[i].getWidth() / 2), ((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.levelImages[0].getHeight()) - this.baseImages[7].getHeight(), 0);
        }
        // Icon and number are centred as one group with a 10-pixel gap. For an icon 16 wide and
        // text 30 wide the group is 56 wide, the icon starts at halfWidth - 28 and the text at
        // halfWidth - 2.
        this.graphics.drawImageOnColor(-1, this.baseImages[10], (ScreenConfig.halfWidth - ((this.baseImages[10].getWidth() + this.graphics.getTextWidth(this.progress.coins + "") + 10) / 2)), (ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[10].getHeight(), 0);
        this.graphics.drawText(0, this.progress.coins + "", (((ScreenConfig.halfWidth - ((this.baseImages[10].getWidth() + this.graphics.getTextWidth(this.progress.coins + "") + 10) / 2)) + this.baseImages[10].getWidth()) + 10), (((ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[10].getHeight()) + (this.baseImages[10].getHeight() / 2)) - (this.graphics.getTextHeight() / 2), 0);
        // The two corner images appear only in mode 0, so they are hidden while any dialog is
        // open.
        if (this.mode == 0) {
            this.graphics.drawImageOnColor(-1, this.baseImages[7], this.baseImages[2].getWidth(), (ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[7].getHeight(), 0);
            this.graphics.drawImageOnColor(-1, this.baseImages[6], (ScreenConfig.screenWidth - this.baseImages[3].getWidth()) - this.baseImages[6].getWidth(), (ScreenConfig.screenHeight - this.baseImages[1].getHeight()) - this.baseImages[6].getHeight(), 0);
        }
    }

    /**
     * The dialog body buttonImages[4] is centred on the screen, with [0] above it, [1] below it,
     * and [2] and [3] against its left and right edges. The show methods place their text relative
     * to this body.
     */
    private void renderDialogFrame() {
        this.graphics.drawImageOnColor(-1, this.buttonImages[0], (ScreenConfig.halfWidth - (this.buttonImages[0].getWidth() / 2)), ((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) - this.buttonImages[0].getHeight()), 0);
        this.graphics.drawImageOnColor(-1, this.buttonImages[1], (ScreenConfig.halfWidth - (this.buttonImages[1].getWidth() / 2)), ((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()), 0);
        this.graphics.drawImageOnColor(-1, this.buttonImages[4], (ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)), (ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)), 0);
        this.graphics.drawImageOnColor(-1, this.buttonImages[2], ((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) - this.buttonImages[2].getWidth()), (ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)), 0);
        this.graphics.drawImageOnColor(-1, this.buttonImages[3], ((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth()), (ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)), 0);
    }
}
