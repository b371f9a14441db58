/*
 * Runs a hero selection screen: a cursor walks all 25 heroes, owned heroes can be put into or
 * taken out of up to eight selection slots, buyable heroes can be bought with gold, and locked
 * heroes show the condition that opens them. Each hero's status lives in gameData.heroStates as 0
 * (owned), -1 (buyable) or -2 (locked). loadAssets and confirmUnlock promote statuses from
 * progress flags and hero chains, then rebuild heroOrder so the cursor passes owned, then buyable,
 * then locked heroes. handleInput reads one key per call from ScreenConfig.keyCode and moves
 * between browsing state 0 and four prompt states, while paint draws the panel for the hero under
 * the cursor and the prompt for the current state. The selection is written straight into the
 * shared gameData.slots, where -100 marks an empty slot.
 */
package app.hero;

import javax.microedition.lcdui.Image;
import app.engine.GameContext;
import app.screen.GameData;
import app.screen.ScreenConfig;
import entry.GameCanvas;

public class HeroSelectScreen3 {
    /**
     * Renderer taken from the canvas; every image load, text draw and sound call goes through it,
     * and release sets it to null, so nothing may draw after that.
     */
    private GameContext screen = null;
    /**
     * The canvas's own GameData object, not a copy, so the changes made here to heroStates, coins
     * and slots are seen by the rest of the program once this screen is gone.
     */
    public GameData gameData = null;

