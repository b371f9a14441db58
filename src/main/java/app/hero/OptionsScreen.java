/*
 * Runs an in-game options menu whose current screen is chosen by page: a four-entry menu (0), a
 * settings panel for mode and speed (1), a text page of controls (2) and a prompt for returning to
 * the title (3). The constructor loads every image through the shared GameContext and keeps the
 * GameData reference. handleKey reads and then clears the static ScreenConfig.keyCode, updating
 * page, selectedButton, subSelection and the static ScreenConfig.mode and speed. render draws from
 * the same state. Leaving the menu is signalled by writing ScreenConfig.cursor, since neither
 * method returns a value.
 */
package app.hero;

import app.engine.GameContext;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;
import javax.microedition.lcdui.Image;

/**
 * 游戏中的系统设置界面逻辑类
 *
 */
public class OptionsScreen {

	/**
	 * 渲染接口引用
	 */
	private GameContext graphics = null;

	/**
	 * 加载选择勇士界面的图片辅助数组
	 */
	private Image[] selectHeroImages = null;
	/**
	 * 菜单的图片数据
	 */
	private Image[] menuImages = null;
	/**
	 * 存储游戏全局数据
	 */
	private GameData progress = null;
	/**
	 * 按钮
	 */
	private Image[] buttonImages = null;
	/**
	 * 系统设置
	 */
	private Image[] setUpImages = null;

	/**
	 * 当前选中的菜单项
	 */
	private int selectedButton = 0;

	/**
	 * 设置页
	 */
	private int page = 0;

	/**
	 * 系统设置子项
	 */
	private int subSelection = 0;


	/**
	 * 构造方法
	 */
	public OptionsScreen(GameCanvas canvas) {
		// GameData supplies the area used to pick a track and is what page 3 saves; the renderer
		// is used for image loading, drawing, audio playback and storage.
		this.progress = canvas.gameData;
		this.graphics = canvas.renderer;

		// Five frame pieces loaded from files 12 to 16. render uses index 4 as the central box and
		// 0 to 3 as the pieces above, below, left and right of it, and every page is positioned
		// from index 4's size.
		selectHeroImages = new Image[5];
		for (int i = 0; i < selectHeroImages.length; i++) {

			selectHeroImages[i] = graphics.loadImage("/image/selectHero/"
					+ (i + 12) + ".png");
		}
		// Only slots 2 and 3 are filled. Slot 2 is the menu panel, whose height render splits into
		// four rows, and slot 3 is the highlight bar moved between those rows.
		this.menuImages = new Image[4];
		this.menuImages[2] = graphics.loadImage("/image/popu/0.png");
		this.menuImages[3] = graphics.loadImage("/image/mainMenu/2.png");

		this.buttonImages = new Image[3];
		for (int i = 0; i < this.buttonImages.length; i++) {
			this.buttonImages[i] = graphics.loadImage("/image/" + i + ".png");
		}
		
		// Indices 0 to 12 come from one folder and 13 and 14 from another. render uses 0 to 12 for
		// the settings labels, cells and value marks, and 13 and 14 as markers beside the selected
		// row.
		this.setUpImages = new Image[15];
		for (int i = 0; i < this.setUpImages.length; i++) {
			if(i<=12)
			this.setUpImages[i] = graphics.loadImage("/image/popu/setUp/" + i+ ".png");
			else
				this.setUpImages[i] = graphics.loadImage("/image/mainMenu/setUp/" + i+ ".png");	
		}	
		
		 init();
	}
	
	public void init(){
		
	}

