/*
 * Runs an eight-slot hero roster screen: a 4 x 2 grid where each slot holds an opened hero, a slot
 * that can be opened for 100 coins, or a closed slot, with an animated preview and text for the
 * selected slot. Construction loads all images and then, when profile.area is 0, rebuilds the
 * shared profile's slot array and hero animation frames from a preset picked by
 * profile.lastSelected, refunding earlier purchases when ScreenConfig.refundPresetSlot is 1. Each
 * frame, update() sends the pending ScreenConfig.keyCode to the handler for the current state and
 * then clears it, and paint() draws the grid with that state's dialog on top. States 1 to 4 are
 * dialogs that lead back to state 0, and only the confirm dialog changes data, by spending coins
 * and flipping a slot's sign. release() drops every reference, so it must be the last call.
 */
package app.hero;

import app.engine.GameContext;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;
import javax.microedition.lcdui.Image;

/**
 * Hero slot screen: a 4 x 2 grid of slots with a small state machine for the open, locked and
 * purchase dialogs. It reads keys from ScreenConfig.keyCode and keeps slot contents in the shared
 * profile.
 */
public class HeroSelectScreen
{
	/**
	 * Shared renderer taken from the canvas; every image load, text measurement, draw call and the
	 * sound track go through it.
	 */
	private GameContext renderer = null;

	/**
	 * Shared profile whose coins and slots this screen reads and changes; loadHeroes assigns a new
	 * array to profile.slots rather than editing the old one.
	 */
	private GameData profile = null;

	/**
	 * Panel and grid pieces: 0 to 4 make up the bottom panel, 6 to 11 the slot cells, the
	 * selection highlight and the slot markers, 13 and 14 the bottom-row items, and 15 the coin
	 * icon.
	 */
	private Image[] uiImages = null;
	/**
	 * Hero icons indexed by hero index, 0 to 24, drawn inside opened grid cells.
	 */
	private Image[] gameImages = null;
	/**
	 * Dialog pieces drawn by paintFrame: index 4 is the body, 0 and 1 sit above and below it, 2
	 * and 3 to its left and right.
	 */
	private Image[] selectImages = null;

	private int[] unlockCosts = { 0, 2000, 2000, 2750, 3000, 3250, 4500, 4000, 1250, 1000, 3000, 3000, 1500, 0, 0, 0, 1250, 2550, 3000, 5000, 5500, 500, 500, 1000, 0 };

	/**
	 * Selected grid cell from 0 to 7, numbered col + 4 * row, so 0 to 3 is the top row and 4 to 7
	 * the bottom row.
	 */
	private int selectedSlot = 0;

	/**
	 * Screen state: 0 browsing the grid, 1 opened-slot notice, 2 closed-slot notice, 3 purchase
	 * confirm, 4 not-enough-coins notice.
	 */
	private int state = 0;

	/**
	 * Animation frames per slot position, filled by loadHeroes for every slot that is not -100; a
	 * row is indexed by slot position, not by hero index.
	 */
	private Image[][] heroFrames = null;

	/**
	 * Strip drawn under the hero preview, behind the status or description text.
	 */
	private Image statusBanner = null;