    /**
     * Panel pieces indexed by position: 0 to 9 come from selectHero/0..9.png, 10 and 11 are laid
     * over the preview of buyable and locked heroes, 15 is drawn beside the coin count, 16 and 17
     * sit either side of the preview, and 13 and 14 appear at the ends of the bottom bar while
     * browsing.
     */
    private Image[] uiImages = null;
    /**
     * Indexed by hero id 0 to 24, the same index used by heroStates, unlockCosts and the image
     * tables. Row 0 of each entry is the hero name; the other rows are already broken into lines
     * because drawHeroPanel draws each string on its own line with no wrapping. Entries hold
     * between 4 and 6 strings.
     */
    private String[][] heroDescriptions = {
            {"草根", "她们知道自己很优秀，眼界比", "别人宽，舞台比别人大。但是", "她们简单，低调，很热爱身边", "的每个人，不自大，快乐地骄", "傲着。不过别惹她。"},
            {"冰点", "她们外表酷到一塌胡涂，但其", "实内心却如岩浆般炙灼，所以", "无论她们是高兴还是不高兴，", "喷吐出的都是可以让生命止步", "的冰点之炎。"},
            {"戏珠", "别以为她们扔出去的是自己的", "眼睛，那只不过是她们儿时用", "来吓人用的玻璃弹珠，当然那", "是需要定制的眼球弹珠。"},
            {"熔颜", "当她们程白色，代表着爆燥；", "樱桃红，则是她们在害羞；只", "露出隐约的红色时，她们正在", "伤心；通透如水晶般简单的她", "们，正因此而惹人怜爱。"},
            {"圆圆", "做为戏珠姐姐的忠心追随者，", "她虽然基本上只扮演背黑锅加", "送死的角色，但最终也获得使", "用眼球弹珠的特权，嫉妒吧！"},
            {"叁叁", "修真三姐妹老末儿，虽然年纪", "最小但有志不在年高，她坚信", "有一天总会得成天道，白日飞", "升。"},
            {"陆陆", "修真三姐妹的大姐头，正处于", "修成六窍通天地的她，为了突", "破瓶径，正在攻读粒子物理学", "，想要通过产生反物质引发最", "后一窍。"},
            {"伍伍", "作为非典型淑女，一边默默的", "修行，一边照顾着其她姐妹俩", "人，最近正研究用大姐的反物", "质，造一枚至今最大的烟花。"},
            {"逗逗", "左手为圆，右手画方，分心两", "用，双手互搏。她有志练成神", "功，目前的成就为外逗眼儿，", "但我们相信淳厚质朴的她终将", "成功。"},
            {"果果", "她最喜欢吃的是西瓜，所以连", "暗器都打造成了一个个小西瓜", "，不过最厉害的还是她偷偷吐", "出的西瓜子，保证中者即晕，", "无一幸免。"},
            {"西凤", "虽然她长的丑，但却丑的有特", "色，有风格，丑到了一定的境", "界，俗语云：人生不识凤姐，", "遍见丑人也枉然。"},
            {"黑娃", "她来自于神密的黑大陆，据说", "精通黑术，并已经通过四六级", "考试，在她身上弥漫着野性与", "妖艳相混合的气息。她有时很", "暴躁。"},
            {"白妹", "冬啃冰块夏喝火锅，牙口一级", "棒的她，时常为各大品牌牙膏", "充当牙模，她那闪烁着白光的", "一口小尖牙，会给人带来最终", "极的印象。"},
            {"紫澡", "嗯，她很爱喜澡，一天不泡个", "二十三小时，便会不舒服，不", "过她那又长又密的紫发，有时", "会在她受惊时，把别人一起带", "入深水区。"},
            {"星星", "据说她有远房亲戚在云层外定", "居，天气晴朗时你能看到她们", "借助水面传送光波互相问候。"},
            {"盾妹", "最近她正在研究变形术，希望", "可以改变一下千百年来不变的", "家族外形。当然坚硬的本质是", "不会丢的。"},
            {"甲骨", "文本名锅盔儿，因听说在远东", "有种美食和她重名，决定更名", "为现在这个更有钱途的名字。"},
            {"盾姐", "和妹妹不同，早已看破红尘的", "她，自从学会了点金术后，整", "日里所做的唯一事情，就是我", "点我点我点点点。"},
            {"招花", "其实她只想引蝶，但是却总是", "吸引来一些乱七八糟的东东西", "西，正在不断寻找原因的她，", "目前还只能安于现状。"},
            {"雌侠", "本来过着平淡无奇生活的她，", "某日吞下了一块磁铁，世界就", "此不同，她也给自己起了个与", "能力音同的侠号。"},
            {"金满堂", "来自于黄金家族，第九十三代", "的贵族，即便打个喷涕，都将", "引起无数人哄动，当然也许是", "因为那喷出来的满地黄金。"},
            {"上尉", "她们是优秀的洗脑工作者，她", "们是杰出的宣传者，她们是无", "敌的啦啦队长，一切敌人在她", "们面前都被视为浮云。"},
            {"狂战士", "当她头戴牛角盔的身影登高而", "哮，发出恐怖的吼叫声时，不", "仅会让敌人止步不前，也会让", "战友们血充双目，狂热无比。"},
            {"巫格格", "运筹帷幄之中，决胜千里之外", "，说的就是她们，可以预测敌", "人动向的她们，每次都让敌人", "自动落入陷阱。"},
            {"春菇", "对于她们来说，活着就要努力", "生产报国。正所谓，两耳不闻", "窗外事，一心只为产能量。"}};
    /**
     * Name plus one or two text lines per hero id, so each entry holds 2 or 3 strings.
     * drawHeroPanel shows every row for a locked hero, and the state 4 prompt in paint skips the
     * name row and draws only the 1 or 2 condition lines.
     */
    private String[][] unlockConditions = {
            {"草根", "教学关后自动获得"},
            {"冰点", "拥有草根后才开启买"},
            {"戏珠", "拥有冰点后才可以开启"},
            {"熔颜", "拥有戏珠后才可以开启"},
            {"圆圆", "拥有熔颜后才可以开启"},
            {"叁叁", "通过第一大关后才可以开启"},
            {"陆陆", "拥有叁叁后才可以开启"},
            {"伍伍", "拥有陆陆后才可以开启"},
            {"逗逗", "通过第一关大关后才可以开启"},
            {"果果", "通过第一关大关后才可以开启"},
            {"西凤", "通过第二关大关后才可以开启"},
            {"黑娃", "拥有西凤后才可以开启"},
            {"白妹", "通过第一大关第五小关后才可", "以开启"},
            {"紫澡", "通过第三大关第三小关后才可", "以开启"},
            {"星星", "通过第二关大关后才可以开启"},
            {"盾妹", "通过第一大关第三小关后才可", "以开启"},
            {"甲骨", "拥有盾妹后才可以开启"},
            {"盾姐", "拥有甲骨后才可以开启"},
            {"招花", "通过第二大关后才可以开启"},
            {"雌侠", "通过第二大关后才可以开启"},
            {"金满堂", "通过第二大关后才可以开启"},
            {"上尉", "通过第一大关后才可以开启"},
            {"狂战士", "通过第一大关后才可以开启"},
            {"巫格格", "通过第一大关后才可以开启"},
            {"春菇", "教学关后自动获得"}};
    /**
     * Gold needed to buy each hero, by hero id. It must stay declared above lockedMessages: field
     * initializers run in text order, and lockedMessages reads this array while being built, so
     * moving it below would make that read hit null and throw NullPointerException.
     * drawUnlockPrompt and confirmUnlock read the array directly, but lockedMessages keeps the
     * numbers it was built with.
     */
    private int[] unlockCosts = {0, 2000, 2000, 2750, 3000, 3250, 4500, 4000, 1250, 1000, 3000, 3000, 1500, 0, 0, 0, 1250, 2550, 3000, 5000, 5500, 500, 500, 1000, 0};
    /**
     * Name and cost line per hero id, built once from unlockCosts when the object is created;
     * drawHeroPanel shows it for a buyable hero (state -1). For hero id 1 the second row carries
     * the number 2000.
     */
    private String[][] lockedMessages = {
            {"草根", "未开启，开启需" + unlockCosts[0] + "金币"},
            {"冰点", "未开启，开启需" + unlockCosts[1] + "金币"},
            {"戏珠", "未开启，开启需" + unlockCosts[2] + "金币"},
            {"熔颜", "未开启，开启需" + unlockCosts[3] + "金币"},
            {"圆圆", "未开启，开启需" + unlockCosts[4] + "金币"},
            {"叁叁", "未开启，开启需" + unlockCosts[5] + "金币"},
            {"陆陆", "未开启，开启需" + unlockCosts[6] + "金币"},
            {"伍伍", "未开启，开启需" + unlockCosts[7] + "金币"},
            {"逗逗", "未开启，开启需" + unlockCosts[8] + "金币"},
            {"果果", "未开启，开启需" + unlockCosts[9] + "金币"},
            {"西凤", "未开启，开启需" + unlockCosts[10] + "金币"},
            {"黑娃", "未开启，开启需" + unlockCosts[11] + "金币"},
            {"白妹", "未开启，开启需" + unlockCosts[12] + "金币"},
            {"紫澡", "未开启，开启需" + unlockCosts[13] + "金币"},
            {"星星", "未开启，开启需" + unlockCosts[14] + "金币"},
            {"盾妹", "未开启，开启需" + unlockCosts[15] + "金币"},
            {"甲骨", "未开启，开启需" + unlockCosts[16] + "金币"},
            {"盾姐", "未开启，开启需" + unlockCosts[17] + "金币"},
            {"招花", "未开启，开启需" + unlockCosts[18] + "金币"},
            {"雌侠", "未开启，开启需" + unlockCosts[19] + "金币"},
            {"金满堂", "未开启，开启需" + unlockCosts[20] + "金币"},
            {"上尉", "未开启，开启需" + unlockCosts[21] + "金币"},
            {"狂战士", "未开启，开启需" + unlockCosts[22] + "金币"},
            {"巫格格", "未开启，开启需" + unlockCosts[23] + "金币"},
            {"春菇", "未开启，开启需" + unlockCosts[24] + "金币"}};
    /**
     * Maps a cursor position 0 to 24 to a hero id. The three grouping passes fill it with owned
     * heroes first, then buyable, then locked, each group in falling id order, and every lookup of
     * the current hero goes through heroOrder[cursorIndex].
     */
    private int[] heroOrder = new int[25];
    private Image heroSlotImage = null;
    /**
     * Two preview pictures per hero id; drawHeroPanel chooses [0] or [1] through its six-entry
     * frame table.
     */
    Image[][] heroImages = new Image[25][2];
    /**
     * Write position used only while heroOrder is being filled. It is reset to 0 after every
     * rebuild, and must be 0 when a rebuild starts, since 25 writes from any higher start run past
     * the end of heroOrder and throw ArrayIndexOutOfBoundsException.
     */
    private int orderCount = 0;
    /**
     * Count of gameData.slots entries holding a hero id. It starts at 0 because loadAssets empties
     * every slot; key -6 needs it above 0 and adding a hero stops at 8.
     */
    public int selectedCount = 0;
    /**
     * Small hero pictures by hero id, drawn inside filled selection slots.
     */
    private Image[] gameImages = null;
    /**
     * Prompt box pieces from selectHero/12..16.png: [4] is the centred body every prompt text
     * position is measured from, and [0] to [3] are drawn above, below, left of and right of it by
     * drawPromptFrame.
     */
    private Image[] buttonImages = null;
    /**
     * Position in heroOrder, not a hero id. The left and right keys keep it within 0 to 24 by
     * wrapping, and confirmUnlock sets it back to 0.
     */
    private int cursorIndex = 0;
    /**
     * Index into the six-entry frame table in drawHeroPanel, advanced once per paint, so values 0
     * to 2 pick picture 0 and 3 to 5 pick picture 1; each picture stays up for three paints.
     */
    private int animFrame = 0;
    /**
     * 0 browsing, 1 hint that no hero is chosen, 2 not enough gold, 3 confirm a purchase, 4 show a
     * locked hero's condition. handleInput and paint both switch on it, so a new state needs a
     * case in each.
     */
    private int state = 0;

