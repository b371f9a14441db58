/*
 * Runs the opening sequence in three phases, all driven by paint, which calls updateTimer once per
 * frame before drawing. For the first 21 frames a black screen shows two logo images. After that a
 * prompt adds a third image and waits until updateMusic sees key -6 or -7, which sets
 * ScreenConfig.mode, starts the MIDI track and sets musicStarted. From then on drawAnimationRow
 * steps through the layout table, and once the rows run out updateTimer writes ScreenConfig.cursor
 * = 1 on every call. frameCounter is shared by the first and last phases, and release must be the
 * final call.
 */
package app.hero;

import javax.microedition.lcdui.Image;

import app.engine.GameContext;
import app.screen.ScreenConfig;
import entry.GameCanvas;

public class IntroScreen{
   private Image[] topImages = null;
   /**
    * drawAnimationRow uses layout icon values 0 to 4 directly as indexes here. Icon value 5
    * instead picks iconImages[1], iconImages[5] or topImages[2] by its offset value.
    */
   private Image[] iconImages = null;
   private GameContext canvas = null;
   /**
    * The three flags move in order: waiting starts true and updateTimer swaps it for pendingMusic.
    * updateMusic clears pendingMusic only while it sets musicStarted, so paint's branch order
    * picks exactly one phase per frame.
    */
   private boolean musicStarted = false;
   private boolean waiting = true;
   private boolean pendingMusic = false;
   private int stepCount = 0;
   private int[] columnX = null;
   private int[] xOffsets = null;
   private int[] yOffsets = null;
   private int[][] layout = null;
   private int rowDuration = 40;
   private int currentRow = 0;
   int modeNone = 0;
   int modeTitle = 1;
   int modeExtra = 2;
   /**
    * Counts up to 21 while waiting and is reset to 0 when that phase ends. It stays 0 through the
    * prompt, because nothing touches it there, and then cycles 0, 1, 2 during the animation.
    */
   private int frameCounter = 0;

   public IntroScreen(GameCanvas game){
      this.canvas = game.renderer;
      this.loadImages();
   }

   public void loadImages(){
      this.topImages = new Image[5];
      this.topImages[0] = this.canvas.loadImage("/image/logo/1.png");
      this.topImages[1] = this.canvas.loadImage("/image/logo/6.png");
      this.topImages[2] = this.canvas.loadImage("/image/logo/7.png");
      this.topImages[3] = this.canvas.loadImage("/image/logo/11.png");
      this.topImages[4] = this.canvas.loadImage("/image/logo/17.png");
      this.iconImages = new Image[6];
      this.iconImages[0] = this.canvas.loadImage("/image/logo/3.png");
      this.iconImages[1] = this.canvas.loadImage("/image/logo/4.png");
      this.iconImages[2] = this.canvas.loadImage("/image/logo/0.png");
      this.iconImages[3] = this.canvas.loadImage("/image/logo/8.png");
      this.iconImages[4] = this.canvas.loadImage("/image/logo/10.png");
      this.iconImages[5] = this.canvas.loadImage("/image/logo/5.png");
      // columnX holds the x positions of the three columns inside the 176-wide area that
      // drawAnimationRow centers on the screen.
      this.columnX = new int[]{35, 88, 140};
      // Despite the name, drawAnimationRow adds these values to the y coordinate of icons other
      // than 5. A value of 16 centers the icon at y = 116 + offsetY, and 2 centers it at 102 +
      // offsetY.
      this.xOffsets = new int[]{16, 14, 5, 1, -3, -2, 2};
      // drawAnimationRow compares these four values (18, 15, -2, 0) by value to pick icon 5's
      // image, so they must stay distinct. 0 draws nothing.
      this.yOffsets = new int[]{18, 15, -2, 0};
      // each row: three (icon, offset) pairs, one per column (-1 = empty), then the row's duration
      this.layout = new int[][]{{2, this.xOffsets[6], 0, this.xOffsets[6], 1, this.xOffsets[6], 500}, {2, this.xOffsets[2], 0, this.xOffsets[2], 1, this.xOffsets[2], this.rowDuration}, {2, this.xOffsets[1], 0, this.xOffsets[1], 1, this.xOffsets[1], this.rowDuration}, {2, this.xOffsets[0], 0, this.xOffsets[0], 1, this.xOffsets[0], this.rowDuration, 2}, {-1, this.yOffsets[0], -1, this.yOffsets[0], -1, this.yOffsets[0], this.rowDuration}, {-1, this.yOffsets[0], 5, this.yOffsets[0], -1, this.yOffsets[0], this.rowDuration}, {-1, this.yOffsets[0], 5, this.yOffsets[1], -1, this.yOffsets[0], this.rowDuration}, {-1, this.yOffsets[0], 5, this.yOffsets[2], -1, this.yOffsets[0], this.rowDuration}, {-1, this.yOffsets[0], 5, this.yOffsets[3], -1, this.yOffsets[0], this.rowDuration}, {-1, this.yOffsets[0], 5, this.yOffsets[0], -1, this.yOffsets[0], this.rowDuration}, {-1, this.yOffsets[0], 5, this.yOffsets[1], 5, this.yOffsets[0], this.rowDuration, 1}, {-1, this.yOffsets[0], 5, this.yOffsets[2], 5, this.yOffsets[1], this.rowDuration}, {5, this.yOffsets[0], 5, this.yOffsets[3], 5, this.yOffsets[2], this.rowDuration}, {5, this.yOffsets[1], 5, this.yOffsets[0], 5, this.yOffsets[3], this.rowDuration}, {5, this.yOffsets[2], 5, this.yOffsets[1], 5, this.yOffsets[0], this.rowDuration}, {5, this.yOffsets[3], 5, this.yOffsets[2], 5, this.yOffsets[1], this.rowDuration}, {5, this.yOffsets[0], 5, this.yOffsets[3], 5, this.yOffsets[2], this.rowDuration}, {5, this.yOffsets[1], 5, this.yOffsets[0], 5, this.yOffsets[3], this.rowDuration}, {5, this.yOffsets[2], 2, this.xOffsets[0], 5, this.yOffsets[0], this.rowDuration}, {5, this.yOffsets[3], 2, this.xOffsets[1], 5, this.yOffsets[1], this.rowDuration}, {5, this.yOffsets[0], 2, this.xOffsets[2], 5, this.yOffsets[2], this.rowDuration}, {5, this.yOffsets[1], 2, this.xOffsets[3], 5, this.yOffsets[3], this.rowDuration}, {5, this.yOffsets[2], 2, this.xOffsets[4], 5, this.yOffsets[0], this.rowDuration}, {5, this.yOffsets[3], 2, this.xOffsets[5], 5, this.yOffsets[1], this.rowDuration}, {3, this.xOffsets[0], 2, this.xOffsets[6], 5, this.yOffsets[2], this.rowDuration}, {3, this.xOffsets[1], 2, this.xOffsets[6], 5, this.yOffsets[3], this.rowDuration}, {3, this.xOffsets[2], 2, this.xOffsets[6], 5, this.yOffsets[0], this.rowDuration}, {3, this.xOffsets[3], 2, this.xOffsets[6], 5, this.yOffsets[1], this.rowDuration}, {3, this.xOffsets[4], 2, this.xOffsets[6], 5, this.yOffsets[2], this.rowDuration}, {3, this.xOffsets[5], 2, this.xOffsets[6], 5, this.yOffsets[3], this.rowDuration}, {4, this.xOffsets[0], 2, this.xOffsets[6], 3, this.xOffsets[6], this.rowDuration}, {4, this.xOffsets[1], 2, this.xOffsets[6], 3, this.xOffsets[6], this.rowDuration}, {4, this.xOffsets[2], 2, this.xOffsets[6], 3, this.xOffsets[6], this.rowDuration}, {4, this.xOffsets[6], 2, this.xOffsets[6], 3, this.xOffsets[6], 1000}};
      // updateTimer compares currentRow against this count, so it has to be taken after layout is
      // built.
      this.stepCount = this.layout.length;
   }