	/**
	 * Name and description lines per hero index, 25 rows to match the 25 entries of gameImages;
	 * element 0 of a row is the name and the rest are body lines drawn one text height apart.
	 */
	private String[][] heroDescriptions = {
		{ "草根","她们知道自己很优秀，眼界比","别人宽，舞台比别人大。但是","她们简单，低调，很热爱身边","的每个人，不自大，快乐地骄","傲着。不过别惹她。" },
		{ "冰点","她们外表酷到一塌胡涂，但其","实内心却如岩浆般炙灼，所以","无论她们是高兴还是不高兴，","喷吐出的都是可以让生命止步","的冰点之炎。" },
		{ "戏珠","别以为她们扔出去的是自己的","眼睛，那只不过是她们儿时用","来吓人用的玻璃弹珠，当然那","是需要定制的眼球弹珠。" },
		{ "熔颜","当她们程白色，代表着爆燥；","樱桃红，则是她们在害羞；只","露出隐约的红色时，她们正在","伤心；通透如水晶般简单的她","们，正因此而惹人怜爱。" },
		{ "圆圆","做为戏珠姐姐的忠心追随者，","她虽然基本上只扮演背黑锅加","送死的角色，但最终也获得使","用眼球弹珠的特权，嫉妒吧！" },
		{ "叁叁","修真三姐妹老末儿，虽然年纪","最小但有志不在年高，她坚信","有一天总会得成天道，白日飞","升。" },
		{ "陆陆","修真三姐妹的大姐头，正处于","修成六窍通天地的她，为了突","破瓶径，正在攻读粒子物理学","，想要通过产生反物质引发最","后一窍。" },
		{ "伍伍","作为非典型淑女，一边默默的","修行，一边照顾着其她姐妹俩","人，最近正研究用大姐的反物","质，造一枚至今最大的烟花。" },
		{ "逗逗","左手为圆，右手画方，分心两","用，双手互搏。她有志练成神","功，目前的成就为外逗眼儿，","但我们相信淳厚质朴的她终将", "成功。" },
		{ "果果","她最喜欢吃的是西瓜，所以连","暗器都打造成了一个个小西瓜","，不过最厉害的还是她偷偷吐","出的西瓜子，保证中者即晕，","无一幸免。" },
		{ "西凤","虽然她长的丑，但却丑的有特","色，有风格，丑到了一定的境","界，俗语云：人生不识凤姐，","遍见丑人也枉然。" },
		{ "黑娃","她来自于神密的黑大陆，据说","精通黑术，并已经通过四六级","考试，在她身上弥漫着野性与","妖艳相混合的气息。她有时很", "暴躁。" },
		{ "白妹","冬啃冰块夏喝火锅，牙口一级","棒的她，时常为各大品牌牙膏","充当牙模，她那闪烁着白光的","一口小尖牙，会给人带来最终","极的印象。" },
		{ "紫澡","嗯，她很爱喜澡，一天不泡个","二十三小时，便会不舒服，不","过她那又长又密的紫发，有时","会在她受惊时，把别人一起带","入深水区。" },
		{ "星星","据说她有远房亲戚在云层外定","居，天气晴朗时你能看到她们","借助水面传送光波互相问候。" },
		{ "盾妹","最近她正在研究变形术，希望","可以改变一下千百年来不变的","家族外形。当然坚硬的本质是","不会丢的。" },
		{ "甲骨","文本名锅盔儿，因听说在远东","有种美食和她重名，决定更名","为现在这个更有钱途的名字。" },
		{ "盾姐","和妹妹不同，早已看破红尘的","她，自从学会了点金术后，整","日里所做的唯一事情，就是我","点我点我点点点。" },
		{ "招花","其实她只想引蝶，但是却总是","吸引来一些乱七八糟的东东西","西，正在不断寻找原因的她，","目前还只能安于现状。" },
		{ "雌侠","本来过着平淡无奇生活的她，","某日吞下了一块磁铁，世界就","此不同，她也给自己起了个与","能力音同的侠号。" },
		{ "金满堂","来自于黄金家族，第九十三代","的贵族，即便打个喷涕，都将","引起无数人哄动，当然也许是","因为那喷出来的满地黄金。" },
		{ "上尉","她们是优秀的洗脑工作者，她","们是杰出的宣传者，她们是无","敌的啦啦队长，一切敌人在她","们面前都被视为浮云。" },
		{ "狂战士","当她头戴牛角盔的身影登高而","哮，发出恐怖的吼叫声时，会","让战友们血充双目，狂热无比。" },
		{ "巫格格","运筹帷幄之中，决胜千里之外","，说的就是她们，可以预测敌","人动向的她们，每次都让敌人","自动落入陷阱。" },
		{ "春菇","对于她们来说，活着就要努力","生产报国。正所谓，两耳不闻","窗外事，一心只为产能量。" }
	};

	/**
	 * Current frame within heroFrames[selectedSlot]; each move resets it to 0, so moving from a
	 * 10-frame hero to a 2-frame one never indexes past the end of the shorter row.
	 */
	private int frameIndex = 0;

	/**
	 * Paint calls counted since the last frame change; the advance step in paintSlots reads and
	 * resets it.
	 */
	private int frameTick = 0;

	/**
	 * Takes the renderer and profile from the canvas, then loads all assets, which also rebuilds
	 * profile.slots; both canvas fields must already be set.
	 */
	public HeroSelectScreen(GameCanvas canvas)
	{
		this.renderer = canvas.renderer;
		this.profile = canvas.gameData;
		this.loadImages();
	}

