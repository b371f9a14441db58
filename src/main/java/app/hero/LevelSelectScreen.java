/*
 * Shows the level grid for the current progress.area and turns key presses into a level choice.
 * The constructor loads all images, preselects the highest unlocked level, resets
 * progress.lastSelected and starts the title MIDI track. After that, update either moves
 * selectedIndex within 0..7 or hands off by writing ScreenConfig.cursor. paint draws the frame,
 * the grid and either the soft-key images or the locked popup, all from the same state. Both
 * update and paint read progress.grid[area][i] as "level i is open". release nulls every reference
 * and must come last.
 */
package app.hero;

import javax.microedition.lcdui.Image;

import app.engine.GameContext;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;

/**
 * Level picker for progress.area with 8 levels in a 4x2 grid. State 0 is the grid and state 1 is
 * the locked-level popup.
 */
public class LevelSelectScreen{
   private GameContext canvas = null;
   /**
    * area picks the row of grid, grid[area][i] is true when level i is open, and lastSelected
    * receives the index of the confirmed level.
    */
   private GameData progress = null;
   private Image[] heroImages = null;
   private Image[] mapImages = null;
   private Image[] buttonImages = null;
   private Image levelBadge = null;
   private Image[] levelImages = null;
   private int state = 0;
   private Image[] heroDetailImages = null;
   /**
    * Ranges over 0..7. paint treats selectedIndex % 4 as the column and selectedIndex / 4 as the
    * row, so index 5 is row 1, column 1.
    */
   private int selectedIndex = 0;

