/*
 * Loads a bitmap font from a .kdmf resource and draws text pixel by pixel into a Graphics. load
 * reads the header, the character list and every glyph bitmap into fields. For each character,
 * drawString has select copy the glyph into the shared glyphBuffer and drawChar plot its set bits,
 * so select must run before each drawChar. Characters below 127 advance by asciiWidth and all
 * others by metrics[0], the same rule that stringWidth, charWidth and charsWidth use.
 */
package font;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class BitmapFont {
   public static BitmapFont instance;
   private int glyphHeight;
   private int bytesPerRow;
   private int glyphCount;
   private int dataLength;
   private String charset = "";
   private int asciiWidth;
   private int[] metrics;
   private int[] glyphData;
   private int[] glyphBuffer;
   /**
    * Bytes per glyph: glyphHeight rows of bytesPerRow bytes each.
    */
   private int glyphSize;
   
   public static BitmapFont getInstance() {
      if (instance == null) {
         instance = new BitmapFont();
      }

      return instance;
   }
   
   public void load(String name) {
      InputStream input = null;
      try {
         // Read in order: one byte of height, one byte of bytes per row, a two-byte big-endian
         // glyph count, that many two-byte chars, one byte of ASCII width, two metric bytes, then
         // the bitmaps.
         input = this.getClass().getResourceAsStream("/" + name + ".kdmf");
         DataInputStream stream = new DataInputStream(input);
         this.glyphHeight = input.read();
         this.bytesPerRow = input.read();
         this.glyphSize = this.glyphHeight * this.bytesPerRow;
         this.glyphBuffer = new int[this.glyphSize];
         // Example: height 12 with 2 bytes per row gives a 24-byte glyph, and 100 glyphs then give
         // a dataLength of 2400.
         this.glyphCount = (input.read() << 8) + input.read();
         this.dataLength = this.glyphCount * this.glyphHeight * this.bytesPerRow;

         char ch;
         for(int i = 0; i < this.glyphCount; ++i) {
            // readChar takes two bytes, high byte first; the position of each char in charset is
            // the index of its bitmap in glyphData.
            ch = stream.readChar();
            this.charset = this.charset + ch;
         }

         this.asciiWidth = input.read();
         this.metrics = new int[2];

         int j;
         for(j = 0; j < 2; ++j) {
            // metrics[0] is the advance for chars at 127 and above, and metrics[1] is the height
            // that getHeight returns.
            this.metrics[j] = input.read();
         }

         this.glyphData = new int[this.dataLength];

         // Each byte goes into its own int, so one glyph row spans bytesPerRow entries.
         for(j = 0; j < this.dataLength; ++j) {
            this.glyphData[j] = input.read();
         }

         System.out.println("load MatrixFontData Succeed!");
         input.close();
      } catch (Exception e) {
         e.printStackTrace();
         try { input.close(); } catch (Exception err) { }
      }

   }
   
   public void drawString(Graphics g, String text, int x, int y, int anchor) {
      int length = text.length();
      int offset = 0;
      int width = this.stringWidth(text);

      int drawX;
      // Anchor bits follow the Graphics constants: RIGHT 8 moves left by the width, BOTTOM 32
      // moves up by the height, HCENTER 1 moves left by half the width, and VCENTER 2 or BASELINE
      // 64 moves up by half the height; a width of 18 with HCENTER gives drawX = x - 9.
      if ((anchor & 8) != 0) {
         drawX = x - width;
      } else {
         drawX = x;
      }

      int drawY;
      if ((anchor & 32) != 0) {
         drawY = y - this.getHeight();
      } else {
         drawY = y;
      }

      if ((anchor & 1) != 0) {
         drawX = drawX - (width >> 1);
      }

      if ((anchor & 2) != 0 || (anchor & 64) != 0) {
         drawY = drawY - (this.getHeight() >> 1);
      }

      for(int i = 0; i < length; ++i) {
         char ch = text.charAt(i);
         this.select(ch);
         // Both branches draw the glyph the same way; only the advance differs.
         if (ch < 127) {
            this.drawChar(g, drawX + offset, drawY);
            offset += this.asciiWidth;
         } else {
            this.drawChar(g, drawX + offset, drawY);
            offset += this.metrics[0];
         }
      }

   }
    
   // each glyph row is bytesPerRow bytes, the highest bit is the leftmost pixel
   private void drawChar(Graphics g, int x, int y) {
      for(int row = 0; row < this.glyphHeight; ++row) {
         for(int col = 0; col < this.bytesPerRow; ++col) {
            for(int bit = 0; bit < 8; ++bit) {
               // The shift binds before &, so bit 0 tests mask 128 and bit 3 tests mask 16, which
               // plots the pixel at x + col * 8 + 3; clear bits draw nothing, so the background
               // shows through.
               if ((this.glyphBuffer[row * this.bytesPerRow + col] & 128 >> bit) != 0) {
                  g.drawLine(x + col * 8 + bit, y + row, x + col * 8 + bit, y + row);
               }
            }
         }
      }
   }
    
   // characters missing from the charset use the last glyph
   private void select(char ch) {
      int index = this.charset.indexOf(ch);
      if (index == -1) {
         // Glyph i starts at i * glyphSize in glyphData, so the last glyph starts at (glyphCount -
         // 1) * glyphSize.
         System.arraycopy(this.glyphData, (this.glyphCount - 1) * this.glyphSize, this.glyphBuffer, 0, this.glyphSize);
      } else {
         System.arraycopy(this.glyphData, index * this.glyphSize, this.glyphBuffer, 0, this.glyphSize);
      }

   }
    
   public int stringWidth(String text) {
      int length = text.length();
      int width = 0;

      for(int i = 0; i < length; ++i) {
         char ch = text.charAt(i);
         // Example: with asciiWidth 6 and metrics[0] 12, one char below 127 plus one at 127 or
         // above gives 18.
         if (ch < 127) {
            width += this.asciiWidth;
         } else {
            width += this.metrics[0];
         }
      }

      return width;
   }
    
   public int charWidth(char ch) {
      return ch < 127 ? this.asciiWidth : this.metrics[0];
   }
    
   public int charsWidth(char[] chars, int offset, int length) {
      // A null array counts as width 0, and an offset below 0 or past the array's length throws
      // IllegalArgumentException.
      if (chars == null) {
         return 0;
      } else {
         int count = chars.length;
         if (offset >= 0 && offset <= count) {
            int width = 0;

            // The count runs over length chars from offset.
            for(int i = offset; i < offset + length; ++i) {
               char ch = chars[i];
               if (ch < 127) {
                  width += this.asciiWidth;
               } else {
                  width += this.metrics[0];
               }
            }

            return width;
         } else {
            throw new IllegalArgumentException();
         }
      }
   }
   
   public int getHeight() {
      // The second metric byte read by load.
      return this.metrics[1];
   }
}
