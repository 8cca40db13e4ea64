import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JPanel;

/**
 * Die Klasse BoardPanel zeigt das Spielbrett mit den Steinen an und
 * animiert die Zuege, die gerade gespielt werden.
 */

public class BoardPanel extends JPanel {

    /**
     * Bild einer weissen Figur.
     */
    public Image whiteImage;

    /**
     * Bild einer schwarzen Figur.
     */
    public Image blackImage;

    /**
     * Bild des Spielbretts.
     */
    private Image boardImage;

    /**
     * Bildhoehe des Spielbretts.
     */
    private int boardHeight;

    /**
     * Bildbreite des Spielbretts
     */
    private int boardWidth;

    /**
     * zusaetzliche Fensterbreite und -hoehe
     */
    private int extraWidth = 180;
    private int extraHeight = 80;

    /**
     * Referenz auf das PieceTrayPanel-Objekt des Hauptfensters
     */
    public PieceTrayPanel pieceTray;

    /**
     * Referenz auf das StatusPanel-Objekt des Hauptfensters
     */
    public StatusPanel statusPanel;

    // Hilfsobjekt zur Textanzeige
    private String statusText = "";
    // - Daten, die den Zug darstellen, der gerade abgespielt wird

    /**
     * Ausgangsfeld des markierten Zuges
     */
    public int highlightFrom;

    /**
     * Zielfeld des markierten Zuges
     */
    public int highlightTo;

    /**
     * Feld des geschlagenen gegnerischen Steines (0 = keiner)
     */
    public int highlightCapture;

    /**
     * aktuelle x-Koordinate des gerade bewegten Steines (0 = keiner)
     */
    public int dragX = 0;

    /**
     * aktuelle y-Koordinate des gerade bewegten Steines
     */
    public int dragY;

    /**
     * Derzeitig dargestelltes Brett (Dateiname = brettN.jpg)
     */
    private int boardNumber = 5;

    /**
     * Halbe Breite einer Figur, zum Zentrieren auf dem Feld.
     */
    private int halfPieceSize;

    /**
     * Breite und Hoehe einer Figur.
     */
    private int pieceSize;

    /**
     * Abstand um das Ausgangsfeld, der vor der Zuganimation neu gezeichnet wird
     */
    private int clearMargin = 50;

    private int sleepMillis = 100;

    /**
     * Tabelle mit den Feldkoordinaten.
     */
    public int[][] squarePositions = new int[25][2];

    /**
     * Order matters: loadBoard derives pieceSize from the square table, the scale call then
     * enlarges it, and fitWindow needs the board dimensions loadBoard read.
     */
    public BoardPanel(Master master) {

        pieceTray = master.pieceTray;
        statusPanel = master.statusPanel;
        whiteImage = master.whiteImage;
        blackImage = master.blackImage;

        // The scale call below works in tenths, so 13 turns a derived size of 51 into 66.
        loadBoard(boardNumber, master);

        // scale pieces to desired size ...
        scalePieces(13);

        fitWindow(master);

        syncWithGame();

        setBackground(master.background);
    }