   /**
    * Only -6 or -7 while pendingMusic start the track, with mode set to 4 or 0, so the third
    * argument is 80 or 0. Any other key is dropped, because keyCode is cleared in every case.
    */
   public void updateMusic(){
      if(this.pendingMusic){
         if(ScreenConfig.keyCode == -6){
            ScreenConfig.mode = 4;
            this.canvas.playTrack("/audio/sjm.mid", "audio/midi", ScreenConfig.mode * 20, 1);
            this.musicStarted = true;
            this.pendingMusic = false;
         }else if(ScreenConfig.keyCode == -7){
            ScreenConfig.mode = 0;
            this.canvas.playTrack("/audio/sjm.mid", "audio/midi", ScreenConfig.mode * 20, 1);
            this.musicStarted = true;
            this.pendingMusic = false;
         }
      }

      ScreenConfig.keyCode = 0;
   }

   public void paint(){
      this.canvas.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
      // updateTimer runs before the branch test, so a frame in which the phase changes is already
      // drawn in the new phase. On the 22nd call, waiting turns off and the prompt is drawn at
      // once.
      this.updateTimer();
      if(this.waiting){
         this.canvas.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
         this.canvas.drawImageOnColor(-1, this.topImages[4], ScreenConfig.halfWidth, ScreenConfig.halfHeight - 60, 3);
         this.canvas.drawImageOnColor(-1, this.iconImages[2], ScreenConfig.halfWidth, ScreenConfig.halfHeight + 23, 3);
      }else if(this.pendingMusic){
         this.canvas.fillColorRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
         this.canvas.drawImageOnColor(-1, this.topImages[4], ScreenConfig.halfWidth, ScreenConfig.halfHeight - 60, 3);
         this.canvas.drawImageOnColor(-1, this.iconImages[2], ScreenConfig.halfWidth, ScreenConfig.halfHeight + 23, 3);
         // The prompt is the waiting screen plus topImages[3], placed with x = 0 and y =
         // screenHeight at the bottom-left corner.
         this.canvas.drawImageOnColor(-1, this.topImages[3], 0, ScreenConfig.screenHeight, 36);
      }else if(this.musicStarted) {
         this.drawAnimationRow();
      }else {
         this.canvas.fillColorRect(0, 0, 0, this.canvas.getClipWidth(), this.canvas.getClipHeight());
      }

   }

