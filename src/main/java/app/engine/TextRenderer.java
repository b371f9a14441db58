/*
 * Draws a string one character per fixed-size cell inside a rectangle, split into pages. A whole
 * page can be drawn at once, or, with isFirst true, revealed one more character per call. The
 * instance fields carry that reveal progress between calls and are reset once the page or the text
 * ends.
 */
package app.engine;

import javax.microedition.lcdui.Font;

import app.screen.ScreenConfig;

public class TextRenderer {  
	public int lastColumn = 0;  
	public int lastRow = 0;  
	public int pageCount = 0;  
	public int columnCount = 0;  //记录lastcolumn的处理  
	public  TextRenderer(){  
	} 
	/**  
	 * 按页连续显示。  
	 * @param str  
	 * @param isFirst  
	 * @param rect_X  
	 * @param rect_Y  
	 * @param rect_W  
	 * @param rect_H  
	 * @param page  
	 * @return  显示时的状态： boolean[0]未结束时为true， boolean[1]需要翻页时为true  
	 */ 

	public boolean[] drawTextPage(boolean isFirst, int fontColor, String str, int rect_X, int rect_Y, int rect_W, int rect_H, int page){  
		ScreenConfig.graphics.setColor(fontColor);  
		ScreenConfig.graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));  
		boolean[] state = new boolean[2]; //用以记录文章绘制状态（0未完成的翻页标识,	 1是否在新的一页时继续显示本页的剩余信息标志）  
		int newColumnPageStr = 0;  
		int newColumns = 0;  
		// A 120-pixel-wide rectangle with a 12-pixel '国' gives 10 cells per row. A rectangle
		// narrower than one cell gives 0, and the modulo below then divides by zero.
		int columnPageStr = rect_W / ScreenConfig.graphics.getFont().charWidth('国');  //每行显示的字数  

		int rowPageStrNum = 0;  
		int rowPageStrCount = 0;  
		rowPageStrNum = rect_H / ScreenConfig.graphics.getFont().getHeight();  

		// Rows and pages are rounded up: 95 characters at 10 per row make 10 rows, 4 rows per page
		// make 3 pages, and page p starts at p*index, that is p*40.
		if ((str.length() % columnPageStr) == 0) {  
			rowPageStrCount = str.length() / columnPageStr;  
		} else {  
			rowPageStrCount = str.length() / columnPageStr + 1;  
		}  

		if ((rowPageStrCount % rowPageStrNum) == 0) {  
			pageCount = rowPageStrCount / rowPageStrNum;  
		} else {  
			pageCount = rowPageStrCount / rowPageStrNum + 1;  
		}  

		int index = columnPageStr * rowPageStrNum;  
		if (page < pageCount) {  
			for (int i = 0; i < rowPageStrNum; i++) { //行  
				// Reveal mode draws only page-relative indexes up to lastColumn, within rows up to
				// lastRow.
				if (i <= lastRow && isFirst) {  
					newColumns = rowPageStrNum;  
					for (int j = i * columnPageStr; j < (i + 1) * columnPageStr; j++) { //列  
						newColumnPageStr = (i + 1) * columnPageStr;  
						if (j <= lastColumn && i <= lastRow) {  
							String s = null;  
							if ((j + (page * index)) >= str.length()) {  
								// Hitting the end of the text clears isFirst, so the counters are
								// reset below.
								isFirst = false;  
								state[1] = false;  
								break;  
							} else {  
								s = str.substring((j + (page * index)), (j + (page * index)) + 1);  
								ScreenConfig.graphics.drawString(s, (rect_X + ((j - (i * columnPageStr)) * ScreenConfig.graphics.getFont()  
										.charWidth('国'))), rect_Y + (i * ScreenConfig.graphics.getFont().getHeight()), 0);  
							}  
						}  
					}  
				} else if (!isFirst) {  
					newColumns = rowPageStrNum;  
					for (int j = (i * columnPageStr); j < ((i + 1) * columnPageStr); j++) {  
						newColumnPageStr = ((i + 1) * columnPageStr);  
						String s = null;  
						if ((j + (page * index)) >= str.length()) {  
							break;  
						} else {  
							s = str.substring((j + (page * index)), (j + (page * index)) + 1);  
							ScreenConfig.graphics.drawString(s, (rect_X + ((j - (i * columnPageStr)) * ScreenConfig.graphics.getFont()  
									.charWidth('国'))), rect_Y + (i * ScreenConfig.graphics.getFont().getHeight()), 0);  
						}  
					}  
				}  
			}  
			if ((page + 1) == pageCount) {  
				state[0] = false; //全部显示完毕。  
			} else {  
				state[0] = true;  
			}  
		} else {  
			state[0] = false;//全部显示完毕。  
		}  
		if (isFirst) {  
			columnCount++;  
			// newColumns equals rowPageStrNum once any row was visited, so lastRow reaching it
			// means the page is fully shown. Otherwise lastColumn grows by one per call. When it
			// reaches the end of row lastRow, for example 10 with 10 cells per row, lastRow moves
			// to the next row.
			if (lastRow != newColumns) {  
				if (columnCount == 1) {  
					lastColumn++;  
					columnCount = 0;  
				}  
				if (lastColumn == newColumnPageStr) {  
					lastRow++;  
				}  

				state[1] = true;  
			} else {  
				lastColumn = 0;  
				lastRow = 0;  
				columnCount = 0;  
				state[1] = false;  
			}  
		} else {  
			lastColumn = 0; //播放完毕后，清零。  
			lastRow = 0;  
			columnCount = 0;  
			state[1] = false;  
		}  

		return state; 
	} 

}
