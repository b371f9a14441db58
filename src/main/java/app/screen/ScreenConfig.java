package app.screen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Screen size, state ids, key codes and animation counters are shared as statics. graphics must be
 * set before any GameContext or TextRenderer drawing call.
 */
public class ScreenConfig {
	public static int speed = 5;
	public static int mode = 0;
	
	public static Graphics graphics; 
	public static Font font;
	public static int screenWidth; //屏幕宽度 
	public static int screenHeight;//屏幕高度
	public static int halfWidth;
	public static int halfHeight;
	public static int cursor = 0;
	
	/**
	 * LOGO动画
	 */
	//LOGO显示协议
	public static final int STATE_0 = 0;//logo
	public static final int STATE_1 = 1; //公司名
	//动画之后界面
	public static final int STATE_2 = 2;
	
	//逻辑界面参数
	public static final int STATE_10 = 10; //主菜单协议
	//开始菜单显示过度
	public static final int STATE_11 = 11;
	//开始游戏界面显示协议
    public static final int STATE_12 = 12;
    //界面滚动显示
    public static final int STATE_13 = 13;
    //选关界面
    public static final int STATE_14 = 14;
    public static final int STATE_20 = 20;
    //结束界面
    public static final int STATE_30 = 30;
    //订购
    public static final int STATE_40 = 40;
    public static int keyCode = 0;
	
	//按键定义
	public static final int KEY_UP = -1;
	/**
	 * Negative codes are the device-specific codes used for soft keys and navigation.
	 */
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_FIRE = -5;
	public static final int KEY_SOFT_LEFT = -6;
	public static final int KEY_SOFT_RIGHT = -7;

	/**
	 * Digit, star and pound keys use their character codes, which match the Canvas key codes, e.g.
	 * '0' is 48.
	 */
	public static final int KEY_NUM0 = '0';
	public static final int KEY_NUM1 = '1';
	public static final int KEY_NUM2 = '2';
	public static final int KEY_NUM3 = '3';
	public static final int KEY_NUM4 = '4';
	public static final int KEY_NUM5 = '5';
	public static final int KEY_NUM6 = '6';
	public static final int KEY_NUM7 = '7';
	public static final int KEY_NUM8 = '8';
	public static final int KEY_NUM9 = '9';
	public static final int KEY_STAR = '*';
	public static final int KEY_POUND = '#';
	
    //定时器（动画参数）
	public static int step = 1;
	/** The cursor -7 on the upgrade screen goes back to: 10 preset defenders, 14 hero select. */
	public static int upgradeReturnCursor = 0;
	/** 1 while the preset defenders screen, built again, refunds a slot not taken into battle. */
	public static int refundPresetSlot = 0;
	
	
	
	/** 设置屏幕大小
	 * @param w
	 * @param h
	 */
	public static void setScreenSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		// Integer division rounds down, e.g. a width of 175 gives 87.
		halfWidth = ScreenConfig.screenWidth / 2;
		halfHeight = ScreenConfig.screenHeight / 2;
	}

}