    /**
     * Wechsel auf ein neues Brett
     *
     * @param n           gewuenschte Brettnummer
     * @param bgContainer Hauptfenster, aus dem Bild und Koordinaten geladen werden
     */
    public final void loadBoard(int n, Master bgContainer) {
        // Set first because the square file name is built from the field, not from n.
        boardNumber = n;
        // Bild des Spielbrettes laden
        boardImage = bgContainer.loadImage("brett" + n + ".jpg");
        // getHeight and getWidth return -1 while the size is not yet known; these values size the
        // window and the drawing.
        boardHeight = boardImage.getHeight(this);
        boardWidth = boardImage.getWidth(this);

        // Offs-Datei einlesen: je Zeile die Koordinaten eines Feldes,
        // etwa "654 112 ".
        BufferedReader inFile = null;
        // Row index: the first line fills square 0, and more than 25 lines overrun
        // squarePositions.
        short j = 0;
        String line;

        try {
            inFile = new BufferedReader(new InputStreamReader(
                    bgContainer.openResource("system/offs" + boardNumber + ".mst")));

            // Each line needs two numbers, each followed by a space: "654 112 " gives x 654, y
            // 112. Only IOException is caught, so a malformed line throws out of loadBoard.
            while ((line = inFile.readLine()) != null) {
                // x-Koordinate einlesen
                squarePositions[j][0] =
                        Integer.parseInt(line.substring(0, line.indexOf(" ")));
                line = line.substring(line.indexOf(" ") + 1);
                // y-Koordinate einlesen
                squarePositions[j][1] =
                        Integer.parseInt(line.substring(0, line.indexOf(" ")));
                j++;
            }
        } catch (IOException e) {
            System.out.println(" Exception: " + e);
        } finally {
            try {
                // If opening failed, inFile is still null; the exception from close is swallowed
                // here.
                inFile.close();
            } catch (Exception ignored) {
            }

        }

        // Vertical distance between squares 2 and 5 less 9 pixels: y 300 and 240 give 51, half 26
        // (rounded up).
        pieceSize = squarePositions[2][1] - squarePositions[5][1] - 9;
        halfPieceSize = (pieceSize + 1) / 2;
    }

    /**
     * welches Brett wird angezeigt?
     */
    public final int getBoardNumber() {
        return boardNumber;
    }

    /**
     * The panel keeps 25 pixels below the board for the status text drawn at boardHeight + 20.
     */
    public final void fitWindow(Master window) {
        window.setSize(boardWidth + extraWidth, boardHeight + extraHeight);
        setPreferredSize(new Dimension(boardWidth + 20, boardHeight + 25));
        window.repaint();
    }

    /**
     * Integer truncation; repeated calls compound, since each scales the current size.
     */
    public final void scalePieces(int resizePercentage) {
        pieceSize = (pieceSize * resizePercentage) / 10;
        halfPieceSize = (pieceSize + 1) / 2;
    }

    public final int getPieceSize() {
        return pieceSize;
    }

    /**
     * Zero takes the size from the height of the white piece image.
     */
    public final void setPieceSize(int n) {
        if (n != 0) {
            pieceSize = n;
            halfPieceSize = (pieceSize + 1) / 2;
        } else {
            // Groesse aus dem Bild der weissen Figur
            pieceSize = whiteImage.getHeight(this);
            halfPieceSize = (pieceSize + 1) / 2;
        }
        repaint();
    }

    public final void setPieceImages(Image newWhiteImage, Image newBlackImage) {
        whiteImage = newWhiteImage;
        blackImage = newBlackImage;
        repaint();
    }

    /**
     * No repaint here; the caller must trigger one.
     */
    public final void setHighlights(int hFrom, int hTo, int hCapture) {
        highlightFrom = hFrom;
        highlightTo = hTo;
        highlightCapture = hCapture;
    }

    public final void setStatus(String s) {
        statusText = s;
        repaint();
    }

    // Kopie der Feldbelegung aus GameState
    int[] squareState = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Index 0 stays unused; syncWithGame fills 1 to 5.
     */
    int[] pieceCounts = new int[6];
    int legalMoveCount = 0;
    byte[][] legalMoves = new byte[99][4];
    /**
     * 1 for white, -1 for black; also stored into squareState when a piece lands.
     */
    byte sideToMove = 1;

