/*
 * Runs the game loop and, each frame, picks which scene to step and draw from the shared
 * ScreenConfig.cursor value. A background thread repaints without stopping, and each paint steps
 * the current scene into an off-screen image through ScreenConfig.graphics before copying that
 * image to the screen. A scene is built only when its cursor becomes current, and all but the
 * options scene release the others through disposeScenes first. Key presses reach scenes through
 * ScreenConfig.keyCode, while hideNotify pauses the game and stops sound until key code -5 resumes
 * it.
 */
package entry;

import app.engine.GameContext;
import app.engine.SoundPlayer;
import app.hero.HeroSelectScreen;
import app.hero.HeroSelectScreen2;
import app.hero.HeroSelectScreen3;
import app.hero.IntroScreen;
import app.hero.LevelSelectScreen;
import app.hero.MainMenu;
import app.hero.MapScene;
import app.hero.OptionsScreen;
import app.hero.PauseScene;
import app.hero.TitleScreen;
import app.hero.UpgradeScreen;
import app.screen.GameData;
import app.screen.ScreenConfig;
import font.BitmapFont;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	public Thread loopThread = null;
	/**
	 * 0 while running and 1 after hideNotify; while it is 1, paint shows only the resume screen
	 * and keyPressed ignores every key but -5.
	 */
	private int paused = 0;
	/**
	 * Off-screen image the size of the screen; scenes draw into it through ScreenConfig.graphics,
	 * and paint copies the whole image out each frame.
	 */
	public Image backBuffer = null;
	public GameContext renderer = null;
	/**
	 * Set in the constructor so that the static repaintNow can reach the canvas.
	 */
	public static GameCanvas instance;
	public static FrameMidlet midlet;
	private IntroScreen splashScene = null;
	private TitleScreen titleScene = null;
	private MainMenu menuScene = null;
	private HeroSelectScreen presetScene = null;
	private UpgradeScreen upgradeScene = null;
	private HeroSelectScreen2 areaScene = null;
	private HeroSelectScreen3 heroScene = null;
	private MapScene mapScene = null;
	private OptionsScreen optionsScene = null;
	private LevelSelectScreen levelScene = null;
	private PauseScene pauseScene = null;
	public GameData gameData = null;
	public FrameMidlet owner = null;
	/**
	 * Frame count for the placeholder shown before a scene is built; all scenes share it, and it
	 * returns to 0 once a scene is built.
	 */
	private int loadCounter = 0;

	public GameCanvas(FrameMidlet owner) {
		// Full-screen mode is set before getWidth and getHeight are read, so the stored screen
		// size and the back buffer match the full-screen area.
		setFullScreenMode(true);
		BitmapFont.getInstance().load("abc");
		this.owner = owner;
		loopThread = new Thread(this);
		instance = this;
		GameCanvas.midlet = owner;
		ScreenConfig.setScreenSize(getWidth(), getHeight());
		backBuffer = Image.createImage(ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		ScreenConfig.graphics = backBuffer.getGraphics();
		gameData = new GameData();
		renderer = new GameContext();
		renderer.reloadTrack("/audio/title.mid", "audio/midi", 1, -1);
		renderer.releaseSound();
		// The thread starts last because its first repaint runs paint, which needs the back
		// buffer, ScreenConfig.graphics and the renderer set up above.
		loopThread.start();
	}

	public void paint(Graphics g) {
		// The font is fetched on the first paint and set once on the back-buffer graphics that
		// every scene draws with.
		if (ScreenConfig.font == null) {
			ScreenConfig.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
			ScreenConfig.graphics.setFont(ScreenConfig.font);
		}

		try {
			if (paused == 0) {
				updateScene();
			} else {
				renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
				// Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the text is centred
				// horizontally, and its top sits half a text height above the screen centre.
				renderer.drawText(0xffffff, "按确认键继续", ScreenConfig.halfWidth, ScreenConfig.halfHeight - renderer.getTextHeight() / 2, 17);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		g.drawImage(backBuffer, 0, 0, 0);
	}
	
	public void run() {
		// The loop never ends; each pass repaints synchronously and then sleeps.
		while(true) {
			try {
				repaintNow();

				// These cursors sleep only 1 ms and skip the speed delay below.
				switch (ScreenConfig.cursor) {
					case 0:
					case 1:
					case 2:	
					case 10:
					case 12:
					case 13:
					case 14:
						Thread.sleep(1L);
						continue;
				}					
				
				// Other cursors wait by ScreenConfig.speed: 1 gives 2 ms, 5 gives 20 ms, 10 gives
				// 100 ms, and any other value gives no sleep at all.
				switch (ScreenConfig.speed) {
					case 1:
						Thread.sleep(2L);
						break;
					case 5:
						Thread.sleep(20L);
						break;
					case 10:
						Thread.sleep(100L);
				}
			} catch (Exception e) {
				// Exceptions, including an interrupted sleep, are printed, and the loop goes on.
				e.printStackTrace();
			}
		}
	}

	/**
	 * repaint only queues a paint, and serviceRepaints blocks until paint has run, so the loop
	 * never gets ahead of drawing.
	 */
	public static void repaintNow() {
		instance.repaint();
		instance.serviceRepaints();
	}

	public void keyPressed(int keyCode) {
		// While running, the raw key code is stored in ScreenConfig.keyCode for the scenes to read.
		// While paused, only -5 resumes.
		if (paused == 0) {
			ScreenConfig.keyCode = keyCode;
		} else if (keyCode == -5) {
			// Music restarts on resume except on cursor 30, or on cursor 2 while the main menu
			// is in state 88, 100 or 101.
			if (ScreenConfig.cursor != 30) {
				if (ScreenConfig.cursor == 2 && menuScene != null) {
					switch (menuScene.state) {
						case 88:
						case 100:
						case 101:
							break;
						default:
							// Volume is ScreenConfig.mode times 20, so mode 3 gives 60; path, type
							// and loop count are the values SoundPlayer currently holds.
							renderer.playTrack(SoundPlayer.currentPath, SoundPlayer.currentMimeType, ScreenConfig.mode * 20, SoundPlayer.currentLoopCount);
					}
				} else {
					renderer.playTrack(SoundPlayer.currentPath, SoundPlayer.currentMimeType, ScreenConfig.mode * 20, SoundPlayer.currentLoopCount);
				}
			}				
			paused = 0;
			// Clearing keyCode stops the resume key from also acting as game input.
			ScreenConfig.keyCode = 0;
		}
	}
	
	public void keyReleased(int keyCode) {}

	/**
	 * Each cursor value maps to one scene field. On the first frame with that cursor the field is
	 * null, so the scene is built then, and only later frames call its update and paint methods. A
	 * cursor value with no case draws nothing, and the back buffer keeps its last image.
	 */
	public void updateScene() {
		switch (ScreenConfig.cursor) {
			case 0:
				if (splashScene == null) {
					disposeScenes();
					splashScene = new IntroScreen(this);
				} else {
					splashScene.updateMusic();
					splashScene.paint();
				}
				break;
			case 1:
				if (titleScene == null) {
					disposeScenes();
					titleScene = new TitleScreen(this);
				} else {
					titleScene.update();
					titleScene.paint();
				}
				break;
			case 2:
				if (menuScene == null) {
					disposeScenes();
					renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
					renderer.drawText(0xffffff, "加载中", ScreenConfig.halfWidth, ScreenConfig.halfHeight + 5, 17);
					// The placeholder is drawn on five frames while loadCounter climbs 1, 2, 3, 4,
					// 5; on the fifth it reaches 5, the scene is built in that same frame, and the
					// counter returns to 0.
					if (loadCounter < 5) {
						++loadCounter;
					}
					if (loadCounter >= 5) {
						menuScene = new MainMenu(this);
						loadCounter = 0;
					}
				} else {
					menuScene.handleInput();
					menuScene.paint();
				}
				break;
			case 10:
				if (presetScene == null) {
					disposeScenes();
					renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
					renderer.drawText(0xffffff, "加载中", ScreenConfig.halfWidth, ScreenConfig.halfHeight + 5, 17);
					if (loadCounter < 5) {
						++loadCounter;
					}
					if (loadCounter >= 5) {
						presetScene = new HeroSelectScreen(this);
						loadCounter = 0;
					}
				} else {
					presetScene.update();
					presetScene.paint();
				}
				break;
			case 11:
				if (upgradeScene == null) {
					disposeScenes();
					renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
					renderer.drawText(0xffffff, "加载中", ScreenConfig.halfWidth, ScreenConfig.halfHeight + 5, 17);
					if (loadCounter < 5) {
						++loadCounter;
					}
					if (loadCounter >= 5) {
						upgradeScene = new UpgradeScreen(this);
						loadCounter = 0;
					}
				} else {
					upgradeScene.update();
					upgradeScene.render();
				}
				break;
			case 12:
				if (levelScene == null) {
					disposeScenes();
					renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
					renderer.drawText(0xffffff, "加载中", ScreenConfig.halfWidth, ScreenConfig.halfHeight + 5, 17);
					if (loadCounter < 5) {
						++loadCounter;
					}
					if (loadCounter >= 5) {
						levelScene = new LevelSelectScreen(this);
						loadCounter = 0;
					}
				} else {
					levelScene.update();
					levelScene.paint();
				}
				break;
			case 13:
				if (areaScene == null) {
					disposeScenes();
					renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
					renderer.drawText(0xffffff, "加载中", ScreenConfig.halfWidth, ScreenConfig.halfHeight + 5, 17);
					if (loadCounter < 5) {
						++loadCounter;
					}
					if (loadCounter >= 5) {
						areaScene = new HeroSelectScreen2(this);
						loadCounter = 0;
					}
				} else {
					areaScene.handleInput();
					areaScene.paint();
				}
				break;
			case 14:
				if (heroScene == null) {
					disposeScenes();
					renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
					renderer.drawText(0xffffff, "加载中", ScreenConfig.halfWidth, ScreenConfig.halfHeight + 5, 17);
					if (loadCounter < 5) {
						++loadCounter;
					}
					if (loadCounter >= 5) {
						heroScene = new HeroSelectScreen3(this);
						loadCounter = 0;
					}
				} else {
					heroScene.handleInput();
					heroScene.paint();
				}
				break;
			case 20:
				if (mapScene == null) {
					disposeScenes();
					renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
					renderer.drawText(0xffffff, "加载中", ScreenConfig.halfWidth, ScreenConfig.halfHeight + 5, 17);
					if (loadCounter < 5) {
						++loadCounter;
					}
					if (loadCounter >= 5) {
						mapScene = new MapScene(this);
						loadCounter = 0;
					}
				} else {
					// The options scene did not dispose the map, so it is released here, and the
					// map carries on with its state intact.
					if (optionsScene != null) {
						optionsScene.release();
						optionsScene = null;
					}
					mapScene.update();
					mapScene.render();
				}
				break;
			case 30:
				// There is no disposeScenes here, so the scene shown before, such as the map,
				// stays alive under the options screen.
				if (optionsScene == null) {
					optionsScene = new OptionsScreen(this);
				} else {
					optionsScene.handleKey();
					optionsScene.render();
				}
				break;
			case 40:
				if (pauseScene == null) {
					disposeScenes();
					renderer.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
					renderer.drawText(0xffffff, "加载中", ScreenConfig.halfWidth, ScreenConfig.halfHeight + 5, 17);
					if (loadCounter < 5) {
						++loadCounter;
					}
					if (loadCounter >= 5) {
						pauseScene = new PauseScene(this);
						loadCounter = 0;
					}
				} else {
					pauseScene.update();
					pauseScene.render();
				}
		}	
	}

	/**
	 * Releases every scene that has been built and nulls its field, so updateScene rebuilds
	 * whichever one is needed next; System.gc only asks the VM to collect what was freed.
	 */
	public void disposeScenes() {
		if (splashScene != null) {
			splashScene.release();
			splashScene = null;
		}
		if (titleScene != null) {
			titleScene.release();
			titleScene = null;
		}
		if (menuScene != null) {
			menuScene.release();
			menuScene = null;
		}
		if (mapScene != null) {
			mapScene.release();
			mapScene = null;
		}
		if (presetScene != null) {
			presetScene.release();
			presetScene = null;
		}
		if (upgradeScene != null) {
			upgradeScene.release();
			upgradeScene = null;
		}
		if (heroScene != null) {
			heroScene.release();
			heroScene = null;
		}
		if (optionsScene != null) {
			optionsScene.release();
			optionsScene = null;
		}
		if (areaScene != null) {
			areaScene.release();
			areaScene = null;
		}
		if (levelScene != null) {
			levelScene.release();
			levelScene = null;
		}
		if (pauseScene != null) {
			pauseScene.release();
			pauseScene = null;
		}
		System.gc();
	}

	public void hideNotify() {
		// The platform calls hideNotify when the canvas leaves the screen; the flag makes paint
		// show the resume screen until -5 is pressed, and keyPressed restarts the music at that
		// point.
		paused = 1;
		renderer.stopSound();
	}
}
