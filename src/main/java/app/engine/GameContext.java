/*
 * Gives game screens one object for sound, saved data, image loading and drawing. The constructor
 * creates one SoundPlayer and one RecordStorage, and the sound and save methods pass their
 * arguments to them unchanged. Drawing goes through the static ScreenConfig.graphics, so that
 * field must be set before any drawing method is called. Each drawing method leaves its colour,
 * and drawText also its font, set on that Graphics for later calls.
 */
package app.engine;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import app.screen.GameData;
import app.screen.ScreenConfig;
import font.BitmapFont;

public class GameContext{
    public SoundPlayer soundPlayer = null; // 声音播放
    public RecordStorage recordStorage = null; // 数据库
    
    public Random random = new Random();

    public GameContext(){
        this.soundPlayer = new SoundPlayer();
        this.recordStorage = new RecordStorage();
    }
   
    // ////////////////////////////////////////////
    // ///////////// soundPlayer //////////////////
    public void playTrack(String path, String mimeType,int volume, int loopCount){
    	this.soundPlayer.playTrack(path, mimeType, volume, loopCount);
    }
    public void reloadTrack(String path, String mimeType, int volume,int loopCount){
    	this.soundPlayer.reloadTrack(path, mimeType, volume, loopCount);
    }
    public void releaseSound(){
    	this.soundPlayer.release();
    }
    /**
     * Same call as releaseSound: the player is stopped and closed rather than paused, so sound
     * comes back only through a new playTrack.
     */
    public void stopSound(){
    	this.soundPlayer.release();
    }
    // ////////////////////////////////////////////
    // ///////////// RecordStorage //////////////////
    public boolean hasSave(String rs){
    	return this.recordStorage.hasRecords(rs);
    }
    public boolean saveInts(int f, int l, String name){
    	return this.recordStorage.saveInts(f, l, name);
    }
    public boolean saveGame(GameData stage){
    	return this.recordStorage.saveGame(stage);
    }
    public void loadGame(GameData stage){
    	this.recordStorage.loadGame(stage);
    }
    public boolean deleteStore(String name){
    	return this.recordStorage.deleteStore(name);
    }
    /**
     * Returns the two ints that saveInts wrote to this store, or {0, 0} when they cannot be read.
     */
    public int[] loadInts(String name){
    	return this.recordStorage.loadInts(name);
    }
    // ///////////////////////////////////////////
    // ///////////// image //////////////////
    public Image loadImage(String file){
      // Stays null when Image.createImage throws IOException, for example for a missing resource,
      // so callers must check the result before drawing it.
      Image image = null;
      try { 
         image = Image.createImage(file);
      } catch (IOException e) {
         e.printStackTrace();
      }
      return image;
    }
    // ///////////////////////////////////////////
    // ///////////////////////////////////////////
    public void setClip(int x, int y, int width, int height){
        ScreenConfig.graphics.setClip(x, y, width, height);
    }
    public int getClipWidth(){
        return ScreenConfig.graphics.getClipWidth();
    }
    public int getClipHeight(){
        return ScreenConfig.graphics.getClipHeight();
    }
    
    public void fillColorRect(int color, int x, int y, int width, int height) {
    	ScreenConfig.graphics.setColor(color);
    	ScreenConfig.graphics.fillRect(x, y, width, height);
    }
    
    public void drawColorRect(int color, int x, int y, int width, int height) {
    	ScreenConfig.graphics.setColor(color);
    	ScreenConfig.graphics.drawRect(x, y, width, height);
    }
    
    public void drawColorLine(int color, int x1, int y1, int x2, int y2){
        ScreenConfig.graphics.setColor(color);
        ScreenConfig.graphics.drawLine(x1, y1, x2, y2);	
    }

	//使用图片精灵字体
	public void drawText(int color, String string, int x, int y, int anchor){
        // Sets and stores the small bold system font and the colour, but the glyphs are drawn by
        // the BitmapFont singleton, which is also what getTextWidth and getTextHeight measure.
        ScreenConfig.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        ScreenConfig.graphics.setFont(ScreenConfig.font);
        ScreenConfig.graphics.setColor(color);
		BitmapFont font = BitmapFont.getInstance();
		font.drawString(ScreenConfig.graphics, string, x, y, anchor);
    }
	
    public int getTextWidth(String string){
		BitmapFont font = BitmapFont.getInstance();
		return font.stringWidth(string);
    }
    public int getTextHeight(){
		BitmapFont font = BitmapFont.getInstance();
		return font.getHeight();
    }
    public int getImageWidth(Image image){
    	return image.getWidth();
    }
    public int getImageHeight(Image image){
    	return image.getHeight();
    }
    public int getImageHalfWidth(Image image){
    	// Integer division rounds down, so a 15-pixel-wide image gives 7.
    	return image.getWidth()/2;
    }
    public int getImageHalfHeight(Image image){
    	return image.getHeight()/2;
    }
    // bgcolor为-1时不填充背景
    public void drawImageOnColor(int bgcolor,  Image image, int x, int y, int anchor){
    	// The fill covers the whole screen, limited by the current clip. Because -1 is the skip
    	// marker, the colour 0xFFFFFFFF can never be used as a fill.
    	if(bgcolor != -1){
    		ScreenConfig.graphics.setColor(bgcolor);
    		ScreenConfig.graphics.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
    	}
		ScreenConfig.graphics.drawImage(image, x, y, anchor);
    }

    public int randomInt(int maxN){
        // nextInt() % maxN lies in (-maxN, maxN), and Math.abs folds that into 0..maxN-1. For
        // example, nextInt() = -17 with maxN = 5 gives -2 and then 2. A maxN of 0 throws
        // ArithmeticException.
        return Math.abs(this.random.nextInt()%maxN);
    }

    // 用数字图片逐位绘制整数
    public void drawDigits(Image[] images, int number, int x, int y, int anchor){
    	// Each decimal digit d draws images[d], spaced images[0].getWidth() apart, so images must
    	// hold the pictures for 0 to 9. For example, 305 with 8-pixel digits places images[3],
    	// images[0] and images[5] at x, x+8 and x+16. A negative number throws
    	// NumberFormatException on the '-'.
    	String s = new Integer(number).toString();
    	for(int i=0; i<s.length(); i++){
    		int n = Integer.valueOf(s.substring(i, i+1));
    		ScreenConfig.graphics.drawImage(images[n],x+i*images[0].getWidth(), y, anchor);
    	}
    }
    
}
