/*
 * Builds the glyph set from printable ASCII plus every non-ASCII character in the source's string
 * literals, sorted by code. It draws each glyph white on black into a 16x12 image and packs each
 * row into two bytes. The header (height, bytes per row, count, UTF-16 characters, two advances,
 * height) is followed by 24 bytes per glyph, in the same order as the character list.
 */
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Writes src/main/resources/abc.kdmf, the bitmap font that font.BitmapFont.load("abc") reads: the
 * printable ASCII characters and every other character in a string literal under src/main/java,
 * 12 px high, rendered from the bitmap strikes of WenQuanYi Zen Hei Sharp (Debian's fonts-wqy-zenhei). The last glyph, a box,
 * stands for any character the font lacks. Run from the project root: java tools/MakeFont.java
 */
public class MakeFont {
    /**
     * Two bytes per row give glyphs 16 pixels wide, and anything drawn wider is cut off.
     */
    static final int HEIGHT = 12, BYTES_PER_ROW = 2, ASCII_ADVANCE = 6, OTHER_ADVANCE = 12;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        TreeSet<Character> chars = new TreeSet<>();
        for (char c = 32; c < 127; c++) chars.add(c);
        // Matches a quoted literal and lets backslash escapes, such as \", pass inside it.
        Pattern literal = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Matcher m = literal.matcher(new String(Files.readAllBytes(p), "UTF-8"));
                while (m.find()) for (char c : m.group(1).toCharArray()) if (c >= 127) chars.add(c);
            }
        }
        // The box is removed and then appended so that it is always the last glyph, whatever its
        // code sorts to.
        chars.remove('□');
        StringBuilder all = new StringBuilder();
        for (char c : chars) all.append(c);
        all.append('□');

        Font font = new Font("WenQuanYi Zen Hei Sharp", Font.PLAIN, HEIGHT);
        BufferedImage img = new BufferedImage(8 * BYTES_PER_ROW, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setFont(font);
        // A baseline of 10 leaves the bottom two rows for descenders.
        int baseline = HEIGHT - 2;

        // writeChars writes each character as two bytes, big-endian.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream("src/main/resources/abc.kdmf"))) {
            out.write(HEIGHT);
            out.write(BYTES_PER_ROW);
            out.writeShort(all.length());
            out.writeChars(all.toString());
            out.write(ASCII_ADVANCE);
            out.write(OTHER_ADVANCE);
            out.write(HEIGHT);
            for (int i = 0; i < all.length(); i++) {
                g.setColor(java.awt.Color.BLACK);
                // The image is cleared first so that no pixels are left from the previous glyph.
                g.fillRect(0, 0, img.getWidth(), HEIGHT);
                g.setColor(java.awt.Color.WHITE);
                g.drawString(String.valueOf(all.charAt(i)), 0, baseline);
                for (int y = 0; y < HEIGHT; y++) {
                    for (int b = 0; b < BYTES_PER_ROW; b++) {
                        int bits = 0;
                        for (int x = 0; x < 8; x++) {
                            // A pixel counts as set when its blue channel is above 127, and the
                            // leftmost pixel is the high bit. For example, x = 3 sets 128 >> 3 =
                            // 16.
                            if ((img.getRGB(b * 8 + x, y) & 0xff) > 127) bits |= 128 >> x;
                        }
                        out.write(bits);
                    }
                }
            }
        }
        System.out.println(all.length() + " glyphs written to src/main/resources/abc.kdmf");
    }
}
