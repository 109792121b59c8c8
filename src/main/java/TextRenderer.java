import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws one line of text centred on x, its top at y, moved by (dx, dy), in the colour the caller
 * set beforehand.
 */
public final class TextRenderer {

    static final Font headingStyle = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    static final Font bodyStyle = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    static final void drawText(Graphics g, String text, int x, int y, int dx, int dy, Font style) {
        g.setFont(style);
        g.drawString(text, x + dx, y + dy, Graphics.TOP | Graphics.HCENTER);
    }
}