	/**
	 * Loads every image this screen draws, rebuilds the slots and hero frames, then starts the
	 * title track, with the third argument to playTrack scaled by ScreenConfig.mode.
	 */
	public void loadImages()
	{
		this.uiImages = new Image[16];

		// Fills indices 0 to 12 from selectHero/0.png through 12.png; index 12 is replaced just
		// below, so only 0 to 11 keep these images.
		for (int i = 0; i < this.uiImages.length - 3; i++)
			this.uiImages[i] = this.renderer.loadImage("/image/selectHero/" + i + ".png");

		this.uiImages[12] = this.renderer.loadImage("/image/0.png");
		this.uiImages[13] = this.renderer.loadImage("/image/1.png");
		this.uiImages[14] = this.renderer.loadImage("/image/2.png");
		this.uiImages[15] = this.renderer.loadImage("/image/game/32.png");

		this.gameImages = new Image[25];

		// Hero index i uses file game/(i + 7).png, so the 25 icons come from 7.png through 31.png.
		for (int i = 0; i < this.gameImages.length; i++)
			this.gameImages[i] = this.renderer.loadImage("/image/game/" + (i + 7) + ".png");

		this.selectImages = new Image[5];

		// Dialog pieces come from selectHero/12.png through 16.png.
		for (int i = 0; i < this.selectImages.length; i++)
			this.selectImages[i] = this.renderer.loadImage("/image/selectHero/" + (i + 12) + ".png");

		this.statusBanner = this.renderer.loadImage("/image/selectHero/19.png");

		// Must run after the images above and before any paint, since paintSlots reads
		// profile.slots and heroFrames[0][0].
		this.loadHeroes();

		this.renderer.playTrack("/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1);
	}

	/**
	 * Handles at most one key per call: the current state's handler reads ScreenConfig.keyCode,
	 * and the code is then cleared so the same press is not handled again on the next call.
	 */
	public void update()
	{
		switch(this.state) {
			case 0:
				this.handleSlotInput();
				break;
			case 1:
				this.handleAlreadyInput();
				break;
			case 2:
				this.handleLockedInput();
				break;
			case 3:
				this.handleConfirmInput();
				break;
			case 4:
				this.handleNoCoinsInput();
				break;
		}

		ScreenConfig.keyCode = 0;
	}

	/**
	 * The grid is drawn in every state and the dialog for states 1 to 4 goes over it; paintSlots
	 * draws the hero preview, status text and bottom-row items only in state 0.
	 */
	public void paint()
	{
		this.paintSlots();

		switch(this.state) {
			case 1:
				this.paintAlreadyOpened();
				break;
			case 2:
				this.paintLocked();
				break;
			case 3:
				this.paintConfirm();
				break;
			case 4:
				this.paintNoCoins();
				break;
		}
	}

	/**
	 * Nulls every image, string and array reference, releases sound through the renderer and
	 * clears any pending key; because renderer, profile and the arrays become null, a later
	 * update, paint or release would throw NullPointerException.
	 */
	public void release()
	{
		for (int i = 0; i < this.uiImages.length; i++)
			this.uiImages[i] = null;

        this.uiImages = null;

		for (int i = 0; i < this.gameImages.length; i++)
			this.gameImages[i] = null;

		this.gameImages = null;

		for (int i = 0; i < this.selectImages.length; i++)
			this.selectImages[i] = null;

		this.selectImages = null;

		for (int i = 0; i < this.heroFrames.length; i++) {
			for (int j = 0; j < this.heroFrames[i].length; j++)
				this.heroFrames[i][j] = null;

			this.heroFrames[i] = null;
		}

		this.heroFrames = null;
		this.statusBanner = null;

		for (int i = 0; i < this.heroDescriptions.length; i++)
			this.heroDescriptions[i] = null;

		this.heroDescriptions = null;
		this.unlockCosts = null;
		this.renderer.releaseSound();
		this.renderer = null;
		this.profile = null;
		ScreenConfig.keyCode = 0;
	}

	/**
	 * Each direction accepts a negative key code or a digit character: 50, 56, 52 and 54 are '2',
	 * '8', '4' and '6' for up, down, left and right, and 53 '5' acts on the slot. Movement only
	 * checks the 0 to 7 range, so left from 4 goes to 3 and right from 3 goes to 4, crossing rows.
	 */
	private void handleSlotInput()
	{
		switch(ScreenConfig.keyCode) {
			case -1:
			case 50:
				// From slot 5, 5 - 4 = 1 moves to the top row; from the top row the move is
				// refused and the frame index is kept.
				if (this.selectedSlot - 4 >= 0) {
					this.frameIndex = 0;
					this.selectedSlot -= 4;
				}
				break;
			case -2:
			case 56:
				if (this.selectedSlot + 4 <= 7) {
					this.frameIndex = 0;
					this.selectedSlot += 4;
				}
				break;
			case -3:
			case 52:
				if (this.selectedSlot - 1 >= 0) {
					this.frameIndex = 0;
					this.selectedSlot -= 1;
				}
				break;
			case -4:
			case 54:
				if (this.selectedSlot + 1 <= 7) {
					this.frameIndex = 0;
					this.selectedSlot += 1;
				}
				break;
			case -5:
			case 53:
				// Chooses the dialog from the slot value: 0 or more means opened, -100 means
				// closed, and any other negative can be bought; -100 has to be tested before the
				// general negative case.
				if (this.profile.slots[this.selectedSlot] >= 0)
					this.state = 1;
				else if (this.profile.slots[this.selectedSlot] == -100)
					this.state = 2;
				else if (this.profile.slots[this.selectedSlot] < 0)
					this.state = 3;

				break;
			// Sets ScreenConfig.upgradeReturnCursor to 10 and ScreenConfig.cursor to 11 for
			// whatever reads those fields; this screen's own state stays as it is.
			case -6:
				ScreenConfig.upgradeReturnCursor = 10;
				ScreenConfig.cursor = 11;
				break;
			// Sets ScreenConfig.cursor to 12 and raises refundPresetSlot, which makes the next
			// loadHeroes refund 100 coins for each buyable position it finds opened in the old
			// array.
			case -7:
				ScreenConfig.cursor = 12;
				ScreenConfig.refundPresetSlot = 1;
				break;
			default:
				break;
		}
	}

	/**
	 * Not-enough-coins notice: only key code -7 returns to the grid and every other key is
	 * ignored.
	 */
	private void handleNoCoinsInput()
	{
		switch(ScreenConfig.keyCode) {
			case -7:
				this.state = 0;
				break;
			default:
				break;
		}
	}

	/**
	 * The message is centred one text height above screen centre, and the return label is
	 * right-aligned along the bottom edge of the dialog body.
	 */
	private void paintNoCoins()
	{
		this.paintFrame();
		this.renderer.drawText(0, "金币不足，无法开启。", ScreenConfig.halfWidth - this.renderer.getTextWidth("金币不足，无法开启。") / 2, ScreenConfig.halfHeight - this.renderer.getTextHeight(), 0);
		this.renderer.drawText(0, "返回", ScreenConfig.halfWidth - this.selectImages[4].getWidth() / 2 + this.selectImages[4].getWidth() - this.renderer.getTextWidth("返回"), ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2 + this.selectImages[4].getHeight() - this.renderer.getTextHeight(), 0);
	}

	/**
	 * Closed-slot notice; key code -7 returns to the grid.
	 */
	private void handleLockedInput()
	{
		switch(ScreenConfig.keyCode) {
			case -7:
				this.state = 0;
				break;
			default:
				break;
		}
	}

	private void paintLocked()
	{
		this.paintFrame();
		this.renderer.drawText(0, "该位置目前无法开启。", ScreenConfig.halfWidth - this.renderer.getTextWidth("该位置目前无法开启。") / 2, ScreenConfig.halfHeight - this.renderer.getTextHeight(), 0);
		this.renderer.drawText(0, "返回", ScreenConfig.halfWidth - this.selectImages[4].getWidth() / 2 + this.selectImages[4].getWidth() - this.renderer.getTextWidth("返回"), ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2 + this.selectImages[4].getHeight() - this.renderer.getTextHeight(), 0);
	}

	/**
	 * Key code -6 pays 100 coins and opens the slot by negating its value, so -21 becomes hero
	 * index 21. With 150 coins that leaves 50 coins and an opened slot; with 80 coins nothing
	 * changes and the not-enough-coins notice opens. Key code -7 cancels.
	 */
	private void handleConfirmInput()
	{
		switch(ScreenConfig.keyCode) {
			case -6:
				if (this.profile.coins >= 100) {
					this.profile.coins -= 100;
					// loadHeroes already loaded frames for the negated index, so the preview can
					// animate this slot immediately.
					this.profile.slots[this.selectedSlot] = -this.profile.slots[this.selectedSlot];
					this.state = 0;
				} else {
					this.state = 4;
				}
				break;
			case -7:
				this.state = 0;
				break;
			default:
				break;
		}
	}

	/**
	 * Three message lines are stacked around screen centre; with a text height of 12, their tops
	 * sit 30, 18 and 6 pixels above halfHeight. The yes label goes at the bottom-left of the
	 * dialog body and the no label at the bottom-right.
	 */
	private void paintConfirm()
	{
		this.paintFrame();
		String[] ss = { "该位置未开启", "是否开启？", "开启花费:100金币" };

		for (int i = 0; i < ss.length; i++)
			this.renderer.drawText(0, ss[i], ScreenConfig.halfWidth - this.renderer.getTextWidth(ss[i]) / 2, ScreenConfig.halfHeight - this.renderer.getTextHeight() / 2 - 2 * this.renderer.getTextHeight() + i * this.renderer.getTextHeight(), 0);

		this.renderer.drawText(0, "是", ScreenConfig.halfWidth - this.selectImages[4].getWidth() / 2, ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2 + this.selectImages[4].getHeight() - this.renderer.getTextHeight(), 0);
		this.renderer.drawText(0, "否", ScreenConfig.halfWidth - this.selectImages[4].getWidth() / 2 + this.selectImages[4].getWidth() - this.renderer.getTextWidth("否"), ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2 + this.selectImages[4].getHeight() - this.renderer.getTextHeight(), 0);
	}

	/**
	 * Opened-slot notice; key code -7 returns to the grid.
	 */
	private void handleAlreadyInput()
	{
		switch(ScreenConfig.keyCode) {
			case -7:
				this.state = 0;
				break;
			default:
				break;
		}
	}

	private void paintAlreadyOpened()
	{
		this.paintFrame();
		this.renderer.drawText(0, "该位置已开启，无法操作。", ScreenConfig.halfWidth - this.renderer.getTextWidth("该位置已开启，无法操作。") / 2, ScreenConfig.halfHeight - this.renderer.getTextHeight(), 0);
		this.renderer.drawText(0, "返回", ScreenConfig.halfWidth - this.selectImages[4].getWidth() / 2 + this.selectImages[4].getWidth() - this.renderer.getTextWidth("返回"), ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2 + this.selectImages[4].getHeight() - this.renderer.getTextHeight(), 0);
	}

	/**
	 * Stacks the bottom panel upward from the screen bottom with piece 1 lowest, then draws the
	 * slot grid inside piece 4 and the coin count. In state 0 it also draws and advances the
	 * selected hero's preview and its text.
	 */
	private void paintSlots()
	{
		this.renderer.drawImageOnColor(-1, this.uiImages[1], 0, ScreenConfig.screenHeight - this.uiImages[1].getHeight(), 0);
		this.renderer.drawImageOnColor(-1, this.uiImages[2], 0, ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[2].getHeight(), 0);
		this.renderer.drawImageOnColor(-1, this.uiImages[0], 0, ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[2].getHeight() - this.uiImages[0].getHeight(), 0);
		this.renderer.drawImageOnColor(-1, this.uiImages[4], this.uiImages[2].getWidth(), ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[4].getHeight(), 0);
		this.renderer.drawImageOnColor(-1, this.uiImages[3], this.uiImages[2].getWidth() + this.uiImages[4].getWidth(), ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[3].getHeight(), 0);

		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 2; row++) {
				// The grid splits piece 4 into four columns; with a width of 200 and a height of
				// 150, a cell is 50 wide and (50 + 20) / 2 = 35 high, and the cell image is
				// centred in it.
				int cellWidth = this.uiImages[4].getWidth() / 4;
				int cellHeight = (this.uiImages[4].getHeight() / 3 + 20) / 2;
				int cellX = this.uiImages[2].getWidth() + col * cellWidth + cellWidth / 2 - this.uiImages[6].getWidth() / 2;
				int cellY = ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[4].getHeight() + row * cellHeight + cellHeight / 2 - this.uiImages[6].getHeight() / 2;
				// Each cell is image 8 stacked over image 6; the selected cell draws 9 over 7 on
				// top of them.
				this.renderer.drawImageOnColor(-1, this.uiImages[8], cellX, cellY, 0);
				this.renderer.drawImageOnColor(-1, this.uiImages[6], cellX, cellY + this.uiImages[8].getHeight(), 0);

				if (this.selectedSlot == col + 4 * row) {
					this.renderer.drawImageOnColor(-1, this.uiImages[9], cellX, cellY, 0);
					this.renderer.drawImageOnColor(-1, this.uiImages[7], cellX, cellY + this.uiImages[9].getHeight(), 0);
				}

				// Closed slots show marker 11 and buyable slots marker 10, both centred on the
				// lower cell image; opened slots show their hero icon 3 pixels below the cell top.
				if (this.profile.slots[col + 4 * row] == -100) {
					this.renderer.drawImageOnColor(-1, this.uiImages[11], cellX + this.uiImages[6].getWidth() / 2 - this.uiImages[11].getWidth() / 2, cellY + this.uiImages[8].getHeight(), 0);
				} else if (this.profile.slots[col + 4 * row] < 0) {
					this.renderer.drawImageOnColor(-1, this.uiImages[10], cellX + this.uiImages[6].getWidth() / 2 - this.uiImages[10].getWidth() / 2, cellY + this.uiImages[8].getHeight(), 0);
				} else if (this.profile.slots[col + 4 * row] >= 0) {
					this.renderer.drawImageOnColor(-1, this.gameImages[this.profile.slots[col + 4 * row]], cellX + this.uiImages[6].getWidth() / 2 - this.gameImages[this.profile.slots[col + 4 * row]].getWidth() / 2, cellY + 3, 0);
				}
			}
		}