    /**
     * loadAssets runs here, so canvas.gameData must already hold heroStates, unlocked and grid.
     * Loading also rewrites gameData.slots and some heroStates.
     */
    public HeroSelectScreen3(GameCanvas canvas) {
        this.screen = canvas.renderer;
        this.gameData = canvas.gameData;
        loadAssets();
    }

    public void loadAssets() {
        int i;
        this.uiImages = new Image[18];
        // 18 - 7 = 11, so the loop fills indices 0 to 10 from selectHero/0.png to 10.png; the
        // fixed loads below then set indices 10 to 17, which leaves index 10 holding
        // selectHero/20.png.
        for (i = 0; i < this.uiImages.length - 7; i++) {
            this.uiImages[i] = this.screen.loadImage("/image/selectHero/" + i + ".png");
        }
        this.uiImages[10] = this.screen.loadImage("/image/selectHero/20.png");
        this.uiImages[11] = this.screen.loadImage("/image/selectHero/21.png");
        this.uiImages[12] = this.screen.loadImage("/image/0.png");
        this.uiImages[13] = this.screen.loadImage("/image/1.png");
        this.uiImages[14] = this.screen.loadImage("/image/2.png");
        this.uiImages[15] = this.screen.loadImage("/image/game/32.png");
        this.uiImages[16] = this.screen.loadImage("/image/selectHero/22.png");
        this.uiImages[17] = this.screen.loadImage("/image/selectHero/23.png");
        for (i = 0; i < this.heroImages.length; i++) {
            for (int j = 0; j < this.heroImages[i].length; j++) {
                // Ids 14 to 17 load the same _0 picture into both frames, so their preview does
                // not alternate; id 24 loads _8 and _9, and every other id loads _0 and _1.
                if (i == 14 || i == 15 || i == 16 || i == 17) {
                    this.heroImages[i][j] = this.screen.loadImage("/image/hero/" + i + "_0.png");
                } else if (i == 24) {
                    this.heroImages[i][j] = this.screen.loadImage("/image/hero/" + i + "_" + (j + 8) + ".png");
                } else {
                    this.heroImages[i][j] = this.screen.loadImage("/image/hero/" + i + "_" + j + ".png");
                }
            }
        }
        this.heroSlotImage = this.screen.loadImage("/image/selectHero/19.png");
        this.gameImages = new Image[25];
        for (i = 0; i < this.gameImages.length; i++) {
            // Hero id i uses game/(i + 7).png, so hero 0 gets game/7.png and hero 24 gets
            // game/31.png.
            this.gameImages[i] = this.screen.loadImage("/image/game/" + (i + 7) + ".png");
        }
        // Empties every slot each time the screen loads, so the selection starts empty and
        // selectedCount's starting 0 matches. drawHeroPanel draws slot contents only for values 0
        // and above, which is how -100 reads as empty.
        for (i = 0; i < this.gameData.slots.length; i++) {
            this.gameData.slots[i] = -100;
        }
        // unlocked[1] turns heroes 5, 8, 9, 21, 22 and 23 from locked to buyable. Each change
        // first requires -2, so a hero the player already owns (0) is never pushed back to -1.
        if (this.gameData.unlocked[1]) {
            if (this.gameData.heroStates[5] == -2) {
                this.gameData.heroStates[5] = -1;
            }
            if (this.gameData.heroStates[8] == -2) {
                this.gameData.heroStates[8] = -1;
            }
            if (this.gameData.heroStates[9] == -2) {
                this.gameData.heroStates[9] = -1;
            }
            if (this.gameData.heroStates[21] == -2) {
                this.gameData.heroStates[21] = -1;
            }
            if (this.gameData.heroStates[22] == -2) {
                this.gameData.heroStates[22] = -1;
            }
            if (this.gameData.heroStates[23] == -2) {
                this.gameData.heroStates[23] = -1;
            }
        }
        // unlocked[2] makes heroes 10, 18, 19 and 20 buyable with the same -2 guard.
        if (this.gameData.unlocked[2]) {
            if (this.gameData.heroStates[10] == -2) {
                this.gameData.heroStates[10] = -1;
            }
            if (this.gameData.heroStates[18] == -2) {
                this.gameData.heroStates[18] = -1;
            }
            if (this.gameData.heroStates[19] == -2) {
                this.gameData.heroStates[19] = -1;
            }
            if (this.gameData.heroStates[20] == -2) {
                this.gameData.heroStates[20] = -1;
            }
            // Hero 14 becomes owned outright whenever unlocked[2] is set, and hero 13 too if
            // grid[2][3] is set. No gold is charged, which matches their cost of 0.
            this.gameData.heroStates[14] = 0;
            if (this.gameData.grid[2][3]) {
                this.gameData.heroStates[13] = 0;
            }
        }
        // unlocked[0] makes hero 12 buyable only when grid[0][5] is also set, and makes hero 15
        // owned outright when grid[0][3] is set; hero 15 costs 0 in unlockCosts.
        if (this.gameData.unlocked[0]) {
            if (this.gameData.grid[0][5] && this.gameData.heroStates[12] == -2) {
                this.gameData.heroStates[12] = -1;
            }
            if (this.gameData.grid[0][3]) {
                this.gameData.heroStates[15] = 0;
            }
        }
        // Owning a hero makes the next one in its chain buyable: 0 to 1 to 2 to 3 to 4, 5 to 6 to
        // 7, 10 to 11, and 15 to 16 to 17. The checks run once, top to bottom, and only turn -2
        // into -1, so one pass moves each chain at most one hero past the last owned one; hero 15
        // made owned just above already opens 16 in this pass.
        if (this.gameData.heroStates[0] == 0 && this.gameData.heroStates[1] == -2) {
            this.gameData.heroStates[1] = -1;
        }
        if (this.gameData.heroStates[1] == 0 && this.gameData.heroStates[2] == -2) {
            this.gameData.heroStates[2] = -1;
        }
        if (this.gameData.heroStates[2] == 0 && this.gameData.heroStates[3] == -2) {
            this.gameData.heroStates[3] = -1;
        }
        if (this.gameData.heroStates[3] == 0 && this.gameData.heroStates[4] == -2) {
            this.gameData.heroStates[4] = -1;
        }
        if (this.gameData.heroStates[5] == 0 && this.gameData.heroStates[6] == -2) {
            this.gameData.heroStates[6] = -1;
        }
        if (this.gameData.heroStates[6] == 0 && this.gameData.heroStates[7] == -2) {
            this.gameData.heroStates[7] = -1;
        }
        if (this.gameData.heroStates[10] == 0 && this.gameData.heroStates[11] == -2) {
            this.gameData.heroStates[11] = -1;
        }
        if (this.gameData.heroStates[15] == 0 && this.gameData.heroStates[16] == -2) {
            this.gameData.heroStates[16] = -1;
        }
        if (this.gameData.heroStates[16] == 0 && this.gameData.heroStates[17] == -2) {
            this.gameData.heroStates[17] = -1;
        }
        // list owned heroes (0) first, then buyable ones (-1), then locked ones (-2)
        for (i = this.gameData.heroStates.length - 1; i >= 0; i--) {
            // Scanning from id 24 downward puts higher ids first inside each group; owned ids {0,
            // 15, 24} come out as 24, 15, 0 in heroOrder positions 0 to 2.
            if (this.gameData.heroStates[i] == 0) {
                this.heroOrder[this.orderCount] = i;
                this.orderCount++;
            }
        }
        // Buyable heroes continue from the orderCount the owned pass stopped at, so they follow
        // straight after the owned group.
        for (i = this.gameData.heroStates.length - 1; i >= 0; i--) {
            if (this.gameData.heroStates[i] == -1) {
                this.heroOrder[this.orderCount] = i;
                this.orderCount++;
            }
        }
        // Locked heroes fill the remaining positions. The three passes together fill all 25
        // positions when heroStates has 25 entries and each is 0, -1 or -2; the cursor range of 0
        // to 24 reads all of them.
        for (i = this.gameData.heroStates.length - 1; i >= 0; i--) {
            if (this.gameData.heroStates[i] == -2) {
                this.heroOrder[this.orderCount] = i;
                this.orderCount++;
            }
        }
        this.buttonImages = new Image[5];
        for (i = 0; i < this.buttonImages.length; i++) {
            this.buttonImages[i] = this.screen.loadImage("/image/selectHero/" + (i + 12) + ".png");
        }
        // Resets the write position so confirmUnlock rebuilds heroOrder from position 0; left at
        // 25, its first write would throw ArrayIndexOutOfBoundsException.
        this.orderCount = 0;
        // Starts the title MIDI track once loading is done; the third argument scales with
        // ScreenConfig.mode, so mode 2 passes 40.
        this.screen.playTrack("/audio/title.mid", "audio/midi", ScreenConfig.mode * 20, -1);
    }

