/*
 * Runs a screen for choosing one area from a vertical list of rows. Some rows can be marked
 * locked. The constructor loads four image sets and starts the title track. It also puts the
 * cursor on the highest unlocked row and clears progress.area. handleInput moves selectedIndex and
 * switches state between 0 (the list) and 1 (a locked-area dialog). paint draws the frame, one row
 * per entry of progress.unlocked, and then either the list overlays or the dialog, following
 * state. Confirming an unlocked row writes its index to the shared GameData and sets
 * ScreenConfig.cursor to 12, while code -7 in the list sets the cursor to 2.
 */
package app.hero;

import javax.microedition.lcdui.Image;
import app.engine.GameContext;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;

public class HeroSelectScreen2 {
    private GameContext graphics = null;
    private GameData progress = null;
    private Image[] heroImages = null;
    private Image[] frameImages = null;
    private Image[] mapImages = null;
    private Image[] dialogImages = null;
    /**
     * 0 shows the list with its cursor and takes navigation codes, 1 shows the locked-area dialog
     * and takes only -7; only handleInput changes it.
     */
    private int state = 0;
    /**
     * Index of the row under the cursor; handleInput keeps it in 0..3 by wrapping, and it indexes
     * both progress.unlocked and the cursor's vertical position in paint.
     */
    private int selectedIndex = 0;

