/*
 * Draws the stones not yet placed as two vertical stacks, using counts copied from row 0 of
 * ThinkingSolver.plyState; loadCounts must run again whenever those counts change.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

// Panel zur Anzeige der Steinvorräte beider Spieler
public class PieceTrayPanel extends JPanel {
    /**
     * Slots 1 to 5 mirror plyState row 0; slot 1 is drawn with image b, slot 2 with image w.
     */
    int[] counts = new int[6];
    private Image b;
    private Image w;
    private int pieceSize = (2 * 18);
    private int pieceOffset = (18);
    public PieceTrayPanel(Color c, Image b, Image w) {

        loadCounts();
        setBackground(c);
        this.b = b;
        this.w = w;
        setPreferredSize(new Dimension(120, 180));
    }
    public final void setImages(Image b, Image w) {
        this.b = b;
        this.w = w;
        repaint();
    }
    public final void loadCounts() {

        for (byte i = 1; i < 6; i++) {
            counts[i] = ThinkingSolver.plyState[0][i];
        }
        repaint();

    }
    public final void paint(Graphics g) {
        int y;

        super.paintComponent(g);
        if (counts[1] > 0) {
            for (byte i = 0; i < counts[1]; i++) {
                // Stones are spaced 18 pixels apart and are 36 pixels tall: stone 0 spans y 0 to
                // 36 and stone 8 spans 144 to 180, so nine stones fit the preferred height.
                y = (pieceOffset + (i * pieceOffset));
                g.drawImage(b, 40 - pieceOffset, (short) y - pieceOffset, pieceSize, pieceSize, this);
            }
        }

        if (counts[2] > 0) {
            for (byte i = 0; i < counts[2]; i++) {
                y = (pieceOffset + (i * pieceOffset));
                g.drawImage(w, 90 - pieceOffset, (short) y - pieceOffset, pieceSize, pieceSize, this);
            }

        }
    }
}