	/**
	 * Applies the stored key to the current page only; a key that the page does not list changes
	 * nothing.
	 */
	public void handleKey() {
		switch (this.page) {
		// 菜单本身的事件
		case 0:
			// ScreenConfig.keyCode holds the last key code. 50, 52, 53, 54 and 56 are the Canvas
			// codes for keys 2, 4, 5, 6 and 8, and each is handled together with the negative
			// codes listed beside it.
			switch (ScreenConfig.keyCode) {
			// Same effect as confirming entry 0: starts track b0 to b3 chosen by progress.area and
			// sets cursor to 20. For an area outside 0 to 3 no track starts, but the cursor still
			// changes.
			case -7:
				if (progress.area == 0) {
					this.graphics.playTrack("/audio/b0.mid", "audio/midi", ScreenConfig.mode * 20, -1);
				} else if (progress.area == 1) {
					this.graphics.playTrack("/audio/b1.mid", "audio/midi", ScreenConfig.mode * 20, -1);
				}else if (progress.area == 2) {
					this.graphics.playTrack("/audio/b2.mid", "audio/midi", ScreenConfig.mode * 20, -1);
				}else if (progress.area == 3){
					this.graphics.playTrack("/audio/b3.mid", "audio/midi", ScreenConfig.mode * 20, -1);
				}
				ScreenConfig.cursor = 20;
				break;
			case -6:
			case -5:
			case 53:
				// Confirm: entry 0 starts the area's track and sets cursor to 20, exactly like key
				// -7; entries 1 to 3 open the page with the same number.
				switch (this.selectedButton) {
				case 0:		
					// The third argument is ScreenConfig.mode * 20, which is 0 or 80 as long as
					// mode holds only the two values page 1 sets.
					if (progress.area == 0) {
						this.graphics.playTrack("/audio/b0.mid", "audio/midi", ScreenConfig.mode * 20, -1);
					} else if (progress.area == 1) {
						this.graphics.playTrack("/audio/b1.mid", "audio/midi", ScreenConfig.mode * 20, -1);
					}else if (progress.area == 2) {
						this.graphics.playTrack("/audio/b2.mid", "audio/midi", ScreenConfig.mode * 20, -1);
					}else if (progress.area == 3){
						this.graphics.playTrack("/audio/b3.mid", "audio/midi", ScreenConfig.mode * 20, -1);
					}
					ScreenConfig.cursor = 20;	
					break;
				case 1:// 系统设置
					this.page = 1;
					break;
				case 2:
					this.page = 2;
					break;
				case 3:
					this.page = 3;
					break;
				}
				break;
			// Moves down with wrap-around over entries 0 to 3, so from 3 it goes to 0. The count
			// of four must match the four rows render cuts from menuImages[2].
			case -2:
			case 56:
				if (this.selectedButton == 3) {
					this.selectedButton = 0;
				} else {
					this.selectedButton++;
				}
				break;
			// Moves up with the same wrap-around, so from 0 it goes to 3.
			case -1:
			case 50:
				if (this.selectedButton == 0) {
					this.selectedButton = 3;
				} else {
					this.selectedButton--;
				}
				break;
			}
			break;
		case 1://系统设置
			switch (ScreenConfig.keyCode) {
			// Page 1 has two rows, so any up or down key flips subSelection between row 0 (mode)
			// and row 1 (speed).
			case -2:
			case -1:
			case 50:
			case 56:
				if (this.subSelection == 0) {
					this.subSelection = 1;
				}else{
					this.subSelection = 0;
				}
				break;
			// Row 0 toggles mode between 0 and 4, the same in both directions. Row 1 steps speed
			// through the cycle 1, 10, 5 and back to 1. A speed outside those three values is left
			// unchanged, so no key can bring it back into the cycle.
			case -4:
			case 54:
				if (this.subSelection == 0) {
					if (ScreenConfig.mode == 0) {
						ScreenConfig.mode = 4;
					}else{
						ScreenConfig.mode = 0;
					}	
				}else if(this.subSelection == 1){
					if (ScreenConfig.speed == 1) {
						ScreenConfig.speed = 10;
					} else if(ScreenConfig.speed == 10){
						ScreenConfig.speed = 5;
					}else if(ScreenConfig.speed == 5){
						ScreenConfig.speed = 1;
					}
				}
				break;
			// Reverse of the right-hand cycle (10 to 1, 1 to 5, 5 to 10), so pressing one key and
			// then the other restores the starting speed.
			case -3:
			case 52:
				if (this.subSelection == 0) {
					if (ScreenConfig.mode == 0) {
						ScreenConfig.mode = 4;
					}else{
						ScreenConfig.mode = 0;
					}	
				}else if(this.subSelection == 1){
					if (ScreenConfig.speed == 10) {
						ScreenConfig.speed = 1;
					} else if(ScreenConfig.speed == 1){
						ScreenConfig.speed = 5;
					}else if(ScreenConfig.speed == 5){
						ScreenConfig.speed = 10;
					}
				}
				break;
			// Saves speed and mode together under the key sjmsetup, then returns to the menu with
			// entry 0 selected. The changes above take effect at once but are stored only here.
			case -7:
				this.graphics.saveInts(ScreenConfig.speed,ScreenConfig.mode, "sjmsetup");
				this.selectedButton = 0;
				this.page = 0;
				break;
			}
			break;
		case 2://游戏规则
			switch (ScreenConfig.keyCode) {
			case -7:
				this.selectedButton = 0;
				this.page = 0;
				break;
			}
			break;

			// 回到标题菜单
		case 3:
			// Key -6 saves progress and sets cursor to 2 while page stays 3; key -7 goes back to
			// the menu without saving.
			switch (ScreenConfig.keyCode) {
			case -6:
				this.graphics.saveGame(progress);
				ScreenConfig.cursor = 2;
				break;			
			case -7:
					this.selectedButton = 0;
					this.page = 0;
				break;
			}
			break;
		}

		// Cleared even when no case matched, so an unhandled key is discarded rather than seen
		// again by the next call.
		ScreenConfig.keyCode = 0;
	}