    public HeroSelectScreen2(GameCanvas canvas) {
        this.graphics = canvas.renderer;
        this.progress = canvas.gameData;
        this.heroImages = new Image[5];
        for (int i = 0; i < this.heroImages.length; i++) {
            // Pieces of the screen frame that paint stacks along the left and bottom edges; these
            // are the same files UpgradeScreen loads into baseImages 0 to 4.
            this.heroImages[i] = this.graphics.loadImage("/image/selectHero/" + i + ".png");
        }
        this.frameImages = new Image[3];
        for (int i = 0; i < this.frameImages.length; i++) {
            this.frameImages[i] = this.graphics.loadImage("/image/" + i + ".png");
        }
        this.mapImages = new Image[6];
        for (int i = 0; i < this.mapImages.length; i++) {
            this.mapImages[i] = this.graphics.loadImage("/image/selectMap/" + i + ".png");
        }
        this.dialogImages = new Image[5];
        for (int i = 0; i < this.dialogImages.length; i++) {
            // Files 12 to 16 of selectHero make up the dialog box; UpgradeScreen loads the same
            // five files as its buttonImages.
            this.dialogImages[i] = this.graphics.loadImage("/image/selectHero/" + (i + 12) + ".png");
        }
        // start on the highest unlocked area
        for (int i = this.progress.unlocked.length - 1; i >= 0; i--) {
            if (this.progress.unlocked[i]) {
                this.selectedIndex = i;
                break;
            }
        }
        // Cleared so that no area counts as chosen until the player confirms an unlocked one in
        // handleInput.
        this.progress.area = 0;
        onEnter();
        // The track starts only after every image is loaded; it receives ScreenConfig.mode * 20,
        // so mode 2 passes 40.
        this.graphics.playTrack("/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1);
    }

    public void onEnter() {
    }

    /**
     * This is the input handler. It acts on the pending code in ScreenConfig.keyCode for the
     * current state. It always clears the code to 0 at the end, so one code is acted on once.
     */
    public void handleInput() {
        if (this.state == 0) {
            switch (ScreenConfig.keyCode) {
                // Leaving this way writes nothing to progress.area, so it stays at the 0 set in
                // the constructor.
                case -7:
                    ScreenConfig.cursor = 2;
                    break;
                case -6:
                case -5:
                case 53:
                    // Confirming a locked area only opens the dialog. An unlocked area is written
                    // to progress.area, and cursor 12 hands control onward.
                    if (!this.progress.unlocked[this.selectedIndex]) {
                        this.state = 1;
                        break;
                    } else {
                        this.progress.area = this.selectedIndex;
                        ScreenConfig.cursor = 12;
                        break;
                    }
                // -2 and 56 step the index forward and wrap 3 to 0; -1 and 50 below step it back
                // and wrap 0 to 3, so four positions are reachable whatever the length of
                // progress.unlocked.
                case -2:
                case 56:
                    if (this.selectedIndex == 3) {
                        this.selectedIndex = 0;
                        break;
                    } else {
                        this.selectedIndex++;
                        break;
                    }
                case -1:
                case 50:
                    if (this.selectedIndex == 0) {
                        this.selectedIndex = 3;
                        break;
                    } else {
                        this.selectedIndex--;
                        break;
                    }
            }
        } else if (this.state == 1) {
            // While the dialog is open every code except -7 is dropped by the reset below, so the
            // list cannot move behind it.
            switch (ScreenConfig.keyCode) {
                case -7:
                    this.state = 0;
                    break;
            }
        }
        ScreenConfig.keyCode = 0;
    }

    public void paint() {
        // Frame layout: heroImages[1] sits flush with the bottom, [2] rests on it at the left edge
        // and [0] on top of [2]. [4] and [3] stand side by side to the right of [2], with their
        // bottoms on the top of [1].
        this.graphics.drawImageOnColor(-1, this.heroImages[1], 0, ScreenConfig.screenHeight - this.heroImages[1].getHeight(), 0);
        this.graphics.drawImageOnColor(-1, this.heroImages[2], 0, (ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.heroImages[2].getHeight(), 0);
        this.graphics.drawImageOnColor(-1, this.heroImages[0], 0, ((ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.heroImages[2].getHeight()) - this.heroImages[0].getHeight(), 0);
        this.graphics.drawImageOnColor(-1, this.heroImages[4], this.heroImages[2].getWidth(), (ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.heroImages[4].getHeight(), 0);
        this.graphics.drawImageOnColor(-1, this.heroImages[3], this.heroImages[2].getWidth() + this.heroImages[4].getWidth(), (ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.heroImages[3].getHeight(), 0);
        // Row i's top is screenHeight - h1 - h4 + i * (rowHeight + 3), a 3-pixel gap; with rows 40
        // high the tops fall at base, base + 43 and base + 86.
        for (int i = 0; i < this.progress.unlocked.length; i++) {
            this.graphics.drawImageOnColor(-1, this.mapImages[i], (ScreenConfig.halfWidth - (this.mapImages[i].getWidth() / 2)), ((ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.heroImages[4].getHeight()) + (i * (this.mapImages[i].getHeight() + 3)), 0);
            if (!this.progress.unlocked[i]) {
                // The lock mark starts just right of the row's centre, by width / 20, and at half
                // the row height minus an eighth; for a 100 by 40 row that is 55 px right and 15
                // px down from the row's top-left corner.
                this.graphics.drawImageOnColor(-1, this.mapImages[4], (ScreenConfig.halfWidth - (this.mapImages[i].getWidth() / 2)) + (this.mapImages[i].getWidth() / 2) + (this.mapImages[i].getWidth() / 20), (((ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.heroImages[4].getHeight()) + (this.mapImages[i].getHeight() / 2)) - (this.mapImages[i].getHeight() / 8) + (i * (this.mapImages[i].getHeight() + 3)), 0);
            }
        }
        // The cursor is centred vertically on the selected row, using mapImages[0]'s height for
        // the row pitch, so it lines up with rows that share that height.
        this.graphics.drawImageOnColor(-1, this.mapImages[5], (ScreenConfig.halfWidth - (this.mapImages[5].getWidth() / 2)), (((ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.heroImages[4].getHeight()) + (this.mapImages[0].getHeight() / 2)) - (this.mapImages[5].getHeight() / 2) + (this.selectedIndex * (this.mapImages[0].getHeight() + 3)), 0);
        if (this.state == 0) {
            // Each frame overlay drops a third of heroImages[1]'s height below resting on it; [0]
            // aligns with the left edge of heroImages[4] and [1] with its right edge.
            this.graphics.drawImageOnColor(-1, this.frameImages[0], this.heroImages[2].getWidth(), ((ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.frameImages[0].getHeight()) + (this.heroImages[1].getHeight() / 3), 0);
            this.graphics.drawImageOnColor(-1, this.frameImages[1], ((this.heroImages[2].getWidth() + this.heroImages[4].getWidth()) - this.frameImages[1].getWidth()), ((ScreenConfig.screenHeight - this.heroImages[1].getHeight()) - this.frameImages[1].getHeight()) + (this.heroImages[1].getHeight() / 3), 0);
        } else if (this.state == 1) {
            // The dialog body dialogImages[4] is centred on the screen; [0] sits above it, [1]
            // below, and [2] and [3] against its left and right edges.
            this.graphics.drawImageOnColor(-1, this.dialogImages[0], (ScreenConfig.halfWidth - (this.dialogImages[0].getWidth() / 2)), ((ScreenConfig.halfHeight - (this.dialogImages[4].getHeight() / 2)) - this.dialogImages[0].getHeight()), 0);
            this.graphics.drawImageOnColor(-1, this.dialogImages[1], (ScreenConfig.halfWidth - (this.dialogImages[1].getWidth() / 2)), ((ScreenConfig.halfHeight - (this.dialogImages[4].getHeight() / 2)) + this.dialogImages[4].getHeight()), 0);
            this.graphics.drawImageOnColor(-1, this.dialogImages[4], (ScreenConfig.halfWidth - (this.dialogImages[4].getWidth() / 2)), (ScreenConfig.halfHeight - (this.dialogImages[4].getHeight() / 2)), 0);
            this.graphics.drawImageOnColor(-1, this.dialogImages[2], ((ScreenConfig.halfWidth - (this.dialogImages[4].getWidth() / 2)) - this.dialogImages[2].getWidth()), (ScreenConfig.halfHeight - (this.dialogImages[4].getHeight() / 2)), 0);
            this.graphics.drawImageOnColor(-1, this.dialogImages[3], ((ScreenConfig.halfWidth - (this.dialogImages[4].getWidth() / 2)) + this.dialogImages[4].getWidth()), (ScreenConfig.halfHeight - (this.dialogImages[4].getHeight() / 2)), 0);
            this.graphics.drawText(0, "此区域未开启", (ScreenConfig.halfWidth - (this.graphics.getTextWidth("此区域未开启") / 2)), (ScreenConfig.halfHeight - (this.graphics.getTextHeight() / 2)), 0);
            // The back label is right- and bottom-aligned inside the body; -7 is the only code
            // handleInput accepts while it shows.
            this.graphics.drawText(0, "返回", (((ScreenConfig.halfWidth - (this.dialogImages[4].getWidth() / 2)) + this.dialogImages[4].getWidth()) - this.graphics.getTextWidth("返回")), (((ScreenConfig.halfHeight - (this.dialogImages[4].getHeight() / 2)) + this.dialogImages[4].getHeight()) - this.graphics.getTextHeight()), 0);
        }
    }

    /**
     * Drops every image reference, stops sound and clears keyCode, so a pending code is not left
     * in the shared static field.
     */
    public void release() {
        for (int i = 0; i < this.heroImages.length; i++) {
            this.heroImages[i] = null;
        }
        this.heroImages = null;
        for (int i = 0; i < this.frameImages.length; i++) {
            this.frameImages[i] = null;
        }
        this.frameImages = null;
        for (int i = 0; i < this.mapImages.length; i++) {
            this.mapImages[i] = null;
        }
        this.mapImages = null;
        for (int i = 0; i < this.dialogImages.length; i++) {
            this.dialogImages[i] = null;
        }
        this.dialogImages = null;
        this.graphics.releaseSound();
        this.progress = null;
        this.graphics = null;
        ScreenConfig.keyCode = 0;
    }
}
