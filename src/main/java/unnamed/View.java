/*
 * Static drawing helpers that share the screen size recorded by init and a 53-slot cache of card
 * images. init must run before any drawing, since it allocates the cache and sets the dimensions
 * that fillBackground and the boxes use. Slots 0 to 51 hold face images by card.index, and slot 52
 * holds the image shown when a card is not present. Images load lazily on first draw. Card size
 * comes from the first image loaded, which is slot 52, loaded by init, and sets the frames drawn
 * around each card.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class View {
    /**
     * Zero until the first image loads; loadCardImage then fills in the card size, and both
     * drawCard methods size their frames with it.
     */
    public static int cardWidth = 0;
    public static int cardHeight = 0;
    public static int cardSpacing = 3;
    private static int screenHeight;
    private static int screenWidth;
    private static Image[] cardImages;

    
    public static void init (Canvas c) {
        screenHeight = c.getHeight();
        screenWidth = c.getWidth();
        cardImages = new Image[53];
        // Loading slot 52 here fixes cardWidth and cardHeight before any card is drawn.
        loadCardImage(52);
    }
    
    public static void fillBackground(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(0,0,screenWidth,screenHeight);
    }
    
    public static void drawTitle(Graphics g) {
        fillBackground(g,HeartsBoard.backgroundColor);
        g.setColor(0x00000000);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        int textHeight = g.getFont().getHeight();
        // The title ends at the vertical centre and the second line starts there, so the pair
        // straddles the middle of the screen.
        g.drawString("Hearts", screenWidth/2, (screenHeight/2) - textHeight, Graphics.TOP|Graphics.HCENTER);
        g.drawString("(c) Maple Lane Games", screenWidth/2, screenHeight/2, Graphics.TOP|Graphics.HCENTER);
    }
    
    public static void drawMessageBox(Graphics g, String line1, String line2) {
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        int w1 = g.getFont().stringWidth(line1);
        int w2 = g.getFont().stringWidth(line2);
        int w = (w1 > w2 ? w1 : w2) + 15;        
        int textHeight = g.getFont().getHeight(); 
        int h = (textHeight * 2) + 18;
        int x = (screenWidth - w) / 2;
        int y = (screenHeight - h) / 2;
        g.setColor(0x00ffffff);
        g.fillRect(x, y, w, h);
        g.setColor(0x00000000);
        // drawRect covers w+1 by h+1 pixels. The outer outline plus the pair at offsets 2 and 3
        // give a frame with a one-pixel gap.
        g.drawRect(x, y, w, h);
        g.drawRect(x+2, y+2, w-4, h-4);
        g.drawRect(x+3, y+3, w-6, h-6);
        g.drawString(line1, screenWidth/2, y+9, Graphics.TOP|Graphics.HCENTER);
        g.drawString(line2, screenWidth/2, (y+9+textHeight), Graphics.TOP|Graphics.HCENTER);
    }
    
    public static void drawMenuBox(Graphics g, String line1, String line2, String line3, int background) {
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int w1 = g.getFont().stringWidth(line1);
        int w2 = g.getFont().stringWidth(line2);
        int w = (w1 > w2 ? w1 : w2);
        w2 = g.getFont().stringWidth(line3);
        w = (w > w2 ? w : w2) + 15;        
        int textHeight = g.getFont().getHeight(); 
        int h = (textHeight * 3) + 18;
        int x = (screenWidth - w) / 2;
        // Dividing by 4 rather than 2 places the menu in the upper part of the screen instead of
        // centring it.
        int y = (screenHeight - h) / 4;
        g.setColor(background);
        g.fillRect(x, y, w, h);
        g.setColor(0x00000000);
        g.drawString(line1, screenWidth/2, y+9, Graphics.TOP|Graphics.HCENTER);
        g.drawString(line2, screenWidth/2, (y+9+textHeight), Graphics.TOP|Graphics.HCENTER);
        g.drawString(line3, screenWidth/2, (y+9+(2*textHeight)), Graphics.TOP|Graphics.HCENTER);        
    }
    
    public static void drawCard(Graphics g,Card card,int x,int y) {
        int imageIndex;
        // A card that is not present draws the slot 52 image rather than its face.
        if(card.present) {imageIndex = card.index;} else {imageIndex = 52;}
        if(cardImages[imageIndex] == null) {loadCardImage(imageIndex);}
        g.setColor(0x00000000);
        // Drawn at cardWidth+1, the rectangle spans x to x+cardWidth+1, leaving a one-pixel frame
        // around the image placed at x+1.
        g.drawRect(x,y,cardWidth+1,cardHeight+1);
        g.drawImage(cardImages[imageIndex],x+1,y+1,Graphics.LEFT|Graphics.TOP);            
    }
    
    public static void drawSelectableCard(Graphics g,Card card,int x,int y,int color) {
        int imageIndex;
        if(card.present) {imageIndex = card.index;} else {imageIndex = 52;}
        if(cardImages[imageIndex] == null) {loadCardImage(imageIndex);}
        // A color of -1 means no highlight: a plain black frame is drawn and the inner rectangle
        // is skipped.
        if(color != -1) {
            g.setColor(color);            
        } else {
            g.setColor(0x00000000);
        }
        g.drawRect(x,y,cardWidth+1,cardHeight+1);
        g.drawImage(cardImages[imageIndex],x+1,y+1,Graphics.LEFT|Graphics.TOP);   
        if(color != -1) {
            // This rectangle covers the image's outermost pixels, so together with the outer frame
            // the highlight is two pixels thick.
            g.drawRect(x+1,y+1,cardWidth-1,cardHeight-1);
        }
    }
    
    public static void loadCardImage(int index) {
        String fileName = "";
        try {
            // Image files are named by index+1 as two digits: index 0 loads "/01.png", 9 loads
            // "/10.png" and 51 loads "/52.png". Slot 52 is mapped to "/00.png".
            if (index+1 < 10) {
                fileName = "0" + (index+1);
            } else {
                fileName = "" + (index+1);
            }
            if (index == 52) {
                fileName = "00";
            }
            cardImages[index] = Image.createImage("/"+fileName+".png");           
        } catch (IOException ioe) {
            System.out.println("FUCKED");
        }
        // Only the first successful load sets the card size; later images are assumed to match it.
        if (cardHeight == 0 || cardWidth == 0) {
            cardHeight = cardImages[index].getHeight();
            cardWidth = cardImages[index].getWidth();
        }  
    }
}
