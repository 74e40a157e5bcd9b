package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Popup options menu of the history screens. The box is anchored at x with its bottom at y, and
 * the owner passes it every key while the menu is open.
 */
public final class OptionsMenu {

	/** True while the menu is open. */
	public boolean active;

	private int x;
	private int y;
	private String[] items;
	private Font font;
	private Canvas canvas;
	private int selectedIndex;

	public OptionsMenu(int x, int y, String[] items, Font font, Canvas canvas) {
		this.x = x;
		this.y = y;
		this.items = items;
		this.font = font;
		this.canvas = canvas;
	}

	/** Opening the menu highlights its first item. */
	public void setActive(boolean active) {
		this.active = active;
		if (active) {
			selectedIndex = 0;
		}
	}

	public void paint(Graphics g) {
		int rowHeight = font.getHeight() + 4;
		int width = 0;
		for (int i = 0; i < items.length; i++) {
			width = Math.max(width, font.stringWidth(items[i]));
		}
		width += 12;
		int top = y - rowHeight * items.length - 4;
		g.setColor(255, 255, 255);
		g.fillRect(x, top, width, y - top);
		g.setColor(50, 50, 50);
		g.drawRect(x, top, width - 1, y - top - 1);
		g.setFont(font);
		for (int i = 0; i < items.length; i++) {
			int rowY = top + 2 + i * rowHeight;
			if (i == selectedIndex) {
				g.setColor(220, 220, 220);
				g.fillRect(x + 2, rowY, width - 4, rowHeight);
				g.setColor(0, 0, 0);
			} else {
				g.setColor(50, 50, 50);
			}
			g.drawString(items[i], x + 6, rowY + 2, Graphics.LEFT | Graphics.TOP);
		}
	}

	/** Up and down move the highlight with wrap; Cancel (-7) closes the menu. */
	public void handleKey(int keyCode) {
		switch (keyCode) {
		case -1:
			selectedIndex = (selectedIndex + items.length - 1) % items.length;
			break;
		case -2:
			selectedIndex = (selectedIndex + 1) % items.length;
			break;
		case -7:
			active = false;
			break;
		}
		canvas.repaint();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
