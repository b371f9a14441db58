/*
 * Runs the title screen as a small state machine: the canvas owner calls handleInput to act on the
 * key left in ScreenConfig.keyCode, calls paint to draw the current state, and calls release once
 * at the end. The constructor loads all image sets up front through the shared GameContext, writes
 * the current sound and speed settings to storage, and picks the starting menu row from whether a
 * "sjmGame" save exists. State 0 is a seven-row menu; the other states are a save-wipe
 * confirmation, a no-save notice, settings, help text, contact text and two exit flows. Starting
 * or loading a game is signalled by writing ScreenConfig.cursor rather than this class's own
 * state.
 */
package app.hero;

import app.engine.GameContext;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu{
	// library
	private GameContext graphics = null;
	// data
	private GameData saveData = null;
	// app
	private GameCanvas app;
	// image
	// main menu
	private Image[] menuImages = null;
	// common 
	private Image[] commonImages = null;
	// select hero
	private Image[] selectHeroImages = null;
	// setup
	private Image[] setUpImages = null;
	// logo
	private Image[] logoImages = null;
	// var
	// screen
	public int state = 0;
	/**
	 * Highlighted main-menu row, 0 to 6; handleInput wraps it at both ends, and paint moves the
	 * highlight down one seventh of the menu image height per row.
	 */
	public int cursor = 0;
	/**
	 * Settings row with focus in state 3: 0 for sound mode, 1 for speed. Only up and down keys
	 * change it, and it is not reset on leaving settings, so returning keeps the last focused row.
	 */
	private int focusRow = 0;
	// start
	public MainMenu( GameCanvas p )
	{
		// app 
		app = p;
		// library
		graphics = app.renderer;
		// data
		saveData = app.gameData;
		// image
		// main menu
		menuImages = new Image[ 4 ];
		// paint reads indexes 1 to 3 only, so slot 0 stays null.
		menuImages[1] = graphics.loadImage("/image/mainMenu/3.png");
		menuImages[2] = graphics.loadImage("/image/mainMenu/1.png");
		menuImages[3] = graphics.loadImage("/image/mainMenu/2.png");
		// common
		commonImages = new Image[ 3 ];
		for( int i = 0; i < commonImages.length; i++ )
		{
			// paint draws index 0 at the left end of the bottom bar and index 1 at its right end.
			commonImages[i] = graphics.loadImage( "/image/" + i + ".png" );
		}
		// select hero
		selectHeroImages = new Image[ 5 ];
		for( int i = 0; i < selectHeroImages.length; i++ )
		{
			// Five pieces of the bottom frame; their widths and heights set the positions of
			// nearly everything else paint draws, so changing one image's size shifts the whole
			// layout.
			selectHeroImages[i] = graphics.loadImage( "/image/selectHero/" + i + ".png" );
		}
		// setup
		setUpImages = new Image[ 15 ];
		for( int i = 0; i < setUpImages.length; i++ )
		{
			// paint draws 0 and 1 at the start of the two settings rows, uses the width of 2 as
			// the cell step, draws 8 to 12 over the chosen option and puts 13 and 14 beside the
			// focused row.
			setUpImages[i] = graphics.loadImage( "/image/mainMenu/setUp/" + i + ".png" );
		}
		// logo
		logoImages = new Image[ 5 ];
		// Loaded in a fixed order, not by file number, so index 0 is 16.png and index 4 is 15.png;
		// the exit screens in paint refer to these slots by index.
		logoImages[ 0 ] = graphics.loadImage("/image/logo/16.png");
		logoImages[ 1 ] = graphics.loadImage("/image/logo/12.png");
		logoImages[ 2 ] = graphics.loadImage("/image/logo/13.png");
		logoImages[ 3 ] = graphics.loadImage("/image/logo/14.png");
		logoImages[ 4 ] = graphics.loadImage("/image/logo/15.png");
		// data
		graphics.saveInts( ScreenConfig.speed, ScreenConfig.mode, "sjmsetup" );
		// initial cursor
		if( graphics.hasSave("sjmGame") )
		{
			// With a save present the cursor starts on row 1, the row that loads the game.
			cursor = 1;
		}else
		{
			cursor = 0;
		}
		onEnter();
		// Starts the title tune with mode * 20 as its third argument: 80 when mode is 4, 0 when
		// mode is 0. The same call is repeated wherever sound is switched back on or an exit
		// prompt returns to the menu.
		graphics.playTrack( "/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1 );
	}
	
	public void onEnter()
	{
	}
	// key input
	public void handleInput()
	{
		// States: 0 menu, 1 confirm wiping the save, 2 no save to load, 3 settings, 4 help text, 5
		// contact text, 88 exit with a network request, 100 exit confirmation, 101 final logo
		// screen. Keys a state does not handle do nothing but are still cleared at the end.
		switch( state )
		{
		case 0:
			// ScreenConfig.keyCode holds the pending key and is cleared after every call. 53, 50,
			// 56, 52 and 54 are the character codes of the digits 5, 2, 8, 4 and 6.
			switch( ScreenConfig.keyCode )
			{
			// -6, -5 and digit 5 all confirm the highlighted row.
			case -6:
			case -5:
			case 53:
				switch( cursor )
				{
				// Row 0 with an existing save asks for confirmation first, because starting over
				// wipes it; without a save it goes straight on with ScreenConfig.cursor 40, the
				// same value the confirmed wipe ends with.
				case 0:
					if( graphics.hasSave( "sjmGame" ) )
					{
						state = 1;
					}else
					{
						ScreenConfig.cursor = 40;
					}
					break;
				// Row 1 loads the save into the shared GameData before handing over with
				// ScreenConfig.cursor 13; with no save it shows the notice in state 2.
				case 1:
					if( graphics.hasSave( "sjmGame" ) )
					{
						graphics.loadGame( saveData );
						ScreenConfig.cursor = 13;
					}else
					{
						state = 2;
					}
					break;
				// Rows 2 and 6 both stop the sound before opening their exit prompts; the back
				// paths of those prompts restart the tune.
				case 2:
					state = 88;
					graphics.releaseSound();
					break;
				case 3:
					state = 3;
					break;
				case 4:
					state = 4;
					break;
				case 5:
					state = 5;
					break;
				case 6:
					state = 100;
					graphics.releaseSound();
					break;
				}
				break;
			// Up wraps from row 0 to row 6 and down wraps from 6 to 0, so the cursor stays within
			// 0 to 6 if it starts there.
			case -1:
			case 50:
				if( cursor == 0 )
				{
					cursor = 6;
				}else
				{
					cursor--;
				}
				break;
			case -2:
			case 56:
				if( cursor == 6 )
				{
					cursor = 0;
				}else
				{
					cursor++;
				}
				break;
				default:
					break;
			}
			break;
		case 1:
			switch( ScreenConfig.keyCode )
			{
			// Confirming deletes the stored game and rebuilds GameData with starting values: 500
			// coins, only the first level entry set to 1, only the first flag unlocked, and area
			// 0.
			case -6:
				graphics.deleteStore( "sjmGame" );
				saveData.coins = 500;
				{
					saveData.levels = null;
					saveData.levels = new int[]{ 1, 0, 0, 0, 0 };
				}
				{
					saveData.unlocked = null;
					saveData.unlocked = new boolean[]{ true, false, false, false };
				}
				// grid
				{
					// Nulls each old row before dropping the array; saveData.grid must be non-null
					// here, or the loop throws a NullPointerException.
					for( int i = 0; i < saveData.grid.length; i++ )
					{
						saveData.grid[ i ] = null;
					}
					saveData.grid = null;
					// Four rows of eight flags, with only grid[0][0] set.
					saveData.grid = new boolean[][]
							{
							{ true, false, false, false,
								false, false, false, false },
							{ false,  false, false,false,
								false, false, false, false },
							{ false,  false, false, false,
								false, false, false, false },
							{ false,  false, false, false,
								false, false, false, false }
							};
				}
				// cells
				{
					saveData.heroStates = null;
					// Twenty-five entries: 0 at both ends and -2 in each of the 23 between.
					saveData.heroStates = new int[]{  0,
							                     -2, -2, -2, -2,
							                     -2, -2, -2, -2,
							                     -2, -2, -2, -2,
							                     -2, -2, -2, -2,
							                     -2, -2, -2, -2,
							                     -2, -2, -2,
							                      0 };
				}
				saveData.area = 0;
				ScreenConfig.cursor = 40;
				break;
			// -7 backs out to the menu without touching the save and resets the cursor from the
			// save check, as the constructor does; each back path below repeats this.
			case -7:
				if( graphics.hasSave("sjmGame" ) )
				{
					cursor = 1;
				}else
				{
					cursor = 0;
				}
				state = 0;
				break;
			}
			break;
		case 2:
			switch( ScreenConfig.keyCode )
			{
			case -7:
				if( graphics.hasSave("sjmGame" ) )
				{
					cursor = 1;
				}else
				{
					cursor = 0;
				}
				state = 0;
				break;
			}
			break;
			// set up
		case 3:
			switch( ScreenConfig.keyCode )
			{
			case -7:
				// Leaving settings writes mode and speed to "sjmsetup", the same store the
				// constructor writes at startup.
				graphics.saveInts( ScreenConfig.speed, ScreenConfig.mode, "sjmsetup" );
				if( graphics.hasSave("sjmGame" ) )
				{
					cursor = 1;
				}else
				{
					cursor = 0;
				}
				state = 0;
				break;
			case -4:
			// Right on the sound row flips mode between 0 and 4. It starts the tune when sound
			// turns on and stops sound when it turns off; left does the same, since there are only
			// two values.
			case 54:
				if( focusRow == 0 )
				{
					if( ScreenConfig.mode == 0 )
					{
						ScreenConfig.mode = 4;
						graphics.playTrack( "/audio/title.mid", "audio/midi",
								ScreenConfig.mode * 20,
								-1 );
					}else
					{
						ScreenConfig.mode = 0;
						graphics.releaseSound();
					}
				}else if( focusRow == 1 )
				{
					// Right cycles speed 1, 10, 5, 1; any other value is left unchanged. Example:
					// speed 10 becomes 5.
					if( ScreenConfig.speed == 1 )
					{
						ScreenConfig.speed = 10;
					}else if( ScreenConfig.speed == 10 )
					{
						ScreenConfig.speed = 5;
					}else if( ScreenConfig.speed == 5 )
					{
						ScreenConfig.speed = 1;
					}
				}
				break;
			case -3:
			case 52:
				if( focusRow == 0 )
				{
					if( ScreenConfig.mode == 0 )
					{
						ScreenConfig.mode = 4;
						graphics.playTrack( "/audio/title.mid", "audio/midi",
								ScreenConfig.mode * 20,
								-1 );
					}else
					{
						ScreenConfig.mode = 0;
						graphics.releaseSound();
					}
				}else if( focusRow == 1 )
				{
					// Left runs the cycle backwards, 10, 1, 5, 10, so one left press undoes one
					// right press.
					if( ScreenConfig.speed == 10 )
					{
						ScreenConfig.speed = 1;
					}else if( ScreenConfig.speed == 1 )
					{
						ScreenConfig.speed = 5;
					}else if( ScreenConfig.speed == 5 )
					{
						ScreenConfig.speed = 10;
					}
				}
				break;
			// Any up or down key toggles between the two rows; this last case has no break but is
			// the end of the switch anyway.
			case -2:
			case -1:
			case 50:
			case 56:
				if( focusRow == 0 )
				{
					focusRow = 1;
				}else
				{
					focusRow = 0;
				}
			}
			break;
		case 4:
			switch( ScreenConfig.keyCode )
			{
			case -7:
				if( graphics.hasSave("sjmGame" ) )
				{
					cursor = 1;
				}else
				{
					cursor = 0;
				}
				state = 0;
				break;
			}
			break;
		case 5:
			switch( ScreenConfig.keyCode )
			{
			case -7:
				if( graphics.hasSave("sjmGame" ) )
				{
					cursor = 1;
				}else
				{
					cursor = 0;
				}
				state = 0;
				break;
			}
			break;
		case 88:
			switch( ScreenConfig.keyCode )
			{
			// Confirming ends the application, then asks the platform to open a network address;
			// any exception from that request is swallowed.
			case -6:
				GameCanvas.midlet.exitApp();
				try {
				GameCanvas.midlet.platformRequest("http://portal.example/start");
				} catch (Exception e) {
				// ignored
				}
			break;
			// Declining returns to the menu and restarts the title tune that was stopped when this
			// prompt opened.
			case -7:
				if( graphics.hasSave("sjmGame") )
				{
					cursor = 1;
				}else
				{
					cursor = 0;
				}
				graphics.playTrack( "/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1 );
				state = 0;
				break;
			}
			break;
		case 100:
			switch( ScreenConfig.keyCode )
			{
			// In this prompt -7 moves on to the logo screen and -6 goes back, the reverse of the
			// key roles in state 88.
			case -7:
				state = 101;
				break;
			case -6:
				if( graphics.hasSave("sjmGame") )
				{
					cursor = 1;
				}else
				{
					cursor = 0;
				}
				graphics.playTrack( "/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1 );
				state = 0;
				break;
			}
			break;
		case 101:
			switch( ScreenConfig.keyCode )
			{
			// Either soft key quits from the logo screen; only -6 also requests the network
			// address.
			case -7:
				GameCanvas.midlet.exitApp();
				break;
			case -6:
				GameCanvas.midlet.exitApp();
				try {
					GameCanvas.midlet.platformRequest("http://portal.example/start");
				} catch (Exception e) {
					// ignored
				}
				break;
			}
		}
		// clear input
		ScreenConfig.keyCode = 0;
	}
	// draw
	public void paint()
	{
		// bottom
		graphics.drawImageOnColor( -1, selectHeroImages[1], 0, ScreenConfig.screenHeight - selectHeroImages[1].getHeight(), 0 );
		// With piece 1 flush against the screen bottom, pieces 2 and then 0 stack above it at the
		// left edge. Pieces 4 and then 3 sit to the right of 2, each bottom-aligned on top of
		// piece 1.
		graphics.drawImageOnColor( -1, selectHeroImages[2], 0, ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - selectHeroImages[2].getHeight(), 0 );
		graphics.drawImageOnColor( -1, selectHeroImages[0], 0, ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - selectHeroImages[2].getHeight() - selectHeroImages[0].getHeight(), 0 );
		graphics.drawImageOnColor( -1, selectHeroImages[4], selectHeroImages[2].getWidth(),
				ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - selectHeroImages[4].getHeight(), 0 );
		graphics.drawImageOnColor( -1, selectHeroImages[3], selectHeroImages[2].getWidth() + selectHeroImages[4].getWidth(),
				ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - selectHeroImages[3].getHeight(), 0 );
		// control
		switch( state )
		{
		case 0:
			// The menu image is centred and treated as seven equal rows; the extra overlay below
			// is drawn only while row 2 is highlighted.
			graphics.drawImageOnColor( -1, menuImages[2],
					ScreenConfig.halfWidth - menuImages[2].getWidth() / 2, ScreenConfig.halfHeight - menuImages[2].getHeight() / 2, 0 );
			if( cursor == 2 )
			{
				graphics.drawImageOnColor( -1, menuImages[1],
						ScreenConfig.halfWidth - menuImages[2].getWidth() / 2,
						ScreenConfig.halfHeight - menuImages[2].getHeight() / 2 + cursor * ( menuImages[2].getHeight() / 7 ), 0 );
			}
			// Sits at the left end of the bar: x at the width of piece 2, bottom-aligned on top of
			// piece 1.
			graphics.drawImageOnColor( -1, commonImages[0],
					selectHeroImages[2].getWidth(),
					( ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - commonImages[0].getHeight() ), 0 );
			// The highlight is centred vertically on row cursor: menu top plus half a row, minus
			// half the highlight, plus cursor rows, minus 1. Example: a menu 140 high gives rows
			// of 20, so for cursor 3 the highlight centre is 10 + 60 = 70 pixels below the menu
			// top, less one pixel.
			graphics.drawImageOnColor( -1, menuImages[3],
					ScreenConfig.halfWidth - menuImages[3].getWidth() / 2,
					ScreenConfig.halfHeight - menuImages[2].getHeight() / 2 + ( menuImages[2].getHeight() / 7 ) / 2 - ( menuImages[3].getHeight() / 2 ) + cursor * ( menuImages[2].getHeight() / 7 ) - 1, 0 );
			break;
		case 1:
			// Text is centred by subtracting half its measured width and height from the screen
			// centre.
			graphics.drawText( 0, "此操作会清空存档，是否继续？",
					ScreenConfig.halfWidth - graphics.getTextWidth( "此操作会清空存档，是否继续？" ) / 2, ScreenConfig.halfHeight - graphics.getTextHeight() / 2, 0 );
			graphics.drawText( 0, "是", 
					selectHeroImages[2].getWidth(), ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - graphics.getTextHeight(), 0 );
			// The right-hand word ends at the right edge of piece 4 because its own width is
			// subtracted.
			graphics.drawText( 0, "否",
					selectHeroImages[2].getWidth() + selectHeroImages[4].getWidth() - graphics.getTextWidth( "否" ), ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - graphics.getTextHeight(), 0 );
			break;
		case 2:
			graphics.drawText( 0, "游戏暂无存档",
					ScreenConfig.halfWidth - graphics.getTextWidth( "游戏暂无存档" ) / 2, ScreenConfig.halfHeight - graphics.getTextHeight() / 2, 0 );
			graphics.drawText( 0, "返回", selectHeroImages[2].getWidth() + selectHeroImages[4].getWidth() - graphics.getTextWidth( "返回" ),
					ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - graphics.getTextHeight(), 0 );
			break;
		case 3:
			// Row 0 is a caption plus four cells, centred as x0 = halfWidth - (w0 + 4 * w2) / 2,
			// with options at x0 + w0 + k * w2; row 1 uses six cells. Example: halfWidth 120, w0
			// 40 and w2 10 give x0 80, with the first option at 130.
			graphics.drawImageOnColor( -1, setUpImages[0], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() ) / 2, ScreenConfig.halfHeight - 2 * setUpImages[0].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[1], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2, ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[2], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + setUpImages[2].getWidth(), ScreenConfig.halfHeight - 2 * setUpImages[0].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[7], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 2 * setUpImages[2].getWidth(), ScreenConfig.halfHeight - 2 * setUpImages[0].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[3], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 3 * setUpImages[2].getWidth(), ScreenConfig.halfHeight - 2 * setUpImages[0].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[4], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + setUpImages[2].getWidth(), ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[7], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 2 * setUpImages[2].getWidth(), ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[5], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 3 * setUpImages[2].getWidth(), ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[7], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth(), ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
			graphics.drawImageOnColor( -1, setUpImages[6], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 5 * setUpImages[2].getWidth(), ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
			if( focusRow == 0 )
			{
				// The arrows sit 5 pixels outside each end of the focused row and are centred on
				// the height of cell image 2.
				graphics.drawImageOnColor( -1, setUpImages[13],
						ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() ) / 2 - ( setUpImages[13].getWidth() + 5 ),
						ScreenConfig.halfHeight - 2 * setUpImages[0].getHeight() + ( setUpImages[2].getHeight() / 2) - setUpImages[13].getHeight() / 2, 0 );
				graphics.drawImageOnColor( -1, setUpImages[14],
						ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() + 5,
						ScreenConfig.halfHeight - 2 * setUpImages[0].getHeight() + ( setUpImages[2].getHeight() / 2) - setUpImages[14].getHeight() / 2, 0 );
				// Shown only while this row has focus: the mark covers cell 1 when sound is on and
				// cell 3 when mode is 0.
				if( ScreenConfig.mode != 0 )
				{
					graphics.drawImageOnColor( -1, setUpImages[8], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + setUpImages[2].getWidth(), ScreenConfig.halfHeight - 2 * setUpImages[0].getHeight(), 0 );
				}else if( ScreenConfig.mode == 0 )
				{
					graphics.drawImageOnColor( -1, setUpImages[9], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 4 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 3 * setUpImages[2].getWidth(), ScreenConfig.halfHeight - 2 * setUpImages[0].getHeight(), 0 );
				}
			}else if( focusRow == 1 )
			{
				graphics.drawImageOnColor( -1, setUpImages[13],
						ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 - ( setUpImages[13].getWidth() + 5 ),
						ScreenConfig.halfHeight + setUpImages[1].getHeight() + ( setUpImages[2].getHeight() / 2 ) - setUpImages[13].getHeight() / 2, 0 );
				graphics.drawImageOnColor( -1, setUpImages[14],
						ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() + 5,
						ScreenConfig.halfHeight + setUpImages[1].getHeight() + ( setUpImages[2].getHeight() / 2 ) - setUpImages[14].getHeight() / 2, 0 );
				// Speed marks follow the option cells: 10 on cell 1, 5 on cell 3, 1 on cell 5; any
				// other speed draws no mark.
				if( ScreenConfig.speed == 10 )
				{
					graphics.drawImageOnColor( -1, setUpImages[10], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + setUpImages[2].getWidth(), ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
				}else if( ScreenConfig.speed == 5 )
				{
					graphics.drawImageOnColor( -1, setUpImages[11], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 3 * setUpImages[2].getWidth(), ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
				}else if( ScreenConfig.speed == 1 )
				{
					graphics.drawImageOnColor( -1, setUpImages[12], ScreenConfig.halfWidth - ( setUpImages[0].getWidth() + 6 * setUpImages[2].getWidth() ) / 2 + setUpImages[0].getWidth() + 5 * setUpImages[2].getWidth(), ScreenConfig.halfHeight + setUpImages[1].getHeight(), 0 );
				}
			}
			graphics.drawImageOnColor( -1, commonImages[1],
					selectHeroImages[2].getWidth() + selectHeroImages[4].getWidth() - commonImages[1].getWidth(), ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - commonImages[1].getHeight(), 0 );

			break;
		case 4:
			String[] str = { "菜单:", "方向键移动光标，中心键、左软键确", "认。", "游戏中：", "1~4键为选择防御者；5~9键释放魔", "法；0键移除防御者；#、*键防御者",
					"翻页；左软键菜单；右软键暂停" };
			// Lines are two text heights apart, and the block is centred on the middle of piece 4.
			// With seven lines and a text height of 12, the first line starts 84 pixels above that
			// middle.
			for( int i = 0; i < str.length; i++ )
			{
				graphics.drawText( 0, str[i],
						ScreenConfig.halfWidth - graphics.getTextWidth( str[1] ) / 2,
						ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - selectHeroImages[4].getHeight()
						+ selectHeroImages[4].getHeight() / 2 - str.length * ( 2 * graphics.getTextHeight() ) / 2 + i * ( 2 * graphics.getTextHeight() ), 0 );
			}
			graphics.drawImageOnColor( -1, commonImages[1],
					selectHeroImages[2].getWidth() + selectHeroImages[4].getWidth() - commonImages[1].getWidth(), ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - commonImages[1].getHeight(), 0 );
			break;
		case 5:
			String[] numbers = { "示例游戏", "工作室",
					"客服电话：", "000-12345678",
					"客服邮箱：", "service@mail.example" };
			for( int i = 0; i < numbers.length; i++ )
			{
				// Every line shares one x, taken from the width of the last entry, and uses the
				// same vertical centring as the help text. Six lines at text height 12 start 72
				// pixels above the middle of piece 4.
				graphics.drawText( 0, numbers[i],
						ScreenConfig.halfWidth - graphics.getTextWidth( numbers[5] ) / 2,
						ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - selectHeroImages[4].getHeight()
						+ selectHeroImages[4].getHeight() / 2 - numbers.length * ( 2 * graphics.getTextHeight() ) / 2 + i * ( 2 * graphics.getTextHeight() ), 0 );
			}
			graphics.drawImageOnColor( -1, commonImages[1],
					selectHeroImages[2].getWidth() + selectHeroImages[4].getWidth() - commonImages[1].getWidth(), ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - commonImages[1].getHeight(), 0 );
			break;
		case 88:
			// The whole screen is filled before the white two-line prompt is drawn; its lines sit
			// just above and just below the centre through the BOTTOM and TOP anchors.
			graphics.fillColorRect( 0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight );
			graphics.drawText( 0xffffff, "是否退出游戏",
					ScreenConfig.halfWidth, ScreenConfig.halfHeight - graphics.getTextHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM );
			graphics.drawText( 0xffffff, "并联接网络？",
					ScreenConfig.halfWidth, ScreenConfig.halfHeight + graphics.getTextHeight() / 2, Graphics.HCENTER | Graphics.TOP );
			graphics.drawImageOnColor( -1, commonImages[0],
					selectHeroImages[2].getWidth(),
					( ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - commonImages[0].getHeight() ), 0 );
			graphics.drawImageOnColor( -1, commonImages[1],
					selectHeroImages[2].getWidth() + selectHeroImages[4].getWidth() - commonImages[1].getWidth(), ScreenConfig.screenHeight - selectHeroImages[1].getHeight() - commonImages[1].getHeight(), 0 );
			break;
		case 100:
			graphics.fillColorRect( 0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight );
			graphics.drawText( 0xffffff, "退出游戏？", ScreenConfig.halfWidth, ScreenConfig.halfHeight - graphics.getTextHeight() - 2, Graphics.HCENTER | Graphics.TOP );
			// Logo images 1 and 2 sit flush in the bottom-left and bottom-right corners.
			graphics.drawImageOnColor( -1, logoImages[1],
					0, ScreenConfig.screenHeight - logoImages[1].getHeight(), 0 );
			graphics.drawImageOnColor( -1, logoImages[2],
					ScreenConfig.screenWidth - logoImages[2].getWidth(), ScreenConfig.screenHeight - logoImages[2].getHeight(), 0 );
			break;
		case 101:
			graphics.fillColorRect( 0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight );
			// The HCENTER anchor centres image 0 horizontally, and starting its top half a height
			// above the centre line centres it vertically.
			graphics.drawImageOnColor( -1, logoImages[0], ScreenConfig.halfWidth, ScreenConfig.halfHeight - logoImages[0].getHeight() / 2, Graphics.HCENTER | Graphics.TOP );
			graphics.drawImageOnColor( -1, logoImages[4], 0, ScreenConfig.screenHeight - logoImages[4].getHeight(), 0 );
			graphics.drawImageOnColor( -1, logoImages[3], ScreenConfig.screenWidth - logoImages[3].getWidth(), ScreenConfig.screenHeight - logoImages[3].getHeight(), 0 );
			break;
		}
	}
	// terminated
	public void release()
	{
	    // image
		// main menu
		for( int i = 0; i < menuImages.length; i++ )
		{
			// After release, every image array, the context and the data are null, so paint and
			// handleInput must not be called again.
			menuImages[i] = null;
		}
		menuImages = null;
		// common
		for( int i = 0; i < commonImages.length; i++ )
		{
			commonImages[i] = null;
		}
		commonImages = null;
		// select hero
		for( int i = 0; i < selectHeroImages.length; i++ )
		{
			selectHeroImages[i] = null;
		}
		selectHeroImages = null;
		// setup
		for( int i = 0; i < setUpImages.length; i++ )
		{
			setUpImages[i] = null;
		}
		setUpImages = null;
		// logo
		for( int i = 0; i < logoImages.length; i++ )
		{
			logoImages[i] = null;
		}
		logoImages = null;
		// sound and references
		graphics.releaseSound();
		// Sound is stopped while the context is still held; nulling graphics first would make that
		// call throw.
		graphics = null;
		saveData = null;
		app = null;
		// clear inputs
		ScreenConfig.keyCode = 0;
	}
}