    /**
     * Zeichnet Brett, Steine und Markierungen.
     */
    public final void paint(Graphics g) {

        // paint is overridden directly: paintComponent clears the background, but borders and
        // children are not drawn.
        super.paintComponent(g);
        if (boardImage == null) {
            return;
        }
        g.drawImage(boardImage, 5, 5, boardWidth, boardHeight, this);
        g.drawString(statusText, 15, boardHeight + 20);

        // Squares run 1 to 24; state 1 draws white, any other nonzero value black.
        for (int i = 1; i < 25; i++) {
            if (squareState[i] != 0) {
                int x = squarePositions[i][0];
                int y = squarePositions[i][1];
                if (squareState[i] == 1) {
                    g.drawImage(whiteImage, x - halfPieceSize, y - halfPieceSize,
                            pieceSize, pieceSize, this);
                } else {
                    g.drawImage(blackImage, x - halfPieceSize, y - halfPieceSize,
                            pieceSize, pieceSize, this);
                }
            }
        }

        // gerade bewegter Stein
        if (dragX != 0) {
            // dragX and dragY are the top-left corner, not the centre; dragX 0 means no drag.
            if (sideToMove == -1) {
                g.drawImage(blackImage, dragX, dragY, pieceSize, pieceSize,
                        this);
            } else {
                g.drawImage(whiteImage, dragX, dragY, pieceSize, pieceSize,
                        this);
            }
        }

        // Without a target square neither frame nor capture dot is drawn.
        if (highlightTo == 0) {
            return;
        }

        int x = squarePositions[highlightTo][0];
        int y = squarePositions[highlightTo][1];
        g.setColor(Color.red);
        g.drawRect(x - (halfPieceSize - 5), y - (halfPieceSize - 5),
                pieceSize - 10, pieceSize - 10);

        if (highlightCapture == 0) {
            return;
        }

        // Punkt auf dem Feld des geschlagenen Steines
        g.setColor(Color.red);
        g.fillRoundRect(squarePositions[highlightCapture][0] - 4,
                squarePositions[highlightCapture][1] - 4, 8, 8, 8, 8);
    }

    /**
     * realign with game engine state data.
     */
    public final void syncWithGame() {
        for (int i = 1; i < 25; i++) {
            squareState[i] = ThinkingSolver.board[i];
        }
        for (byte i = 1; i < 6; i++) {
            pieceCounts[i] = ThinkingSolver.plyState[0][i];
        }
    }

