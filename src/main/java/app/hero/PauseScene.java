package app.hero;

import javax.microedition.lcdui.Image;

import app.engine.GameContext;
import app.engine.TextRenderer;
import app.screen.ScreenConfig;
import entry.GameCanvas;

/**
 * The rules screen a new game opens with. The help text is revealed one character a frame through
 * TextRenderer, page by page. Confirm shows the whole page while it is revealing, else turns the
 * page; after the last page area select (cursor 13) opens.
 */
public class PauseScene {
	/** The height of the text box: three lines of the small system font. */
	private static final int TEXT_HEIGHT = 40;
	private GameContext graphics = null;
	private TextRenderer textRenderer = null;
	private Image[] frameImages = null;
	private Image confirmImage = null;
	private String rules = "菜单:方向键移动光标，中心键、左软键确认。游戏中：1~4键为选择防御者；5~9键释放魔法；0键移除防御者；#、*键防御者翻页；左软键菜单；右软键暂停";
	private int page = 0;
	/**
	 * True while the page is still revealing. It turns false when drawTextPage reports the page
	 * complete, or when confirm asks for the whole page.
	 */
	private boolean revealing = true;
	/**
	 * The last state drawTextPage returned: [0] more pages follow, [1] the page is still revealing.
	 */
	private boolean[] pageState = { true, true };

	public PauseScene(GameCanvas canvas) {
		this.graphics = canvas.renderer;
		this.textRenderer = new TextRenderer();
		this.frameImages = new Image[5];
		for (int i = 0; i < this.frameImages.length; i++) {
			this.frameImages[i] = this.graphics.loadImage("/image/selectHero/" + i + ".png");
		}
		this.confirmImage = this.graphics.loadImage("/image/0.png");
		this.graphics.playTrack("/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1);
	}

	public void update() {
		switch (ScreenConfig.keyCode) {
		case -5:
		case -6:
		case 53:
			if (this.revealing) {
				this.revealing = false;
			} else if (this.pageState[0]) {
				this.page++;
				this.revealing = true;
			} else {
				ScreenConfig.cursor = 13;
			}
			break;
		}
		ScreenConfig.keyCode = 0;
	}

	/**
	 * The frame is stacked from the bottom up as on the menu screens, and the text box is centred in
	 * the panel (frameImages[4]) with a 4 px margin at the sides.
	 */
	public void render() {
		int panelTop = ScreenConfig.screenHeight - this.frameImages[1].getHeight() - this.frameImages[4].getHeight();
		this.graphics.drawImageOnColor(-1, this.frameImages[1], 0, ScreenConfig.screenHeight - this.frameImages[1].getHeight(), 0);
		this.graphics.drawImageOnColor(-1, this.frameImages[2], 0, ScreenConfig.screenHeight - this.frameImages[1].getHeight() - this.frameImages[2].getHeight(), 0);
		this.graphics.drawImageOnColor(-1, this.frameImages[0], 0, ScreenConfig.screenHeight - this.frameImages[1].getHeight() - this.frameImages[2].getHeight() - this.frameImages[0].getHeight(), 0);
		this.graphics.drawImageOnColor(-1, this.frameImages[4], this.frameImages[2].getWidth(), panelTop, 0);
		this.graphics.drawImageOnColor(-1, this.frameImages[3], this.frameImages[2].getWidth() + this.frameImages[4].getWidth(), ScreenConfig.screenHeight - this.frameImages[1].getHeight() - this.frameImages[3].getHeight(), 0);
		this.graphics.drawImageOnColor(-1, this.confirmImage, this.frameImages[2].getWidth(), ScreenConfig.screenHeight - this.frameImages[1].getHeight() - this.confirmImage.getHeight(), 0);
		this.pageState = this.textRenderer.drawTextPage(this.revealing, 0, this.rules, this.frameImages[2].getWidth() + 4,
				ScreenConfig.halfHeight - TEXT_HEIGHT / 2, this.frameImages[4].getWidth() - 8, TEXT_HEIGHT, this.page);
		if (!this.pageState[1]) {
			this.revealing = false;
		}
	}

	public void release() {
		for (int i = 0; i < this.frameImages.length; i++) {
			this.frameImages[i] = null;
		}
		this.frameImages = null;
		this.confirmImage = null;
		this.textRenderer = null;
		this.rules = null;
		this.graphics.releaseSound();
		this.graphics = null;
		ScreenConfig.keyCode = 0;
	}
}
