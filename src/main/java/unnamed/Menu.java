/*
 * Draws a vertical list of text items in a bordered box with one highlighted row, and moves the
 * highlight with up and down keys, wrapping at both ends. The titled form fills the background,
 * draws the title and centres the box between title and bottom; the untitled form centres the box
 * in the whole area, over whatever is already drawn. setColors supplies every colour, and until it
 * runs all of them are 0.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Menu {

private String items[];
private String title;
private Font itemFont;
private Font titleFont;
private int width, height;
private boolean noTitle = false;
private int selected = 0;

private int backgroundColor;
private int textColor;
private int fillColor;
private int highlightColor;
private int borderColor;

public Menu(String items[], String title, Font itemFont,
			Font titleFont, int width, int height) {
	this.items = items;
	this.title = title;
	this.itemFont = itemFont;
	this.titleFont = titleFont;
	this.width = width;
	this.height = height;
}

public Menu(String items[], Font itemFont, int width, int height)
{
	noTitle = true;
	this.items = items;
	this.itemFont = itemFont;
	this.width = width;
	this.height = height;
}

public void setColors(int backgroundColor, int textColor, int fillColor,
					  int highlightColor, int borderColor)
{
	this.backgroundColor = backgroundColor;
	this.textColor = textColor;
	this.fillColor = fillColor;
	this.highlightColor = highlightColor;
	this.borderColor = borderColor;
}

public void paint(Graphics g)
{
	if (noTitle) {
		paintWithoutTitle(g);
	} else {
		paintWithTitle(g);
	}
}

public void handleKey(Canvas canvas, int key) {
	// key is compared with Canvas game-action constants. Adding items.length before the modulo
	// keeps the result non-negative: with three items, UP from 0 gives 2 and DOWN from 2 gives 0;
	// an empty items array would divide by zero.
	switch (key) {
	case Canvas.DOWN:
		selected = (selected + items.length + 1) % items.length;
	break;
	case Canvas.UP:
		selected = (selected + items.length - 1) % items.length;
	break;
	// The canvas must be a HeartsCanvas; it receives the selected row index.
	case Canvas.FIRE:
		((HeartsCanvas)canvas).handleMenuAction(selected);
	break;
	default:
		// Any other key returns without a repaint.
		return;
	}

	canvas.repaint();
}

private void paintWithTitle(Graphics g) {
	g.setColor(backgroundColor);
	g.fillRect(0, 0, width, height);

	g.setColor(textColor);
	g.setFont(titleFont);
	g.drawString(title, width / 2, 5, Graphics.TOP |
		   Graphics.HCENTER);
	int y = titleFont.getHeight() + 5;

	g.setFont(itemFont);
	int lineHeight = itemFont.getHeight();

	int menuHeight = items.length * lineHeight;    //HEIGHT OF THE MENU ON THE SCREEN AT THE MOMENT - IN PIXELS
	int ydiff = height - menuHeight;               //TOP OF THE MENU IF IT SAT AT THE BOTTOM OF THE SCREEN
	y = ydiff - (ydiff - y) / 2;                   //CENTRE THE MENU BETWEEN THE TITLE AND THE BOTTOM

	int maxWidth = 0;                              //WORK OUT THE WIDTH OF THE MENU ON THE SCREEN AT THE MOMENT - IN PIXELS
	int tempWidth = 0;
	int i;
	for (i = 0; i < items.length; i++)
	{
		tempWidth = itemFont.stringWidth(items[i]);
		if (tempWidth > maxWidth)
		{
			maxWidth = tempWidth;
		}
	}

	// Adds 15 px of padding on each side of the widest item.
	maxWidth += 30;

	g.setColor(fillColor);
	// The box reaches 4 px above and below the items, and a second rectangle one pixel inside the
	// first gives a two-pixel border.
	g.fillRect((width - maxWidth) / 2, y - 4,
			   maxWidth, menuHeight + 8);

	g.setColor(borderColor);
	g.drawRect((width - maxWidth) / 2, y - 4,
			   maxWidth, menuHeight + 8);
	g.drawRect(((width - maxWidth) / 2) + 1,
			   (y - 4) + 1, maxWidth - 2, menuHeight + 6);


	g.setColor(highlightColor);
	// The highlight is 10 px narrower than the box and covers the row at selected times
	// lineHeight.
	g.fillRect((width - (maxWidth - 10)) / 2, y + (selected * lineHeight), maxWidth - 10, lineHeight);

	g.setColor(textColor);
	for (i = 0; i < items.length; i++) {
		g.drawString(items[i], width / 2, y, Graphics.TOP |
				   Graphics.HCENTER);
		y += lineHeight;
	}
}

private void paintWithoutTitle(Graphics g)
{
	int y;

	// No background fill here, so the box is drawn over what is already on screen.
	g.setColor(textColor);
	g.setFont(itemFont);
	int lineHeight = itemFont.getHeight();

	int menuHeight = items.length * lineHeight;

	y = ((height - menuHeight) / 2); /* Align vertically in middle. */

	int maxWidth = 0;
	int tempWidth = 0;
	for (int j = 0; j < items.length; j++)
	{
		tempWidth = g.getFont().stringWidth(items[j]);
		if (tempWidth > maxWidth)
		{
			maxWidth = tempWidth;
		}
	}

	int i = 0;
	maxWidth += 30;

	g.setColor(fillColor);
	g.fillRect((width - maxWidth) / 2, y - 4,
			   maxWidth, menuHeight + 8);

	g.setColor(borderColor);
	g.drawRect((width - maxWidth) / 2, y - 4,
			   maxWidth, menuHeight + 8);
	g.drawRect(((width - maxWidth) / 2) + 1,
			   (y - 4) + 1, maxWidth - 2, menuHeight + 6);


	g.setColor(highlightColor);
	// Here the highlight is 8 px narrower than the box.
	g.fillRect((width - (maxWidth - 8)) / 2, y + (selected * lineHeight), maxWidth - 8, lineHeight);

	g.setColor(textColor);

	for (; i < items.length; i++) {
		g.drawString(items[i], width / 2, y, Graphics.TOP |
				   Graphics.HCENTER);
		y += lineHeight;
	}
}

}