    /**
     * Handles the one pending key in ScreenConfig.keyCode and clears it at the end, so a single
     * press is not handled twice.
     */
    public void handleInput() {
        // Only the handler for the current state runs in one call, so a key that changes state is
        // not also seen by the new state's handler; that handler gets the next key.
        switch (this.state) {
            case 0:
                switch (ScreenConfig.keyCode) {
                    // In browsing, -7 only writes 12 to ScreenConfig.cursor; the slots and
                    // heroStates chosen so far stay in gameData as they are.
                    case -7:
                        ScreenConfig.cursor = 12;
                        break;
                    // With at least one hero chosen this sets ScreenConfig.upgradeReturnCursor to 14
                    // and ScreenConfig.cursor to 11. With none chosen it opens the state 1 hint
                    // instead.
                    case -6:
                        if (this.selectedCount != 0) {
                            ScreenConfig.upgradeReturnCursor = 14;
                            ScreenConfig.cursor = 11;
                            break;
                        } else {
                            this.state = 1;
                            break;
                        }
                    case -5:
                    case 53:
                        // For an owned hero this toggles it: if it already sits in a slot it is
                        // removed, otherwise it goes into the first empty slot. Both paths return
                        // early, so they clear ScreenConfig.keyCode themselves, because the reset
                        // at the end of handleInput is skipped.
                        if (this.gameData.heroStates[this.heroOrder[this.cursorIndex]] == 0) {
                            int i;
                            // Removal is tried before adding, so pressing on a hero already in a
                            // slot takes it out and never reaches the add loop. The scan is
                            // skipped when selectedCount is 0, since no slot can hold the hero
                            // then.
                            if (this.selectedCount != 0) {
                                for (i = 0; i < this.gameData.slots.length; i++) {
                                    if (this.gameData.slots[i] != -100 && this.gameData.slots[i] == this.heroOrder[this.cursorIndex]) {
                                        this.gameData.slots[i] = -100;
                                        this.selectedCount--;
                                        ScreenConfig.keyCode = 0;
                                        return;
                                    }
                                }
                            }
                            // Adding fills the lowest-numbered empty slot. With slot 0 holding 3,
                            // slot 1 holding -100 and slot 2 holding 7 (count 2), hero 5 goes into
                            // slot 1 and the count becomes 3; with 8 chosen or no -100 slot left
                            // the press does nothing and falls to the break.
                            if (this.selectedCount < 8) {
                                for (i = 0; i < this.gameData.slots.length; i++) {
                                    if (this.gameData.slots[i] == -100) {
                                        this.gameData.slots[i] = this.heroOrder[this.cursorIndex];
                                        this.selectedCount++;
                                        ScreenConfig.keyCode = 0;
                                        return;
                                    }
                                }
                            }
                            break;
                        } else if (this.gameData.heroStates[this.heroOrder[this.cursorIndex]] == -1) {
                            // Coins equal to the cost are enough: 2000 coins against a cost of
                            // 2000 opens state 3 and the purchase leaves 0, while 1999 opens state
                            // 2.
                            if (this.gameData.coins < this.unlockCosts[this.heroOrder[this.cursorIndex]]) {
                                this.state = 2;
                                break;
                            } else {
                                this.state = 3;
                                break;
                            }
                        } else if (this.gameData.heroStates[this.heroOrder[this.cursorIndex]] == -2) {
                            // A locked hero can only show its condition through state 4; no
                            // purchase path starts from here.
                            this.state = 4;
                            break;
                        } else {
                            break;
                        }
                    case -4:
                    case 54:
                        // Stepping forward wraps from position 24 back to 0; the fixed limit of 24
                        // matches the 25 heroOrder positions.
                        if (this.cursorIndex < 24) {
                            this.cursorIndex++;
                            break;
                        } else {
                            this.cursorIndex = 0;
                            break;
                        }
                    case -3:
                    case 52:
                        // Stepping back from position 0 wraps to 24.
                        if (this.cursorIndex > 0) {
                            this.cursorIndex--;
                            break;
                        } else {
                            this.cursorIndex = 24;
                            break;
                        }
                    default:
                        break;
                }
                break;
            // States 1, 2 and 4 close only on -7; any other key is dropped by the reset at the end
            // of handleInput.
            case 1:
                handleSelectHeroInput();
                break;
            case 2:
                handleNotEnoughGoldInput();
                break;
            case 3:
                // confirmUnlock charges the cost on -6 without testing coins again; it relies on
                // state 3 being entered only after the coins test in browsing.
                confirmUnlock();
                break;
            case 4:
                switch (ScreenConfig.keyCode) {
                    case -7:
                        this.state = 0;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Also runs when no case matched, so a key no state uses is thrown away instead of being
        // kept for the next call.
        ScreenConfig.keyCode = 0;
    }

    /**
     * The panel is drawn first and at most one prompt goes on top of it. Each call also advances
     * animFrame through drawHeroPanel, so the paint rate sets the preview animation speed.
     */
    public void paint() {
        drawHeroPanel();
        if (this.state == 1) {
            drawSelectHeroHint();
        } else if (this.state == 2) {
            drawNotEnoughGold();
        } else if (this.state == 3) {
            drawUnlockPrompt();
        } else if (this.state == 4) {
            drawPromptFrame();
            // Row i is placed at halfHeight - h/2 - 2h + h*i, the same formula as
            // drawUnlockPrompt, so with text height 12 and halfHeight 160 row 1 lands at 142 and
            // row 2 at 154; row 0 is the name and is skipped.
            for (int i = 0; i < this.unlockConditions[this.heroOrder[this.cursorIndex]].length; i++) {
                if (i != 0) {
                    this.screen.drawText(0, this.unlockConditions[this.heroOrder[this.cursorIndex]][i], (ScreenConfig.halfWidth - this.screen.getTextWidth(this.unlockConditions[this.heroOrder[this.cursorIndex]][i]) / 2), ((ScreenConfig.halfHeight - (this.screen.getTextHeight() / 2)) - (2 * this.screen.getTextHeight())) + (this.screen.getTextHeight() * i), 0);
                }
            }
            // The return label is right-aligned to the right edge and bottom-aligned to the bottom
            // edge of the centre piece buttonImages[4]; -7 closes this prompt in handleInput.
            this.screen.drawText(0, "返回", ((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth()) - this.screen.getTextWidth("返回"), ((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.screen.getTextHeight(), 0);
        }
    }

    /**
     * Handles state 3. -7 returns to browsing; -6 makes the hero under the cursor owned, subtracts
     * its cost, and reruns the same promotion rules and heroOrder rebuild as loadAssets, so buying
     * hero 1 makes hero 2 buyable at once. The two copies of these rules have to be changed
     * together. Slots are left alone, so heroes chosen earlier stay chosen.
     */
    private void confirmUnlock() {
        switch (ScreenConfig.keyCode) {
            case -7:
                this.state = 0;
                break;
            case -6:
                this.gameData.heroStates[this.heroOrder[this.cursorIndex]] = 0;
                // With 3000 coins, buying hero 1 at cost 2000 leaves 1000. The balance stays at 0
                // or above only because state 3 is entered after the coins test in handleInput.
                this.gameData.coins -= this.unlockCosts[this.heroOrder[this.cursorIndex]];
                if (this.gameData.unlocked[1]) {
                    if (this.gameData.heroStates[5] == -2) {
                        this.gameData.heroStates[5] = -1;
                    }
                    if (this.gameData.heroStates[8] == -2) {
                        this.gameData.heroStates[8] = -1;
                    }
                    if (this.gameData.heroStates[9] == -2) {
                        this.gameData.heroStates[9] = -1;
                    }
                    if (this.gameData.heroStates[21] == -2) {
                        this.gameData.heroStates[21] = -1;
                    }
                    if (this.gameData.heroStates[22] == -2) {
                        this.gameData.heroStates[22] = -1;
                    }
                    if (this.gameData.heroStates[23] == -2) {
                        this.gameData.heroStates[23] = -1;
                    }
                }
                if (this.gameData.unlocked[2]) {
                    if (this.gameData.heroStates[10] == -2) {
                        this.gameData.heroStates[10] = -1;
                    }
                    if (this.gameData.heroStates[18] == -2) {
                        this.gameData.heroStates[18] = -1;
                    }
                    if (this.gameData.heroStates[19] == -2) {
                        this.gameData.heroStates[19] = -1;
                    }
                    if (this.gameData.heroStates[20] == -2) {
                        this.gameData.heroStates[20] = -1;
                    }
                    this.gameData.heroStates[14] = 0;
                    if (this.gameData.grid[2][3]) {
                        this.gameData.heroStates[13] = 0;
                    }
                }
                if (this.gameData.unlocked[0]) {
                    if (this.gameData.grid[0][5] && this.gameData.heroStates[12] == -2) {
                        this.gameData.heroStates[12] = -1;
                    }
                    if (this.gameData.grid[0][3]) {
                        this.gameData.heroStates[15] = 0;
                    }
                }
                if (this.gameData.heroStates[0] == 0 && this.gameData.heroStates[1] == -2) {
                    this.gameData.heroStates[1] = -1;
                }
                if (this.gameData.heroStates[1] == 0 && this.gameData.heroStates[2] == -2) {
                    this.gameData.heroStates[2] = -1;
                }
                if (this.gameData.heroStates[2] == 0 && this.gameData.heroStates[3] == -2) {
                    this.gameData.heroStates[3] = -1;
                }
                if (this.gameData.heroStates[3] == 0 && this.gameData.heroStates[4] == -2) {
                    this.gameData.heroStates[4] = -1;
                }
                if (this.gameData.heroStates[5] == 0 && this.gameData.heroStates[6] == -2) {
                    this.gameData.heroStates[6] = -1;
                }
                if (this.gameData.heroStates[6] == 0 && this.gameData.heroStates[7] == -2) {
                    this.gameData.heroStates[7] = -1;
                }
                if (this.gameData.heroStates[10] == 0 && this.gameData.heroStates[11] == -2) {
                    this.gameData.heroStates[11] = -1;
                }
                if (this.gameData.heroStates[15] == 0 && this.gameData.heroStates[16] == -2) {
                    this.gameData.heroStates[16] = -1;
                }
                if (this.gameData.heroStates[16] == 0 && this.gameData.heroStates[17] == -2) {
                    this.gameData.heroStates[17] = -1;
                }
                // orderCount is 0 here, because loadAssets and every earlier rebuild reset it, so
                // positions 0 to 24 are all written again.
                for (int i = this.gameData.heroStates.length - 1; i >= 0; i--) {
                    if (this.gameData.heroStates[i] == 0) {
                        this.heroOrder[this.orderCount] = i;
                        this.orderCount++;
                    }
                }
                for (int i = this.gameData.heroStates.length - 1; i >= 0; i--) {
                    if (this.gameData.heroStates[i] == -1) {
                        this.heroOrder[this.orderCount] = i;
                        this.orderCount++;
                    }
                }
                for (int i = this.gameData.heroStates.length - 1; i >= 0; i--) {
                    if (this.gameData.heroStates[i] == -2) {
                        this.heroOrder[this.orderCount] = i;
                        this.orderCount++;
                    }
                }
                // The bought hero moves into the owned group and positions shift, so the cursor
                // returns to position 0, which holds the highest owned id, instead of following
                // the hero just bought.
                this.cursorIndex = 0;
                this.orderCount = 0;
                this.state = 0;
                break;
            default:
                break;
        }
    }

    /**
     * State 3 prompt: three centred lines, the last carrying the cost read live from unlockCosts,
     * stacked from halfHeight - h/2 - 2h, then a yes label and a no label along the bottom of the
     * centre piece. confirmUnlock takes -6 as yes and -7 as no.
     */
    private void drawUnlockPrompt() {
        drawPromptFrame();
        String[] strArr = new String[]{"该角色未开启", "是否开启？", "开启花费:" + this.unlockCosts[this.heroOrder[this.cursorIndex]] + "金币"};
        for (int i = 0; i < strArr.length; i++) {
            this.screen.drawText(0, strArr[i], (ScreenConfig.halfWidth - this.screen.getTextWidth(strArr[i]) / 2), ((ScreenConfig.halfHeight - (this.screen.getTextHeight() / 2)) - (2 * this.screen.getTextHeight())) + (this.screen.getTextHeight() * i), 0);
        }
        // x is the centre piece's left edge; y places the text's bottom on the piece's bottom,
        // halfHeight - H/2 + H - h, with H that piece's height and h the text height.
        this.screen.drawText(0, "是", ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2), ((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.screen.getTextHeight(), 0);
        this.screen.drawText(0, "否", ((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth()) - this.screen.getTextWidth("否"), ((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.screen.getTextHeight(), 0);
    }

    /**
     * State 1 input: -7 closes the hint and returns to browsing; handleInput clears the key
     * afterwards.
     */
    private void handleSelectHeroInput() {
        switch (ScreenConfig.keyCode) {
            case -7:
                this.state = 0;
                return;
            default:
                return;
        }
    }

    /**
     * State 2 input: -7 returns to browsing and nothing is bought.
     */
    private void handleNotEnoughGoldInput() {
        switch (ScreenConfig.keyCode) {
            case -7:
                this.state = 0;
                return;
            default:
                return;
        }
    }

    /**
     * One centred line whose top is one text height above the screen middle, plus the return label
     * in the same place as the other prompts.
     */
    private void drawNotEnoughGold() {
        drawPromptFrame();
        this.screen.drawText(0, "金币不足，无法开启。", ScreenConfig.halfWidth - (this.screen.getTextWidth("金币不足，无法开启。") / 2), ScreenConfig.halfHeight - this.screen.getTextHeight(), 0);
        this.screen.drawText(0, "返回", ((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth()) - this.screen.getTextWidth("返回"), ((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.screen.getTextHeight(), 0);
    }

    /**
     * Same layout as drawNotEnoughGold; this hint opens when -6 is pressed while selectedCount is
     * 0 and asks for at least one hero.
     */
    private void drawSelectHeroHint() {
        drawPromptFrame();
        this.screen.drawText(0, "至少选择一个角色。", ScreenConfig.halfWidth - (this.screen.getTextWidth("至少选择一个角色。") / 2), ScreenConfig.halfHeight - this.screen.getTextHeight(), 0);
        this.screen.drawText(0, "返回", ((ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth()) - this.screen.getTextWidth("返回"), ((ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight()) - this.screen.getTextHeight(), 0);
    }

    /**
     * buttonImages[4] is centred on the screen; [0] sits directly above it and [1] directly below,
     * each centred by its own width, while [2] and [3] touch its left and right edges at its top.
     * Every prompt text coordinate is computed from [4]'s size, so changing that image moves all
     * prompt text.
     */
    private void drawPromptFrame() {
        this.screen.drawImageOnColor(-1, this.buttonImages[0], ScreenConfig.halfWidth - (this.buttonImages[0].getWidth() / 2), (ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) - this.buttonImages[0].getHeight(), 0);
        this.screen.drawImageOnColor(-1, this.buttonImages[1], ScreenConfig.halfWidth - (this.buttonImages[1].getWidth() / 2), (ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2)) + this.buttonImages[4].getHeight(), 0);
        this.screen.drawImageOnColor(-1, this.buttonImages[4], ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2), ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2), 0);
        this.screen.drawImageOnColor(-1, this.buttonImages[2], (ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) - this.buttonImages[2].getWidth(), ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2), 0);
        this.screen.drawImageOnColor(-1, this.buttonImages[3], (ScreenConfig.halfWidth - (this.buttonImages[4].getWidth() / 2)) + this.buttonImages[4].getWidth(), ScreenConfig.halfHeight - (this.buttonImages[4].getHeight() / 2), 0);
    }

    /**
     * Draws the browsing panel upward from screenHeight: uiImages[1] at the bottom, [2] and [0]
     * stacked above it at x 0, and [4] then [3] to the right of [2] resting on [1]; after that
     * come the coin count, the slot grid, the preview of the hero under the cursor, and the pieces
     * shown only while browsing.
     */
    private void drawHeroPanel() {
        int i;
        int j;
        this.screen.drawImageOnColor(-1, this.uiImages[1], 0, ScreenConfig.screenHeight - this.uiImages[1].getHeight(), 0);
        this.screen.drawImageOnColor(-1, this.uiImages[2], 0, (ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[2].getHeight(), 0);
        this.screen.drawImageOnColor(-1, this.uiImages[0], 0, ((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[2].getHeight()) - this.uiImages[0].getHeight(), 0);
        this.screen.drawImageOnColor(-1, this.uiImages[4], this.uiImages[2].getWidth(), (ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight(), 0);
        this.screen.drawImageOnColor(-1, this.uiImages[3], this.uiImages[2].getWidth() + this.uiImages[4].getWidth(), (ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[3].getHeight(), 0);
        // Icon and number are centred as one group of width iconWidth + textWidth + 10; with
        // halfWidth 120, a 16-wide icon and 30-wide text the group is 56 wide, the icon starts at
        // 92 and the number at 92 + 16 + 10 = 118.
        this.screen.drawImageOnColor(-1, this.uiImages[15], (ScreenConfig.halfWidth - ((this.uiImages[15].getWidth() + this.screen.getTextWidth(this.gameData.coins + "")) + 10) / 2), (ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[15].getHeight(), 0);
        // The number's vertical centre is placed on the icon's vertical centre.
        this.screen.drawText(0, this.gameData.coins + "", (((ScreenConfig.halfWidth - ((this.uiImages[15].getWidth() + this.screen.getTextWidth(this.gameData.coins + "")) + 10) / 2) + this.uiImages[15].getWidth()) + 10), ((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[15].getHeight()) + (this.uiImages[15].getHeight() / 2) - (this.screen.getTextHeight() / 2), 0);
        // The top of this box is also the top row of the owned hero's description text, since both
        // use the same base y.
        this.screen.drawImageOnColor(-1, this.heroSlotImage, ScreenConfig.halfWidth - (this.heroSlotImage.getWidth() / 2), ((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[13].getHeight()) - this.heroSlotImage.getHeight(), 0);
        // Two rows of four slots, slot index i + j*4, so row 0 shows slots 0 to 3 and row 1 slots
        // 4 to 7. Each column is a quarter of uiImages[4]'s width; with [2] 40 wide, [4] 160 wide
        // and [6] 24 wide, column 1 centres at 40 + 40 + 20 = 100 and its x is 88.
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 2; j++) {
                int slotwidth = this.uiImages[4].getWidth() / 4;
                int x = (this.uiImages[2].getWidth() + (i * slotwidth)) + (slotwidth / 2);
                x -= this.uiImages[6].getWidth() / 2;
                int y = (ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight();
                // Row 1 sits one full slot (h6 + h8) plus a third of h6 below row 0, and both rows
                // start half of h6 below the top of [4].
                y += j * ((this.uiImages[6].getHeight() + this.uiImages[8].getHeight()) + (this.uiImages[6].getHeight() / 3)) + (this.uiImages[6].getHeight() / 2);
                this.screen.drawImageOnColor(-1, this.uiImages[8], x, y, 0);
                this.screen.drawImageOnColor(-1, this.uiImages[6], x, y + this.uiImages[8].getHeight(), 0);
                // The slot value indexes gameImages directly, so it has to be a hero id 0 to 24;
                // the -100 marker fails the test and leaves the slot frame bare.
                if (this.gameData.slots[i + (j * 4)] >= 0) {
                    this.screen.drawImageOnColor(-1, this.gameImages[this.gameData.slots[i + (j * 4)]], (x + (this.uiImages[6].getWidth() / 2)) - (this.gameImages[this.gameData.slots[i + (j * 4)]].getWidth() / 2), y + this.uiImages[8].getHeight(), 0);
                }
            }
        }
        // Owned hero: plain preview plus the description rows from heroDescriptions.
        if (this.gameData.heroStates[this.heroOrder[this.cursorIndex]] == 0) {
            // Six entries, so the modulo below cycles animFrame through 0 to 5; three paints show
            // picture 0, then three show picture 1.
            int[] frame = new int[]{0, 0, 0, 1, 1, 1};
            // The preview is centred on the point top + H/3 + (H/3)/2 of uiImages[4], about its
            // middle: H = 90 gives 30 + 15 = 45.
            this.screen.drawImageOnColor(-1, this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]], (ScreenConfig.halfWidth - (this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]].getWidth() / 2)), ((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight()) + (this.uiImages[4].getHeight() / 3)) + ((this.uiImages[4].getHeight() / 3) / 2)) - (this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]].getHeight() / 2), 0);
            this.animFrame = (this.animFrame + 1) % frame.length;
            for (int line = 0; line < this.heroDescriptions[this.heroOrder[this.cursorIndex]].length; line++) {
                if (line == 0) {
                    // Row 0, the name, is drawn with 0xFF0000 and the other rows with 0xFFFFFF.
                    // Rows are top-aligned from heroSlotImage's top, one text height apart.
                    this.screen.drawText(16711680, this.heroDescriptions[this.heroOrder[this.cursorIndex]][line], (ScreenConfig.halfWidth - (this.screen.getTextWidth(this.heroDescriptions[this.heroOrder[this.cursorIndex]][line]) / 2)), (((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[13].getHeight()) - this.heroSlotImage.getHeight()) + (this.screen.getTextHeight() * line), 0);
                } else {
                    // Every body row is positioned by the width of row 1, not its own, so all body
                    // rows share one left edge and a row wider than row 1 reaches further right.
                    this.screen.drawText(16777215, this.heroDescriptions[this.heroOrder[this.cursorIndex]][line], (ScreenConfig.halfWidth - (this.screen.getTextWidth(this.heroDescriptions[this.heroOrder[this.cursorIndex]][1]) / 2)), (((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[13].getHeight()) - this.heroSlotImage.getHeight()) + (this.screen.getTextHeight() * line), 0);
                }
            }
        } else if (this.gameData.heroStates[this.heroOrder[this.cursorIndex]] == -1) {
            // Buyable hero: same preview with uiImages[10] laid over it, and the name plus cost
            // rows from lockedMessages.
            int[] frame = new int[]{0, 0, 0, 1, 1, 1};
            this.screen.drawImageOnColor(-1, this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]], (ScreenConfig.halfWidth - (this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]].getWidth() / 2)), ((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight()) + (this.uiImages[4].getHeight() / 3)) + ((this.uiImages[4].getHeight() / 3) / 2)) - (this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]].getHeight() / 2), 0);
            this.animFrame = (this.animFrame + 1) % frame.length;
            this.screen.drawImageOnColor(-1, this.uiImages[10], ScreenConfig.halfWidth - (this.uiImages[10].getWidth() / 2), ((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight()) + (this.uiImages[4].getHeight() / 3)) + ((this.uiImages[4].getHeight() / 3) / 2)) - (this.uiImages[10].getHeight() / 2), 0);
            for (int line = 0; line < this.lockedMessages[this.heroOrder[this.cursorIndex]].length; line++) {
                if (line == 0) {
                    // These rows are centred as a block inside heroSlotImage, starting at slotTop
                    // + slotHeight/2 - rows*h/2; with 2 rows and h = 12 the name starts 12 above
                    // the middle and the cost line at the middle.
                    this.screen.drawText(16711680, this.lockedMessages[this.heroOrder[this.cursorIndex]][line], (ScreenConfig.halfWidth - (this.screen.getTextWidth(this.lockedMessages[this.heroOrder[this.cursorIndex]][line]) / 2)), (((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[13].getHeight()) - this.heroSlotImage.getHeight()) + (this.heroSlotImage.getHeight() / 2)) - ((this.lockedMessages[this.heroOrder[this.cursorIndex]].length * this.screen.getTextHeight()) / 2)) + (this.screen.getTextHeight() * line), 0);
                } else {
                    this.screen.drawText(16777215, this.lockedMessages[this.heroOrder[this.cursorIndex]][line], (ScreenConfig.halfWidth - (this.screen.getTextWidth(this.lockedMessages[this.heroOrder[this.cursorIndex]][1]) / 2)), (((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[13].getHeight()) - this.heroSlotImage.getHeight()) + (this.heroSlotImage.getHeight() / 2)) - ((this.lockedMessages[this.heroOrder[this.cursorIndex]].length * this.screen.getTextHeight()) / 2)) + (this.screen.getTextHeight() * line), 0);
                }
            }
        } else if (this.gameData.heroStates[this.heroOrder[this.cursorIndex]] == -2) {
            // Locked hero: same preview with uiImages[11] laid over it, and the unlock condition
            // rows centred inside heroSlotImage the same way as the buyable text.
            int[] frame = new int[]{0, 0, 0, 1, 1, 1};
            this.screen.drawImageOnColor(-1, this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]], (ScreenConfig.halfWidth - (this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]].getWidth() / 2)), ((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight()) + (this.uiImages[4].getHeight() / 3)) + ((this.uiImages[4].getHeight() / 3) / 2)) - (this.heroImages[this.heroOrder[this.cursorIndex]][frame[this.animFrame]].getHeight() / 2), 0);
            this.animFrame = (this.animFrame + 1) % frame.length;
            this.screen.drawImageOnColor(-1, this.uiImages[11], ScreenConfig.halfWidth - (this.uiImages[11].getWidth() / 2), ((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight()) + (this.uiImages[4].getHeight() / 3)) + ((this.uiImages[4].getHeight() / 3) / 2)) - (this.uiImages[11].getHeight() / 2), 0);
            for (int line = 0; line < this.unlockConditions[this.heroOrder[this.cursorIndex]].length; line++) {
                if (line == 0) {
                    this.screen.drawText(16711680, this.unlockConditions[this.heroOrder[this.cursorIndex]][line], (ScreenConfig.halfWidth - (this.screen.getTextWidth(this.unlockConditions[this.heroOrder[this.cursorIndex]][line]) / 2)), (((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[13].getHeight()) - this.heroSlotImage.getHeight()) + (this.heroSlotImage.getHeight() / 2)) - ((this.unlockConditions[this.heroOrder[this.cursorIndex]].length * this.screen.getTextHeight()) / 2)) + (this.screen.getTextHeight() * line), 0);
                } else {
                    this.screen.drawText(16777215, this.unlockConditions[this.heroOrder[this.cursorIndex]][line], (ScreenConfig.halfWidth - (this.screen.getTextWidth(this.unlockConditions[this.heroOrder[this.cursorIndex]][1]) / 2)), (((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[13].getHeight()) - this.heroSlotImage.getHeight()) + (this.heroSlotImage.getHeight() / 2)) - ((this.unlockConditions[this.heroOrder[this.cursorIndex]].length * this.screen.getTextHeight()) / 2)) + (this.screen.getTextHeight() * line), 0);
                }
            }
        }
        // Both side pieces are placed by uiImages[11]'s width in every state, one just left of it
        // and one just right, at the same vertical centre as the preview.
        this.screen.drawImageOnColor(-1, this.uiImages[16], (ScreenConfig.halfWidth - (this.uiImages[11].getWidth() / 2)) - this.uiImages[16].getWidth(), ((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight()) + (this.uiImages[4].getHeight() / 3)) + ((this.uiImages[4].getHeight() / 3) / 2)) - (this.uiImages[16].getHeight() / 2), 0);
        this.screen.drawImageOnColor(-1, this.uiImages[17], (ScreenConfig.halfWidth - (this.uiImages[11].getWidth() / 2)) + this.uiImages[11].getWidth(), ((((ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[4].getHeight()) + (this.uiImages[4].getHeight() / 3)) + ((this.uiImages[4].getHeight() / 3) / 2)) - (this.uiImages[17].getHeight() / 2), 0);
        // Pieces [14] and [13] go at the left and right ends of uiImages[4] only while browsing,
        // so they are not drawn while a prompt is open.
        if (this.state == 0) {
            this.screen.drawImageOnColor(-1, this.uiImages[14], this.uiImages[2].getWidth(), (ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[14].getHeight(), 0);
            this.screen.drawImageOnColor(-1, this.uiImages[13], (this.uiImages[2].getWidth() + this.uiImages[4].getWidth()) - this.uiImages[13].getWidth(), (ScreenConfig.screenHeight - this.uiImages[1].getHeight()) - this.uiImages[13].getHeight(), 0);
        }
    }

    /**
     * Drops all images and text tables, releases sound through the renderer before dropping it,
     * and clears ScreenConfig.keyCode so a pending key does not reach the next screen. paint and
     * handleInput must not run after this.
     */
    public void release() {
        int i;
        for (i = 0; i < this.uiImages.length; i++) {
            this.uiImages[i] = null;
        }
        this.uiImages = null;
        for (i = 0; i < this.gameImages.length; i++) {
            this.gameImages[i] = null;
        }
        this.gameImages = null;
        for (i = 0; i < this.heroDescriptions.length; i++) {
            this.heroDescriptions[i] = null;
        }
        this.heroDescriptions = null;
        for (i = 0; i < this.lockedMessages.length; i++) {
            this.lockedMessages[i] = null;
        }
        this.lockedMessages = null;
        for (i = 0; i < this.unlockConditions.length; i++) {
            this.unlockConditions[i] = null;
        }
        this.unlockConditions = null;
        for (i = 0; i < this.heroImages.length; i++) {
            for (int j = 0; j < this.heroImages[i].length; j++) {
                this.heroImages[i][j] = null;
            }
            this.heroImages[i] = null;
        }
        this.heroImages = null;
        this.heroSlotImage = null;
        for (i = 0; i < this.buttonImages.length; i++) {
            this.buttonImages[i] = null;
        }
        this.buttonImages = null;
        // Only this reference is dropped; the canvas still holds the same GameData, so the slots
        // chosen and coins spent on this screen remain for later screens.
        this.gameData = null;
        this.screen.releaseSound();
        this.screen = null;
        this.heroOrder = null;
        this.unlockCosts = null;
        ScreenConfig.keyCode = 0;
    }
}