	/**
	 * Draws the frame on every page, then the page content. Let top = halfHeight - h4/2 and left =
	 * halfWidth - w4/2 mark the corner of the central box, with w4 and h4 the size of
	 * selectHeroImages[4]. The other pieces sit flush against its edges: for example, index 0 ends
	 * at top and index 3 starts at left + w4. All divisions are integer divisions.
	 */
	public void render() {
			this.graphics.drawImageOnColor(-1,
					this.selectHeroImages[0], ScreenConfig.halfWidth - this.selectHeroImages[0].getWidth()
							/ 2, ScreenConfig.halfHeight - this.selectHeroImages[4].getHeight() / 2
							- this.selectHeroImages[0].getHeight(),
					0);
			this.graphics.drawImageOnColor(-1,
					this.selectHeroImages[1], ScreenConfig.halfWidth - this.selectHeroImages[1].getWidth()
							/ 2, ScreenConfig.halfHeight - this.selectHeroImages[4].getHeight() / 2
							+ this.selectHeroImages[4].getHeight(),
					0);

			this.graphics.drawImageOnColor(-1,
					this.selectHeroImages[4], ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth()
							/ 2, ScreenConfig.halfHeight - this.selectHeroImages[4].getHeight() / 2,
					0);

			this.graphics.drawImageOnColor(-1,
					this.selectHeroImages[2], ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth()
							/ 2 - this.selectHeroImages[2].getWidth(),
					ScreenConfig.halfHeight - this.selectHeroImages[4].getHeight() / 2, 0);
			this.graphics.drawImageOnColor(-1,
					this.selectHeroImages[3], ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth()
							/ 2 + this.selectHeroImages[4].getWidth(),
					ScreenConfig.halfHeight - this.selectHeroImages[4].getHeight() / 2, 0);
			switch (this.page) {
			case 0:// 本身界面
				// The menu panel is aligned to the box top. The two text labels sit in the box's
				// bottom-left and bottom-right corners, raised by one text height.
				this.graphics.drawImageOnColor(-1,
						this.menuImages[2], ScreenConfig.halfWidth - this.menuImages[2].getWidth() / 2,
						ScreenConfig.halfHeight - this.selectHeroImages[4].getHeight() / 2, 0);

				this.graphics.drawText(0,
						"确认", ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth() / 2,
						ScreenConfig.halfHeight
								- this.selectHeroImages[4].getHeight() / 2
								+ this.selectHeroImages[4].getHeight()
								- this.graphics.getTextHeight(), 0);
				this.graphics.drawText(0,
						"返回",
						ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth() / 2
								+ this.selectHeroImages[4].getWidth()
								- this.graphics.getTextWidth("返回"),
						ScreenConfig.halfHeight
								- this.selectHeroImages[4].getHeight() / 2
								+ this.selectHeroImages[4].getHeight()
								- this.graphics.getTextHeight(), 0);

				// The row height is r = menuImages[2] height / 4, and the bar is centred on row
				// selectedButton, then raised one pixel. With a panel 100 high and a bar 20 high,
				// r = 25, so entry 2 gives y = top + 12 - 10 + 50 - 1 = top + 51.
				this.graphics.drawImageOnColor(-1, this.menuImages[3],
						ScreenConfig.halfWidth - this.menuImages[3].getWidth() / 2,ScreenConfig.halfHeight
								- this.selectHeroImages[4].getHeight() / 2
								+ this.menuImages[2].getHeight() / 4 / 2
								- this.menuImages[3].getHeight() / 2
								+ this.selectedButton
								* (this.menuImages[2].getHeight() / 4) - 1,
						0);

				break;
			case 1:// 音效音乐
				
				// Row 0 starts at x0 = halfWidth - (w0 + 4*w2)/2, where w0 and w2 are the widths
				// of setUp images 0 and 2, at y = halfHeight - h0 - h0/2. The label is drawn at
				// x0, then cells of width w2 at x0 + w0 + k*w2 for k = 1 to 3, leaving one cell
				// width of space after the label.
				this.graphics.drawImageOnColor(-1,this.setUpImages[0],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth())/2,
						ScreenConfig.halfHeight - this.setUpImages[0].getHeight() - this.setUpImages[0].getHeight()/2,
						0);
				// Row 1 has its own origin, x1 = halfWidth - (w0 + 6*w2)/2, still based on image
				// 0's width, at y = halfHeight + h1/2. Its cells k = 1 to 5 hold images 4, 7, 5, 7
				// and 6.
				this.graphics.drawImageOnColor(-1,this.setUpImages[1],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2,
						ScreenConfig.halfHeight + this.setUpImages[1].getHeight()/2 ,0);
				this.graphics.drawImageOnColor(-1,this.setUpImages[2],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth())/2
						+this.setUpImages[0].getWidth()+this.setUpImages[2].getWidth(),
						ScreenConfig.halfHeight - this.setUpImages[0].getHeight() - this.setUpImages[0].getHeight()/2,
						0);
				this.graphics.drawImageOnColor(-1,this.setUpImages[7],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth())/2
						+this.setUpImages[0].getWidth()+2*this.setUpImages[2].getWidth(),
						ScreenConfig.halfHeight - this.setUpImages[0].getHeight() - this.setUpImages[0].getHeight()/2,
						0);
				this.graphics.drawImageOnColor(-1,this.setUpImages[3],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth())/2
						+this.setUpImages[0].getWidth()+3*this.setUpImages[2].getWidth(),
						ScreenConfig.halfHeight - this.setUpImages[0].getHeight() - this.setUpImages[0].getHeight()/2,
						0);
				
				
				this.graphics.drawImageOnColor(-1,this.setUpImages[4],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
						+this.setUpImages[0].getWidth()+1*this.setUpImages[2].getWidth(),
						ScreenConfig.halfHeight  + this.setUpImages[1].getHeight()/2,0);
				this.graphics.drawImageOnColor(-1,this.setUpImages[7],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
						+this.setUpImages[0].getWidth()+2*this.setUpImages[2].getWidth(),
						ScreenConfig.halfHeight  + this.setUpImages[1].getHeight()/2,0);
				this.graphics.drawImageOnColor(-1,this.setUpImages[5],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
						+this.setUpImages[0].getWidth()+3*this.setUpImages[2].getWidth(),
						ScreenConfig.halfHeight  + this.setUpImages[1].getHeight()/2,0);
				this.graphics.drawImageOnColor(-1,this.setUpImages[7],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
						+this.setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth(),
						ScreenConfig.halfHeight  + this.setUpImages[1].getHeight()/2,0);
				this.graphics.drawImageOnColor(-1,this.setUpImages[6],ScreenConfig.halfWidth
						- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
						+this.setUpImages[0].getWidth()+5*this.setUpImages[2].getWidth(),
						ScreenConfig.halfHeight  + this.setUpImages[1].getHeight()/2,0);
				
				// Markers 13 and 14 bracket the selected row: 13 ends at the row's origin and 14
				// starts after its last cell (w0 + 4*w2 or w0 + 6*w2 along). Both are centred on
				// the height of image 2.
				if(this.subSelection == 0 ){
					
					this.graphics.drawImageOnColor(-1, this.setUpImages[13],ScreenConfig.halfWidth
							- (setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth())/2
							- this.setUpImages[13].getWidth(),ScreenConfig.halfHeight - this.setUpImages[0].getHeight() 
							- this.setUpImages[0].getHeight()/2
							+this.setUpImages[2].getHeight()/2-this.setUpImages[13].getHeight()/2, 0);
					
					this.graphics.drawImageOnColor(-1, this.setUpImages[14],ScreenConfig.halfWidth
							- (setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth())/2
							+this.setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth(),ScreenConfig.halfHeight - this.setUpImages[0].getHeight() 
							- this.setUpImages[0].getHeight()/2
							+this.setUpImages[2].getHeight()/2-this.setUpImages[14].getHeight()/2, 0);
				
					// Value marks are drawn only for the selected row. For row 0, image 9 goes on
					// cell 3 when mode is 0, otherwise image 8 goes on cell 1.
					if(ScreenConfig.mode == 0){
						this.graphics.drawImageOnColor(-1,this.setUpImages[9],ScreenConfig.halfWidth
								- (this.setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth())/2
								+this.setUpImages[0].getWidth()+3*this.setUpImages[2].getWidth(),
								ScreenConfig.halfHeight - this.setUpImages[0].getHeight() 
								- this.setUpImages[0].getHeight()/2,0);
					}else if(ScreenConfig.mode !=0){
						this.graphics.drawImageOnColor(-1,this.setUpImages[8],ScreenConfig.halfWidth
								- (this.setUpImages[0].getWidth()+4*this.setUpImages[2].getWidth())/2
								+this.setUpImages[0].getWidth()+1*this.setUpImages[2].getWidth(),
								ScreenConfig.halfHeight - this.setUpImages[0].getHeight() - this.setUpImages[0].getHeight()/2,
								0);
					}
						
				}else if(this.subSelection == 1){
					this.graphics.drawImageOnColor(-1, this.setUpImages[13],ScreenConfig.halfWidth
							- (setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
							- this.setUpImages[13].getWidth(),ScreenConfig.halfHeight 
							+ this.setUpImages[1].getHeight()/2
							+this.setUpImages[2].getHeight()/2-this.setUpImages[13].getHeight()/2, 0);
					
					this.graphics.drawImageOnColor(-1, this.setUpImages[14],ScreenConfig.halfWidth
							- (setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
							+this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth(),ScreenConfig.halfHeight 
							+ this.setUpImages[1].getHeight()/2
							+this.setUpImages[2].getHeight()/2-this.setUpImages[14].getHeight()/2, 0);
					
					// Speed marks follow the cycle values: 10 on cell 1, 5 on cell 3, 1 on cell 5.
					// Any other speed draws no mark.
					if(ScreenConfig.speed == 10){
						this.graphics.drawImageOnColor(-1, this.setUpImages[10], ScreenConfig.halfWidth
								- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
								+this.setUpImages[0].getWidth()+1*this.setUpImages[2].getWidth(),
								 ScreenConfig.halfHeight + this.setUpImages[1].getHeight()/2, 0);
					}else if(ScreenConfig.speed == 5){
						this.graphics.drawImageOnColor(-1, this.setUpImages[11], ScreenConfig.halfWidth
								- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
								+this.setUpImages[0].getWidth()+3*this.setUpImages[2].getWidth(),
								 ScreenConfig.halfHeight + this.setUpImages[1].getHeight()/2, 0);
					}else if(ScreenConfig.speed == 1){
						this.graphics.drawImageOnColor(-1, this.setUpImages[12], ScreenConfig.halfWidth
								- (this.setUpImages[0].getWidth()+6*this.setUpImages[2].getWidth())/2
								+this.setUpImages[0].getWidth()+5*this.setUpImages[2].getWidth(),
								 ScreenConfig.halfHeight + this.setUpImages[1].getHeight()/2, 0);
					}
				}
				
					this.graphics.drawText(0,
							"返回",
							ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth() / 2
									+ this.selectHeroImages[4].getWidth()
									- this.graphics.getTextWidth("返回"),
							ScreenConfig.halfHeight
									- this.selectHeroImages[4].getHeight() / 2
									+ this.selectHeroImages[4].getHeight()
									- this.graphics.getTextHeight(), 0);
				
				
				break;
			case 2:// 游戏规则	
				// Each string is one line, drawn at the box's left edge from top downward, one
				// text height apart.
				String []string = { "菜单:方向键移动光标，中", "心键、左软键确认。", "游戏中:1~4键为选择防御",
						"者;5~9键释放魔法;0键移除防御",
						"者;#、*键防御者翻页",";左软键菜单；右软键暂停" };
				for (int i = 0; i < string.length; i++) {
					this.graphics.drawText(0,
					string[i], ScreenConfig.halfWidth -
					this.selectHeroImages[4].getWidth() / 2, ScreenConfig.halfHeight -
					this.selectHeroImages[4].getHeight() / 2 + i *
									graphics.getTextHeight(), 0); }
				this.graphics.drawText(0,
							"返回",
							ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth() / 2
									+ this.selectHeroImages[4].getWidth()
									- this.graphics.getTextWidth("返回"),
							ScreenConfig.halfHeight
									- this.selectHeroImages[4].getHeight() / 2
									+ this.selectHeroImages[4].getHeight()
									- this.graphics.getTextHeight(), 0);
				break;
			case 3:// 是否返回主菜单
				// The question is centred on the screen, and the two answers reuse the corner
				// positions of the menu page's labels.
				this.graphics.drawText(0, "返回主菜单？",
				ScreenConfig.halfWidth - graphics.getTextWidth("返回主菜单？")/ 2,
				ScreenConfig.halfHeight - graphics.getTextHeight()/ 2, 0);
				// 是
				this.graphics.drawText(0,
						"是", ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth() / 2,
						ScreenConfig.halfHeight
								- this.selectHeroImages[4].getHeight() / 2
								+ this.selectHeroImages[4].getHeight()
								- this.graphics.getTextHeight(), 0);
				// 否
				this.graphics.drawText(0, "否",
						ScreenConfig.halfWidth - this.selectHeroImages[4].getWidth() / 2
								+ this.selectHeroImages[4].getWidth()
								- this.graphics.getTextWidth("否"),
						ScreenConfig.halfHeight
								- this.selectHeroImages[4].getHeight() / 2
								+ this.selectHeroImages[4].getHeight()
								- this.graphics.getTextHeight(), 0);

			break;
		}
			
	}

	
	/**
	 * 释放资源
	 */
	public void release() {
		// Drops every image and both shared references and clears the pending key. The fields stay
		// null, so handleKey and render throw if called afterwards on this instance.
		for (int i = 0; i < this.selectHeroImages.length; i++) {
			this.selectHeroImages[i] = null;
		}
		this.selectHeroImages = null;

		for (int i = 0; i < this.menuImages.length; i++) {
			this.menuImages[i] = null;
		}
		this.menuImages = null;

		for (int i = 0; i < this.buttonImages.length; i++) {
			this.buttonImages[i] = null;
		}
		this.buttonImages = null;
		
		for (int i = 0; i < this.setUpImages.length; i++) {
			this.setUpImages[i] = null;
		}
		this.setUpImages = null;
		
		this.progress = null;
	
		this.graphics = null;
		
		ScreenConfig.keyCode = 0;
	}

}