		// Centres the coin icon, a 10-pixel gap and the coin text as one row; with an icon 20 wide
		// and text 30 wide the row is 60 wide, so the icon starts at halfWidth - 30 and the text
		// at halfWidth.
		this.renderer.drawImageOnColor(-1, this.uiImages[15], ScreenConfig.halfWidth - (this.uiImages[15].getWidth() + this.renderer.getTextWidth(this.profile.coins + "") + 10) / 2, ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[15].getHeight(), 0);
		this.renderer.drawText(0, this.profile.coins + "", ScreenConfig.halfWidth - (this.uiImages[15].getWidth() + this.renderer.getTextWidth(this.profile.coins + "") + 10) / 2 + this.uiImages[15].getWidth() + 10, ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[15].getHeight() + this.uiImages[15].getHeight() / 2 - this.renderer.getTextHeight() / 2, 0);

		if (this.state == 0) {
			if (this.profile.slots[this.selectedSlot] >= 0) {
				this.renderer.drawImageOnColor(-1, this.heroFrames[this.selectedSlot][this.frameIndex], ScreenConfig.halfWidth - this.heroFrames[this.selectedSlot][this.frameIndex].getWidth() / 2, ScreenConfig.halfHeight - this.heroFrames[this.selectedSlot][this.frameIndex].getHeight() / 2, 0);

				// Frames change only here, during paint: the counter reaches 2 on the second call,
				// so the first change comes on the third paint and each later one every second
				// paint, and a 10-frame row wraps from 9 back to 0.
				if (this.frameTick >= 2) {
					this.frameTick = 0;
					this.frameIndex = (this.frameIndex + 1) % this.heroFrames[this.selectedSlot].length;
				}

				++this.frameTick;
			} else {
				// A slot without an opened hero shows no preview, and the counter restarts so the
				// next opened slot starts cleanly.
				this.frameTick = 0;
				this.frameIndex = 0;
			}

			// The banner and the text below it are placed by the height of the first row's first
			// frame, so their position does not follow the selected hero.
			this.renderer.drawImageOnColor(-1, this.statusBanner, ScreenConfig.halfWidth - this.statusBanner.getWidth() / 2, ScreenConfig.halfHeight - this.heroFrames[0][0].getHeight() / 2 + this.heroFrames[0][0].getHeight() + 2, 0);

			// These value tests match the dialog choice in handleSlotInput: buyable slots show the
			// price, -100 slots a closed notice, opened slots the hero's description.
			if (this.profile.slots[this.selectedSlot] < 0 && this.profile.slots[this.selectedSlot] != -100) {
				this.renderer.drawText(16777215, "开启该位置需：100金币", ScreenConfig.halfWidth - this.renderer.getTextWidth("开启该位置需：100金币") / 2, ScreenConfig.halfHeight - this.heroFrames[0][0].getHeight() / 2 + this.heroFrames[0][0].getHeight() + 2 + this.statusBanner.getHeight() / 2 - this.renderer.getTextHeight() / 2, 0);
			} else if (this.profile.slots[this.selectedSlot] == -100) {
				this.renderer.drawText(16777215, "该位置目前无法开启。", ScreenConfig.halfWidth - this.renderer.getTextWidth("该位置目前无法开启。") / 2, ScreenConfig.halfHeight - this.heroFrames[0][0].getHeight() / 2 + this.heroFrames[0][0].getHeight() + 2 + this.statusBanner.getHeight() / 2 - this.renderer.getTextHeight() / 2, 0);
			} else {
				for (int i = 0; i < this.heroDescriptions[this.profile.slots[this.selectedSlot]].length; i++) {
					if (i == 0) {
						this.renderer.drawText(16711680, this.heroDescriptions[this.profile.slots[this.selectedSlot]][i], ScreenConfig.halfWidth - this.renderer.getTextWidth(this.heroDescriptions[this.profile.slots[this.selectedSlot]][i]) / 2, ScreenConfig.halfHeight - this.heroFrames[0][0].getHeight() / 2 + this.heroFrames[0][0].getHeight() + 2 + i * this.renderer.getTextHeight(), 0);
					} else {
						this.renderer.drawText(16777215, this.heroDescriptions[this.profile.slots[this.selectedSlot]][i], ScreenConfig.halfWidth - this.renderer.getTextWidth(this.heroDescriptions[this.profile.slots[this.selectedSlot]][1]) / 2, ScreenConfig.halfHeight - this.heroFrames[0][0].getHeight() / 2 + this.heroFrames[0][0].getHeight() + 2 + i * this.renderer.getTextHeight(), 0);
					}
				}
			}

			// Drawn only while browsing: item 14 at the left edge of panel piece 4 and item 13
			// right-aligned to its right edge.
			this.renderer.drawImageOnColor(-1, this.uiImages[14], this.uiImages[2].getWidth(), ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[14].getHeight(), 0);
			this.renderer.drawImageOnColor(-1, this.uiImages[13], this.uiImages[2].getWidth() + this.uiImages[4].getWidth() - this.uiImages[13].getWidth(), ScreenConfig.screenHeight - this.uiImages[1].getHeight() - this.uiImages[13].getHeight(), 0);
		}
	}

	private void paintFrame()
	{
		// The dialog is built around selectImages[4] centred on screen, with piece 0 directly
		// above it, 1 directly below, 2 to its left and 3 to its right.
		this.renderer.drawImageOnColor(-1, this.selectImages[0], ScreenConfig.halfWidth - this.selectImages[0].getWidth() / 2, ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2 - this.selectImages[0].getHeight(), 0);
		this.renderer.drawImageOnColor(-1, this.selectImages[1], ScreenConfig.halfWidth - this.selectImages[1].getWidth() / 2, ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2 + this.selectImages[4].getHeight(), 0);
		this.renderer.drawImageOnColor(-1, this.selectImages[4], ScreenConfig.halfWidth - this.selectImages[4].getWidth() / 2, ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2, 0);
		this.renderer.drawImageOnColor(-1, this.selectImages[2], ScreenConfig.halfWidth - this.selectImages[4].getWidth() / 2 - this.selectImages[2].getWidth(), ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2, 0);
		this.renderer.drawImageOnColor(-1, this.selectImages[3], ScreenConfig.halfWidth - this.selectImages[4].getWidth() / 2 + this.selectImages[4].getWidth(), ScreenConfig.halfHeight - this.selectImages[4].getHeight() / 2, 0);
	}

	/**
	 * Only profile.area 0 is handled. For each profile.lastSelected from 0 to 7, slots is set to a
	 * fixed preset and heroFrames gets one row per slot before the first -100, with a frame count
	 * fixed per hero. Any other area or lastSelected leaves both slots and heroFrames unchanged.
	 */
	private void loadHeroes()
	{
		switch(this.profile.area) {
			case 0:
				switch(this.profile.lastSelected) {
					case 0:
						this.profile.slots = null;
						// Preset 0 has no buyable slot, so no refund check comes before it.
						this.profile.slots = new int[] { 0, 24, -100, -100, -100, -100, -100, -100 };
						// Hero 24 has 10 frames here and in every preset; every other hero in the
						// presets has 2 frames or 1.
						this.heroFrames = new Image[2][];
						this.heroFrames[0] = new Image[2];
						this.heroFrames[1] = new Image[10];

						// Buyable slots load frames for the negated index, so -21 reads
						// /image/hero/21_0.png and 21_1.png, the same files the opened hero would
						// use.
						for (int i = 0; i < this.heroFrames.length; i++) {
							for (int j = 0; j < this.heroFrames[i].length; j++) {
								if (this.profile.slots[i] >= 0)
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + this.profile.slots[i] + "_" + j + ".png");
								else
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + -this.profile.slots[i] + "_" + j + ".png");
							}
						}

						return;
					case 1:
						// If refundPresetSlot is 1 and the old array shows this purchasable slot as opened,
						// the 100 coins spent on it are refunded before the array is replaced.
						// refundPresetSlot is tested first, so a null slot array is only dereferenced
						// when it is 1.
						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[3] == 21)
							this.profile.coins += 100;

						this.profile.slots = null;
						this.profile.slots = new int[] { 21, 0, 24, -21, -100, -100, -100, -100 };
						this.heroFrames = new Image[4][];
						this.heroFrames[0] = new Image[2];
						this.heroFrames[1] = new Image[2];
						this.heroFrames[2] = new Image[10];
						this.heroFrames[3] = new Image[2];

						for (int i = 0; i < this.heroFrames.length; i++) {
							for (int j = 0; j < this.heroFrames[i].length; j++) {
								if (this.profile.slots[i] >= 0)
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + this.profile.slots[i] + "_" + j + ".png");
								else
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + -this.profile.slots[i] + "_" + j + ".png");
							}
						}

						return;

					case 2:
						// In this preset position 3 holds the buyable hero 22, so the old array is
						// tested at that position.
						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[3] == 22)
							this.profile.coins += 100;

						this.profile.slots = null;
						this.profile.slots = new int[] { 22, 0, 24, -22, -100, -100, -100, -100 };
						this.heroFrames = new Image[4][];
						this.heroFrames[0] = new Image[2];
						this.heroFrames[1] = new Image[2];
						this.heroFrames[2] = new Image[10];
						this.heroFrames[3] = new Image[2];

						for (int i = 0; i < this.heroFrames.length; i++) {
							for (int j = 0; j < this.heroFrames[i].length; j++) {
								if (this.profile.slots[i] >= 0)
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + this.profile.slots[i] + "_" + j + ".png");
								else
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + -this.profile.slots[i] + "_" + j + ".png");
							}
						}

						return;
					case 3:
						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[3] == 15)
							this.profile.coins += 100;

						this.profile.slots = null;
						this.profile.slots = new int[] { 0, 24, 15, -15, -100, -100, -100, -100 };
						this.heroFrames = new Image[4][];
						this.heroFrames[0] = new Image[2];
						this.heroFrames[1] = new Image[10];
						this.heroFrames[2] = new Image[1];
						this.heroFrames[3] = new Image[1];

						for (int i = 0; i < this.heroFrames.length; i++) {
							for (int j = 0; j < this.heroFrames[i].length; j++) {
								if (this.profile.slots[i] >= 0)
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + this.profile.slots[i] + "_" + j + ".png");
								else
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + -this.profile.slots[i] + "_" + j + ".png");
							}
						}

						return;

					case 4:
						// The buyable slot moves to position 4 in this preset, so the old array is
						// tested there.
						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[4] == 21)
							this.profile.coins += 100;

						this.profile.slots = null;
						this.profile.slots = new int[] { 24, 1, 12, 0, -21, -100, -100, -100 };
						this.heroFrames = new Image[5][];
						this.heroFrames[0] = new Image[10];
						this.heroFrames[1] = new Image[2];
						this.heroFrames[2] = new Image[2];
						this.heroFrames[3] = new Image[2];
						this.heroFrames[4] = new Image[2];

						for (int i = 0; i < this.heroFrames.length; i++) {
							for (int j = 0; j < this.heroFrames[i].length; j++) {
								if (this.profile.slots[i] >= 0)
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + this.profile.slots[i] + "_" + j + ".png");
								else
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + -this.profile.slots[i] + "_" + j + ".png");
							}
						}

						return;

					case 5:
						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[4] == 22)
							this.profile.coins += 100;

						this.profile.slots = null;
						this.profile.slots = new int[] { 24, 3, 9, 0, -22, -100, -100, -100 };
						this.heroFrames = new Image[5][];
						this.heroFrames[0] = new Image[10];
						this.heroFrames[1] = new Image[2];
						this.heroFrames[2] = new Image[2];
						this.heroFrames[3] = new Image[2];
						this.heroFrames[4] = new Image[2];

						for (int i = 0; i < this.heroFrames.length; i++) {
							for (int j = 0; j < this.heroFrames[i].length; j++) {
								if (this.profile.slots[i] >= 0)
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + this.profile.slots[i] + "_" + j + ".png");
								else
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + -this.profile.slots[i] + "_" + j + ".png");
							}
						}

						return;
					case 6:
						// Two buyable slots, hero 21 at position 4 and hero 16 at position 5, so
						// up to 200 coins can be refunded.
						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[4] == 21)
							this.profile.coins += 100;

						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[5] == 16)
							this.profile.coins += 100;

						this.profile.slots = null;
						this.profile.slots = new int[] { 24, 5, 10, 0, -21, -16, -100, -100 };
						this.heroFrames = new Image[6][];
						this.heroFrames[0] = new Image[10];
						this.heroFrames[1] = new Image[2];
						this.heroFrames[2] = new Image[2];
						this.heroFrames[3] = new Image[2];
						this.heroFrames[4] = new Image[2];
						this.heroFrames[5] = new Image[1];

						for (int i = 0; i < this.heroFrames.length; i++) {
							for (int j = 0; j < this.heroFrames[i].length; j++) {
								if (this.profile.slots[i] >= 0)
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + this.profile.slots[i] + "_" + j + ".png");
								else
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + -this.profile.slots[i] + "_" + j + ".png");
							}
						}

						return;

					case 7:
						// Both refund tests match the new preset, where position 3 holds -22 and
						// position 4 holds -21.
						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[4] == 21)
							this.profile.coins += 100;

						if (ScreenConfig.refundPresetSlot == 1 && this.profile.slots[3] == 22)
							this.profile.coins += 100;

						this.profile.slots = null;
						this.profile.slots = new int[] { 0, 7, 24, -22, -21, -100, -100, -100 };
						this.heroFrames = new Image[5][];
						this.heroFrames[0] = new Image[2];
						this.heroFrames[1] = new Image[2];
						this.heroFrames[2] = new Image[10];
						this.heroFrames[3] = new Image[2];
						this.heroFrames[4] = new Image[2];

						for (int i = 0; i < this.heroFrames.length; i++) {
							for (int j = 0; j < this.heroFrames[i].length; j++) {
								if (this.profile.slots[i] >= 0)
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + this.profile.slots[i] + "_" + j + ".png");
								else
									this.heroFrames[i][j] = this.renderer.loadImage("/image/hero/" + -this.profile.slots[i] + "_" + j + ".png");
							}
						}

						return;
				}

				// Reached when profile.lastSelected matches no preset.
				return;
		}
	}
}