    /**
     * Animation eines Zuges: Setzen (frm == 0), Ziehen von frm nach to
     * und Schlagen des Steines auf cpt.
     */
    public final void animateMove(byte frm, byte to, byte cpt) {

        // Milliseconds per frame; each sleep blocks the calling thread for the whole animation.
        final int tweenPause = 25;
        // The capture loop lowers the half height by 24 / 6 = 4 pixels per frame.
        final int captureGobbleUp = 24;
        Graphics g;

        // frm 0 with a target places a piece; frm 0 and to 0 skips both branches and only runs the
        // capture.
        if ((frm == 0) && (to != 0)) {
            // Setzen eines Steines: alte Markierung entfernen
            int oldCrosshair = highlightTo;
            // Cleared before the repaint so the old frame is not drawn again; with no old mark,
            // square 0 is repainted.
            highlightTo = 0;
            paintImmediately(
                    squarePositions[oldCrosshair][0] - halfPieceSize,
                    squarePositions[oldCrosshair][1] - halfPieceSize,
                    pieceSize, pieceSize);

            int toX = squarePositions[to][0];
            int toY = squarePositions[to][1];

            g = getGraphics();
            Image pieceIm;
            if (sideToMove == 1) {
                pieceIm = whiteImage;
            } else {
                pieceIm = blackImage;
            }
            // Stein vom Feldmittelpunkt aus wachsen lassen
            for (int accreteCount = halfPieceSize - 1; accreteCount > 0;
                 accreteCount--) {

                // Grows from the centre: with pieceSize 66 (half 33) the first frame is 2 pixels,
                // the last 64, over 32 frames.
                g.drawImage(pieceIm, toX + (accreteCount - halfPieceSize),
                        toY + (accreteCount - halfPieceSize),
                        pieceSize - accreteCount * 2, pieceSize - accreteCount * 2,
                        this);
                try {
                    Thread.sleep(tweenPause);
                } catch (InterruptedException ignored) {
                }
            }

            // Stein fest setzen und Zielfeld markieren
            squareState[to] = sideToMove;
            // State and mark are set before the repaint so it draws the final piece.
            highlightTo = to;
            paintImmediately(toX - halfPieceSize, toY - halfPieceSize,
                    pieceSize, pieceSize);

            g.setColor(Color.red);
            g.drawRect(toX - (halfPieceSize - 5), toY - (halfPieceSize - 5),
                    pieceSize - 10, pieceSize - 10);
            g.dispose();
        } else {
            if (to != 0) {
                // actual move ...
                int frX = squarePositions[to][0];
                int frY = squarePositions[to][1];
                // Both squares are emptied before the 100 by 100 start area is repainted, so only
                // the dragged image shows the piece.
                squareState[frm] = 0;
                squareState[to] = 0;


                // clean up previous move
                paintImmediately(
                        squarePositions[frm][0] - clearMargin,
                        squarePositions[frm][1] - clearMargin,
                        100, 100);

                // Verschiebung vom Ausgangs- zum Zielfeld
                double xOff = squarePositions[to][0] - squarePositions[frm][0];
                // The step count below is twice the Manhattan distance over the root of pieceSize:
                // 120 pixels with pieceSize 64 gives 240 / 8 = 30 steps. Equal squares give 0
                // steps.
                double yOff = squarePositions[to][1] - squarePositions[frm][1];

                // Schrittzahl aus der Manhattan-Distanz und der Figurgroesse
                int stepCount = (int) ((Math.abs(squarePositions[to][0] -
                        squarePositions[frm][0]) +
                        Math.abs(squarePositions[to][1] -
                                squarePositions[frm][1])) * 2 / Math.sqrt(pieceSize));

                // translate in increments
                for (int stepNo = 1; stepNo <= stepCount; stepNo++) {
                    dragX = (squarePositions[frm][0] - halfPieceSize +
                            (int) (xOff * stepNo / stepCount));
                    dragY = (squarePositions[frm][1] - halfPieceSize +
                            (int) (yOff * stepNo / stepCount));
                    // The 140-pixel area erases the previous frame only while piece and step fit
                    // into it.
                    paintImmediately(dragX - 30, dragY - 30, 140, 140);
                    try {
                        Thread.sleep(tweenPause);
                    } catch (InterruptedException ignored) {
                    }
                }
                // dragX is reset before the repaints, otherwise the moving piece stays drawn.
                squareState[to] = sideToMove;
                dragX = 0;
                highlightTo = to;
                highlightCapture = cpt;
                paintImmediately(frX - halfPieceSize, frY - halfPieceSize,
                        pieceSize, pieceSize);
                paintImmediately(squarePositions[frm][0] - halfPieceSize,
                        squarePositions[frm][1] - halfPieceSize,
                        pieceSize, pieceSize);
            }
        }

        // Schlagen eines Steines
        if (cpt != 0) {

            // Emptied first, so each repaint in the loop shows the empty square under the
            // shrinking piece.
            squareState[cpt] = 0;

            int frX = squarePositions[cpt][0];
            int frY = squarePositions[cpt][1];

            g = getGraphics();
            Image pieceIm;
            // The captured piece has the colour opposite to sideToMove.
            if (sideToMove == -1) {
                pieceIm = whiteImage;
            } else {
                pieceIm = blackImage;
            }

            // geschlagenen Stein schrittweise flacher zeichnen
            for (int capHeight = halfPieceSize; capHeight > 0;
                 capHeight = capHeight - captureGobbleUp / 6) {

                paintImmediately(frX - halfPieceSize - 1, frY - halfPieceSize - 1,
                        pieceSize + 2, pieceSize + 2);

                // Full width, 2 × capHeight high, centred on the square: half 33 gives heights 66,
                // 58, ..., 2 over 9 frames.
                g.drawImage(pieceIm, frX - halfPieceSize,
                        frY + halfPieceSize -
                                (halfPieceSize + capHeight),
                        pieceSize, capHeight * 2,
                        this);

                try {
                    Thread.sleep(tweenPause);
                } catch (InterruptedException ignored) {
                }
            }
            g.dispose();
            // erase captured piece
            paintImmediately(frX - halfPieceSize, frY - halfPieceSize,
                    pieceSize, pieceSize);
            return;
        }
    }
}