   public LevelSelectScreen(GameCanvas game){
      this.canvas = game.renderer;
      this.progress = game.gameData;
      this.heroImages = new Image[5];

      int i;
      for(i = 0; i < this.heroImages.length; ++i) {
         this.heroImages[i] = this.canvas.loadImage("/image/selectHero/" + i + ".png");
      }

      this.mapImages = new Image[6];

      for(i = 0; i < this.mapImages.length; ++i) {
         this.mapImages[i] = this.canvas.loadImage("/image/selectMap/" + i + ".png");
      }

      this.buttonImages = new Image[3];

      for(i = 0; i < this.buttonImages.length; ++i) {
         this.buttonImages[i] = this.canvas.loadImage("/image/" + i + ".png");
      }

      this.levelBadge = this.canvas.loadImage("/image/selectLeven/3.png");
      this.levelImages = new Image[3];

      for(i = 0; i < this.levelImages.length; ++i) {
         this.levelImages[i] = this.canvas.loadImage("/image/selectLeven/" + i + ".png");
      }

      // start on the highest unlocked level
      for(i = this.progress.grid[this.progress.area].length - 1; i >= 0; --i) {
         // If no entry is true, selectedIndex keeps its initial 0. That level is then locked, so
         // confirming it opens the popup.
         if(this.progress.grid[this.progress.area][i]) {
            this.selectedIndex = i;
            break;
         }
      }

      this.heroDetailImages = new Image[5];

      for(i = 0; i < this.heroDetailImages.length; ++i) {
         this.heroDetailImages[i] = this.canvas.loadImage("/image/selectHero/" + (i + 12) + ".png");
      }

      // Reset here so that lastSelected holds a chosen index only after a confirm in update.
      this.progress.lastSelected = 0;
      this.onEnter();
      this.canvas.playTrack("/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1);
   }

   public void onEnter(){
   }

   /**
    * Handles one key per call. keyCode is cleared at the end so each press acts once.
    */
   public void update(){
      if(this.state == 0) {
         switch(ScreenConfig.keyCode) {
         case -7:
            ScreenConfig.cursor = 13;
            break;
         case -6:
         case -5:
         case 53:
            // 53 is the character code of '5'. Confirming a locked level opens the popup. An open
            // level stores its index in lastSelected and sets cursor to 10 for area 0, or to 14
            // for any other area.
            if(!this.progress.grid[this.progress.area][this.selectedIndex]) {
               this.state = 1;
            } else {
               this.progress.lastSelected = this.selectedIndex;
               if(this.progress.area == 0) {
                  ScreenConfig.cursor = 10;
               } else {
                  ScreenConfig.cursor = 14;
               }
            }
            break;
         // 54, 52, 56 and 50 are the codes of '6', '4', '8' and '2', paired with -4, -3, -2 and
         // -1. Steps of one are clamped only at 0 and 7, so from index 3 a right press goes to 4,
         // the start of the second row. A step of four is refused if it would leave 0..7: 2 goes
         // down to 6, but 5 cannot go down.
         case -4:
         case 54:
            if(this.selectedIndex < 7) {
               ++this.selectedIndex;
            }
            break;
         case -3:
         case 52:
            if(this.selectedIndex > 0) {
               --this.selectedIndex;
            }
            break;
         case -2:
         case 56:
            if(this.selectedIndex + 4 <= 7) {
               this.selectedIndex += 4;
            }
            break;
         case -1:
         case 50:
            if(this.selectedIndex - 4 >= 0) {
               this.selectedIndex -= 4;
            }
            break;
         default:
         }
      } else if(this.state == 1) {
         // In the popup only -7 returns to the grid. Every other key is cleared below without
         // effect.
         switch(ScreenConfig.keyCode) {
         case -7:
            this.state = 0;
         }
      }

      ScreenConfig.keyCode = 0;
   }

   public void paint(){
      // The frame is stacked from the bottom-left corner. heroImages[1] lies on the bottom edge
      // with heroImages[2] and then heroImages[0] above it. heroImages[4] and then heroImages[3]
      // sit to the right of heroImages[2], each resting on top of heroImages[1].
      this.canvas.drawImageOnColor(-1, this.heroImages[1], 0, ScreenConfig.screenHeight - this.heroImages[1].getHeight(), 0);
      this.canvas.drawImageOnColor(-1, this.heroImages[2], 0, ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[2].getHeight(), 0);
      this.canvas.drawImageOnColor(-1, this.heroImages[0], 0, ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[2].getHeight() - this.heroImages[0].getHeight(), 0);
      this.canvas.drawImageOnColor(-1, this.heroImages[4], this.heroImages[2].getWidth(), ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[4].getHeight(), 0);
      this.canvas.drawImageOnColor(-1, this.heroImages[3], this.heroImages[2].getWidth() + this.heroImages[4].getWidth(), ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[3].getHeight(), 0);
      // mapImages has 6 entries, so progress.area must be 0..5.
      this.canvas.drawImageOnColor(-1, this.mapImages[this.progress.area], ScreenConfig.halfWidth - this.mapImages[this.progress.area].getWidth() / 2, ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[4].getHeight() + this.heroImages[4].getHeight() / 2 / 2 - this.mapImages[this.progress.area].getHeight() / 2, 0);
      // The badge's middle sits h / 3 + 2 * (h / 3) / 2 below the top of heroImages[4], where h is
      // that image's height; for h = 90 that is 30 + 30 = 60. The grid rows drawn below are placed
      // relative to the badge's top edge.
      this.canvas.drawImageOnColor(-1, this.levelBadge, ScreenConfig.halfWidth - this.levelBadge.getWidth() / 2, ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[4].getHeight() + this.heroImages[4].getHeight() / 3 + 2 * (this.heroImages[4].getHeight() / 3) / 2 - this.levelBadge.getHeight() / 2, 0);
      // This selection highlight is drawn before the slots, so they are painted over it, and it is
      // centered on a levelImages[1]-sized cell. For a slot width of 20, the grid starts at
      // halfWidth - 4 * 26 / 2 = halfWidth - 52 and each column adds 27, so index 6 (column 2, row
      // 1) starts at halfWidth + 2.
      this.canvas.drawImageOnColor(-1, this.levelImages[2], ScreenConfig.halfWidth - 4 * (this.levelImages[1].getWidth() + 6) / 2 + this.selectedIndex % 4 * (this.levelImages[1].getWidth() + 7) + this.levelImages[1].getWidth() / 2 - this.levelImages[2].getWidth() / 2, ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[4].getHeight() + this.heroImages[4].getHeight() / 3 + 2 * (this.heroImages[4].getHeight() / 3) / 2 - this.levelBadge.getHeight() / 2 + this.levelBadge.getHeight() / 2 / 2 - this.levelImages[1].getHeight() / 2 + this.selectedIndex / 4 * (this.levelBadge.getHeight() / 2) + this.levelImages[1].getHeight() / 2 - this.levelImages[2].getHeight() / 2, 0);

      int column;
      int row;
      for(column = 0; column < 4; ++column) {
         for(row = 0; row < 2; ++row) {
            // Draws empty slot frames for all eight cells. The first row's top is at badge top +
            // badgeHeight / 4 - slotHeight / 2, and the second row is half the badge height lower.
            this.canvas.drawImageOnColor(-1, this.levelImages[0], ScreenConfig.halfWidth - 4 * (this.levelImages[0].getWidth() + 6) / 2 + column * (this.levelImages[0].getWidth() + 7), ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[4].getHeight() + this.heroImages[4].getHeight() / 3 + 2 * (this.heroImages[4].getHeight() / 3) / 2 - this.levelBadge.getHeight() / 2 + this.levelBadge.getHeight() / 2 / 2 - this.levelImages[0].getHeight() / 2 + row * (this.levelBadge.getHeight() / 2), 0);
         }
      }

      // Here the loop variable runs over level indexes 0..7, so grid[area] must hold at least
      // eight entries. Each open level gets levelImages[1] in cell (index % 4, index / 4).
      for(column = 0; column < 8; ++column) {
         if(this.progress.grid[this.progress.area][column]) {
            this.canvas.drawImageOnColor(-1, this.levelImages[1], ScreenConfig.halfWidth - 4 * (this.levelImages[1].getWidth() + 6) / 2 + column % 4 * (this.levelImages[1].getWidth() + 7), ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.heroImages[4].getHeight() + this.heroImages[4].getHeight() / 3 + 2 * (this.heroImages[4].getHeight() / 3) / 2 - this.levelBadge.getHeight() / 2 + this.levelBadge.getHeight() / 2 / 2 - this.levelImages[1].getHeight() / 2 + column / 4 * (this.levelBadge.getHeight() / 2), 0);
         }
      }

      if(this.state == 0) {
         // In the grid state, buttonImages[0] is left-aligned and buttonImages[1] right-aligned to
         // heroImages[4]'s span. Both have their bottoms a third of heroImages[1]'s height below
         // that image's top.
         this.canvas.drawImageOnColor(-1, this.buttonImages[0], this.heroImages[2].getWidth(), ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.buttonImages[0].getHeight() + this.heroImages[1].getHeight() / 3, 0);
         this.canvas.drawImageOnColor(-1, this.buttonImages[1], this.heroImages[2].getWidth() + this.heroImages[4].getWidth() - this.buttonImages[1].getWidth(), ScreenConfig.screenHeight - this.heroImages[1].getHeight() - this.buttonImages[1].getHeight() + this.heroImages[1].getHeight() / 3, 0);
      } else if(this.state == 1) {
         // The popup centers heroDetailImages[4] on screen, with [0] above it, [1] below, [2] to
         // its left and [3] to its right, so together they form a border around it.
         this.canvas.drawImageOnColor(-1, this.heroDetailImages[0], ScreenConfig.halfWidth - this.heroDetailImages[0].getWidth() / 2, ScreenConfig.halfHeight - this.heroDetailImages[4].getHeight() / 2 - this.heroDetailImages[0].getHeight(), 0);
         this.canvas.drawImageOnColor(-1, this.heroDetailImages[1], ScreenConfig.halfWidth - this.heroDetailImages[1].getWidth() / 2, ScreenConfig.halfHeight - this.heroDetailImages[4].getHeight() / 2 + this.heroDetailImages[4].getHeight(), 0);
         this.canvas.drawImageOnColor(-1, this.heroDetailImages[4], ScreenConfig.halfWidth - this.heroDetailImages[4].getWidth() / 2, ScreenConfig.halfHeight - this.heroDetailImages[4].getHeight() / 2, 0);
         this.canvas.drawImageOnColor(-1, this.heroDetailImages[2], ScreenConfig.halfWidth - this.heroDetailImages[4].getWidth() / 2 - this.heroDetailImages[2].getWidth(), ScreenConfig.halfHeight - this.heroDetailImages[4].getHeight() / 2, 0);
         this.canvas.drawImageOnColor(-1, this.heroDetailImages[3], ScreenConfig.halfWidth - this.heroDetailImages[4].getWidth() / 2 + this.heroDetailImages[4].getWidth(), ScreenConfig.halfHeight - this.heroDetailImages[4].getHeight() / 2, 0);
         // The message is centered on the screen. The second label is aligned to the right and
         // bottom edges of heroDetailImages[4]'s bounds.
         this.canvas.drawText(0, "此关卡未开启", ScreenConfig.halfWidth - this.canvas.getTextWidth("此关卡未开启") / 2, ScreenConfig.halfHeight - this.canvas.getTextHeight() / 2, 0);
         this.canvas.drawText(0, "返回", ScreenConfig.halfWidth - this.heroDetailImages[4].getWidth() / 2 + this.heroDetailImages[4].getWidth() - this.canvas.getTextWidth("返回"), ScreenConfig.halfHeight - this.heroDetailImages[4].getHeight() / 2 + this.heroDetailImages[4].getHeight() - this.canvas.getTextHeight(), 0);
      }

   }

   /**
    * This nulls every image array and the progress and canvas references after releasing sound, so
    * no other method may be called afterward. Clearing keyCode keeps a leftover press from
    * reaching whatever reads the shared field next.
    */
   public void release(){
      for(int i = 0; i < this.heroImages.length; ++i) {
         this.heroImages[i] = null;
      }

      this.heroImages = null;

      for(int i = 0; i < this.mapImages.length; ++i) {
         this.mapImages[i] = null;
      }

      this.mapImages = null;

      for(int i = 0; i < this.buttonImages.length; ++i) {
         this.buttonImages[i] = null;
      }

      this.buttonImages = null;

      for(int i = 0; i < this.levelImages.length; ++i) {
         this.levelImages[i] = null;
      }

      this.levelImages = null;

      for(int i = 0; i < this.heroDetailImages.length; ++i) {
         this.heroDetailImages[i] = null;
      }

      this.heroDetailImages = null;
      this.levelBadge = null;
      this.canvas.releaseSound();
      this.progress = null;
      this.canvas = null;
      ScreenConfig.keyCode = 0;
   }
}
