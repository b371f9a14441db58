/*
 * Engine tests run against a headless MicroEmulator host, so MIDP images, fonts and record stores
 * behave as they do on a device. The host is started once with IdleMidlet, and one BitmapFont is
 * loaded for every test. The tests cover three things: the RecordStorage save round trip,
 * BitmapFont widths and anchors, and how TextRenderer splits text into pages and reveals it.
 */
package app.engine;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

import app.screen.GameData;
import app.screen.ScreenConfig;
import font.BitmapFont;

public class EngineTest {
	private static BitmapFont font;

	@BeforeClass
	public static void startTheHost() throws Exception {
		// Set before the host starts, so it runs with AWT in headless mode.
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--appclassloader", "system", IdleMidlet.class.getName() });
		font = new BitmapFont();
		font.load("abc");
	}

	@Test
	public void theSaveRecordKeepsEveryFieldAndAMissingStoreChangesNothing() {
		RecordStorage storage = new RecordStorage();
		GameData fresh = new GameData();
		GameData untouched = new GameData();
		// No save exists at this point, so loadGame must leave the defaults as they are, and
		// loadInts must answer {0, 0} for the setup store.
		storage.loadGame(untouched);
		assertEquals(fresh.coins, untouched.coins);
		assertArrayEquals(fresh.heroStates, untouched.heroStates);
		assertFalse(storage.hasRecords("sjmGame"));
		assertArrayEquals(new int[] { 0, 0 }, storage.loadInts("sjmsetup"));

		GameData played = new GameData();
		played.coins = 4321;
		played.area = 3;
		played.levels = new int[] { 3, 2, 1, 0, 2 };
		played.unlocked = new boolean[] { true, true, false, true };
		played.grid[3][7] = true;
		played.grid[1][4] = true;
		played.heroStates[12] = -1;
		played.heroStates[24] = -2;
		// Saving twice keeps only the last record, so what loads back is played, not fresh.
		assertTrue(storage.saveGame(fresh));
		assertTrue(storage.saveGame(played));
		GameData loaded = new GameData();
		storage.loadGame(loaded);
		assertEquals(4321, loaded.coins);
		assertEquals(3, loaded.area);
		assertArrayEquals(played.levels, loaded.levels);
		assertArrayEquals(played.unlocked, loaded.unlocked);
		assertArrayEquals(played.grid, loaded.grid);
		assertArrayEquals(played.heroStates, loaded.heroStates);

		// The second saveInts replaces the first pair instead of adding to it.
		assertTrue(storage.saveInts(1, 4, "sjmsetup"));
		assertTrue(storage.saveInts(10, 0, "sjmsetup"));
		assertArrayEquals(new int[] { 10, 0 }, storage.loadInts("sjmsetup"));
		assertTrue(storage.deleteStore("sjmsetup"));
		// The store is gone after the first delete, so the second delete reports false.
		assertFalse(storage.deleteStore("sjmsetup"));
	}

	@Test
	public void bitmapFontMeasuresAsciiHalfWidth() {
		// ASCII is half width: 6 + 6 + 12 = 24. The charsWidth call takes 中 and a from offset 1,
		// so 12 + 6 = 18.
		assertEquals(24, font.stringWidth("ab中"));
		assertEquals(6, font.charWidth('a'));
		assertEquals(12, font.charWidth('中'));
		assertEquals(18, font.charsWidth("x中ab".toCharArray(), 1, 2));
		assertEquals(12, font.getHeight());
	}

	@Test
	public void bitmapFontPlacesTextByItsAnchor() {
		// The text is drawn at (30, 20) in a 12 px cell. Anchor 0 puts the cell's top left there,
		// and RIGHT|BOTTOM moves it to (18, 8). Both centred anchors put it at (24, 14), so
		// BASELINE is placed like VCENTER.
		assertInside(drawn("中", 0), 30, 20);
		assertInside(drawn("中", Graphics.RIGHT | Graphics.BOTTOM), 18, 8);
		assertInside(drawn("中", Graphics.HCENTER | Graphics.VCENTER), 24, 14);
		assertInside(drawn("中", Graphics.HCENTER | Graphics.BASELINE), 24, 14);
		// 龘 must draw exactly the same pixels as □.
		assertArrayEquals(pixels(drawn("龘", 0)), pixels(drawn("□", 0)));
	}

	private static Image drawn(String text, int anchor) {
		Image image = Image.createImage(60, 40);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 60, 40);
		g.setColor(0xffffff);
		font.drawString(g, text, 30, 20, anchor);
		return image;
	}

	private static int[] pixels(Image image) {
		int[] pixels = new int[60 * 40];
		image.getRGB(pixels, 0, 60, 0, 0, 60, 40);
		return pixels;
	}

	/** Every lit pixel lies in the 12 x 12 cell whose top left is (left, top), and some are lit. */
	private static void assertInside(Image image, int left, int top) {
		int[] pixels = pixels(image);
		int lit = 0;
		for (int i = 0; i < pixels.length; i++) {
			// Only the colour bits are checked against the black background, so alpha alone never
			// counts as lit.
			if ((pixels[i] & 0xffffff) != 0) {
				lit++;
				int x = i % 60;
				int y = i / 60;
				assertTrue("pixel at " + x + "," + y, x >= left && x < left + 12 && y >= top && y < top + 12);
			}
		}
		// More than 10 lit pixels shows that a glyph was drawn, not an empty cell.
		assertTrue(lit > 10);
	}

	@Test
	public void textPagesRevealACharacterAtATimeAndEndOnTheLastPage() {
		// ScreenConfig.graphics points at an off-screen 176 x 220 image before any drawTextPage
		// call.
		ScreenConfig.graphics = Image.createImage(176, 220).getGraphics();
		Font system = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		// The box holds 4 wide characters on each of 2 lines, so 8 fit on a page. The 20
		// characters make pages of 8, 8 and 4, which is the pageCount of 3.
		int width = 4 * system.charWidth('国');
		int height = 2 * system.getHeight();
		String text = "一二三四五六七八九十一二三四五六七八九十";
		TextRenderer renderer = new TextRenderer();

		// The first call with revealing true shows one character and reports that more pages
		// follow and the page is still revealing.
		boolean[] state = renderer.drawTextPage(true, 0, text, 0, 0, width, height, 0);
		assertEquals(3, renderer.pageCount);
		assertTrue(state[0]);
		assertTrue(state[1]);
		assertEquals(1, renderer.lastColumn);
		// A full page revealed to its end starts the next page from its first character.
		do {
			state = renderer.drawTextPage(true, 0, text, 0, 0, width, height, 0);
		} while (state[1]);
		state = renderer.drawTextPage(true, 0, text, 0, 0, width, height, 1);
		assertTrue(state[1]);
		assertEquals(1, renderer.lastColumn);
		// Revealing false draws the whole page at once, reports it complete and resets lastColumn
		// to 0.
		state = renderer.drawTextPage(false, 0, text, 0, 0, width, height, 0);
		assertFalse(state[1]);
		assertEquals(0, renderer.lastColumn);

		int calls = 0;
		do {
			// The last page's four characters take five calls before state[1] turns false, and
			// state[0] then says no page follows.
			state = renderer.drawTextPage(true, 0, text, 0, 0, width, height, 2);
			calls++;
		} while (state[1]);
		assertFalse(state[0]);
		assertEquals(5, calls);

		// A page number past the end reports neither more pages nor revealing.
		state = renderer.drawTextPage(true, 0, text, 0, 0, width, height, 3);
		assertFalse(state[0]);
		assertFalse(state[1]);
	}
}