   /**
    * This nulls the image arrays, the layout rows and canvas after releasing sound. A later paint
    * would dereference the null canvas, so nothing may be called on the object afterward.
    */
   public void release(){
      for(int i = 0; i < this.topImages.length; ++i) {
         this.topImages[i] = null;
      }

      this.topImages = null;

      for(int i = 0; i < this.iconImages.length; ++i) {
         this.iconImages[i] = null;
      }

      this.iconImages = null;

      for(int i = 0; i < this.layout.length; ++i) {
         this.layout[i] = null;
      }

      this.layout = null;
      this.columnX = null;
      this.xOffsets = null;
      this.yOffsets = null;
      this.canvas.releaseSound();
      this.canvas = null;
      // Clears the shared key so that a press left over from this screen is not seen by whatever
      // reads keyCode next.
      ScreenConfig.keyCode = 0;
   }

   /**
    * Any exception in the timing steps is printed and swallowed, so paint still goes on to draw
    * the frame.
    */
   private void updateTimer(){
      try {
         if(this.waiting) {
            if(this.frameCounter > 20) {
               this.waiting = false;
               this.pendingMusic = true;
               this.frameCounter = 0;
            } else {
               ++this.frameCounter;
            }
         }

         if(this.musicStarted) {
            if(this.currentRow >= this.stepCount) {
               // Past the last row, cursor is set on every call and drawAnimationRow draws nothing.
               ScreenConfig.cursor = 1;
            } else {
               // advance one layout row every third frame
               if(this.frameCounter == 2) {
                  ++this.currentRow;
               }

               // frameCounter is 0 when the animation starts. The first row is therefore shown for
               // two frames (counter 0 and 1), and each later row for three, because the row
               // advances at counter 2 before that frame is drawn.
               this.frameCounter = (this.frameCounter + 1) % 3;
            }
         }
      } catch(Exception e) {
         e.printStackTrace();
      }

   }

   private void drawAnimationRow(){
      if(this.currentRow >= this.layout.length) {
         return;
      }

      this.canvas.setClip(0, 0, this.canvas.getClipWidth(), this.canvas.getClipHeight());
      this.canvas.fillColorRect(1776411, 0, 0, this.canvas.getClipWidth(), this.canvas.getClipHeight());
      // These offsets center a 176x208 design area. On a 240x320 screen, offsetX = 32 + 3 = 35 and
      // offsetY = 56 + 12 = 68, so column 1 sits at x = 88 + 35 = 123.
      int offsetX = (ScreenConfig.screenWidth - 176) / 2 + 3;
      int offsetY = (ScreenConfig.screenHeight - 208) / 2 + 12;
      // The background image is drawn after the fill and before the icons, so the icons appear on
      // top of it.
      this.canvas.drawImageOnColor(-1, this.topImages[0], ScreenConfig.halfWidth, ScreenConfig.halfHeight, 3);

      for(int column = 0; column < 3; ++column) {
         if(this.layout[this.currentRow][column * 2] != -1) {
            int x = this.columnX[column];
            // Icons 3 and 4 ignore their column: 3 always uses columnX[0] and 4 always uses
            // columnX[2]. In the final rows, icon 3 sits in column 2 but is drawn at x = 35 +
            // offsetX, not 140 + offsetX.
            if(this.layout[this.currentRow][column * 2] == 3) {
               x = this.columnX[0];
            } else if(this.layout[this.currentRow][column * 2] == 4) {
               x = this.columnX[2];
            }

            if(this.layout[this.currentRow][column * 2] == 5) {
               // Only the two images drawn with anchor 17 (offset values 18 and -2) take this
               // shift, which moves columns 1 and 2 one pixel left. The value-15 image uses the
               // plain column x.
               int[] shift = new int[]{0, -1, -1};
               if(this.layout[this.currentRow][column * 2 + 1] == this.yOffsets[0]) {
                  this.canvas.drawImageOnColor(-1, this.iconImages[1], x + shift[column] + offsetX, 73 + offsetY, 17);
               } else if(this.layout[this.currentRow][column * 2 + 1] == this.yOffsets[1]) {
                  // The layout value here is 5, so this draws iconImages[5], centered at y = 100 +
                  // offsetY.
                  this.canvas.drawImageOnColor(-1, this.iconImages[this.layout[this.currentRow][column * 2]], x + offsetX, 100 + offsetY, 3);
               } else if(this.layout[this.currentRow][column * 2 + 1] == this.yOffsets[2]) {
                  this.canvas.drawImageOnColor(-1, this.topImages[2], x + shift[column] + offsetX, 72 + offsetY, 17);
               }
            } else {
               // Every other icon is centered at its column x and at y = offset + 100 + offsetY.
               this.canvas.drawImageOnColor(-1, this.iconImages[this.layout[this.currentRow][column * 2]], x + offsetX, this.layout[this.currentRow][column * 2 + 1] + 100 + offsetY, 3);
            }
         }
      }

   }
}
