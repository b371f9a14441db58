/*
 * Shows the title image with a blinking prompt and reads a saved speed value if one exists. Any
 * nonzero key code moves ScreenConfig.cursor to 2.
 */
package app.hero;

import javax.microedition.lcdui.Image;
import app.engine.GameContext;
import app.screen.ScreenConfig;
import entry.GameCanvas;

public class TitleScreen {
    private GameContext graphics = null;
    private Image[] images = null;
    private int blinkTimer = 0;

    public TitleScreen(GameCanvas canvas) {
        this.graphics = canvas.renderer;
        loadImages();
        this.graphics.playTrack("/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1);
    }

    public void loadImages() {
        // Only the first int of the "sjmsetup" save is used; without the save ScreenConfig.speed
        // keeps its current value.
        if (this.graphics.hasSave("sjmsetup")) {
            ScreenConfig.speed = this.graphics.loadInts("sjmsetup")[0];
        }
        this.images = new Image[3];
        for (int i = 0; i < this.images.length; i++) {
            if (i != 1) {
                this.images[i] = this.graphics.loadImage("/image/title/" + i + ".png");
            }
        }
    }

    public void update() {
        // The value of the code does not matter, only that one is pending.
        if (ScreenConfig.keyCode != 0) {
            ScreenConfig.cursor = 2;
        }
        ScreenConfig.keyCode = 0;
    }

    public void paint() {
        drawTitle();
    }

    public void release() {
        for (int i = 0; i < this.images.length; i++) {
            this.images[i] = null;
        }
        this.images = null;
        this.graphics.releaseSound();
        this.graphics = null;
        ScreenConfig.keyCode = 0;
    }

    private void drawTitle() {
        this.graphics.drawImageOnColor(-1, this.images[0], 0, 0, 0);
        // the prompt is visible for the first 15 ticks of each blink cycle
        if (this.blinkTimer < 15) {
            this.graphics.drawImageOnColor(-1, this.images[2], ScreenConfig.halfWidth - (this.images[2].getWidth() / 2), ScreenConfig.screenHeight - this.images[2].getHeight(), 0);
        } else if (this.blinkTimer > 25) {
            this.blinkTimer = 0;
        }
        this.blinkTimer++;
    }
}
