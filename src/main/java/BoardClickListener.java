/*
 * Turns mouse clicks on the board into user moves. Each click is snapped to the nearest of the 24
 * board points and then read as a selection, a placement, a move target or a capture choice,
 * depending on what occupies that point and whether a capture is pending. tryMove matches the
 * chosen from/to pair against the board's legal move list, records it in the shared ThinkingSolver
 * history, animates it and hands it to ThinkingSolver.onUserMove. The selected start point and a
 * mode flag carry state from one click to the next.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Klasse zur Verarbeitung von Klicks auf das Brett
public class BoardClickListener extends MouseAdapter {
    BoardPanel board;
    /**
     * 1 while a capture target is awaited, otherwise 0 or -1; it is overwritten with tryMove's
     * return value.
     */
    int mode = 0;
    /**
     * Start point of a move being built, 0 when nothing is selected.
     */
    int selectedFrom;

    public BoardClickListener(BoardPanel boardPanel) {
        board = boardPanel;
    }

    public final void mouseReleased(MouseEvent e) {

    }

    public final void mouseClicked(java.awt.event.MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        int nearest = 0;
        // A point counts only if its distance, truncated to int, is below 70 pixels; e.g. a click
        // at (100,100) and a point at (130,140) give 50 and qualify.
        int minDist = 70;
        int ringNum = 15;
        int inRing = 10;
        short searchIndex;
        double distance;
        GameController.computerPending = false;
        // After a game has ended the controller is refreshed first; tryMove still refuses input
        // while gameOverSide is nonzero.
        if (ThinkingSolver.gameOverSide != 0){GameController.refresh();}
        DebugLog.logLine("Click wird verarbeitet");
        // ------- KLICK IN BRETT ---------

        for (int i = 1; i < 25; i++) {
            // Points are numbered 1 to 24, so nearest staying 0 means the click hit no point.
            searchIndex = (short) i;
            distance = distance(x, y, board.squarePositions[searchIndex][0], board.squarePositions[searchIndex][1]);
            if ((int) distance < minDist) {
                minDist = (int) distance;
                nearest = searchIndex;
            }
        }

        if (nearest == 0) {
            selectedFrom = 0;
            board.setHighlights(0, 0, 0);
            board.repaint();
            return;
        }
        // Bei Kill-Zug
        if (mode == 1) {
            // In capture mode the clicked point goes in as from with to 0; tryMove keeps returning
            // 1 while the clicked stone may not be taken.
            mode = tryMove((byte) nearest, (byte) 0);   // Schlagen
            if (mode == 0) {


            } // nach richtigem Schlagen
            return;
        } // Besetzt durch eigenen Stein -> Auswahl
        // An own stone is selected only under Lasker rules or once tray count 2 is zero; otherwise
        // the click does nothing.
        if (board.squareState[nearest] == board.sideToMove) {
            // Auswahl nur bei laskerRules oder wenn counts[2] leer ist
            if (GameController.laskerRules || board.pieceTray.counts[2] == 0) {
                // Startstelle markieren
                selectedFrom = nearest;
                board.setHighlights(0, nearest, 0);
                board.repaint();
                return;
            }
        } // Auf leeres Feld geklickt -> Zugziel
        else if (board.squareState[nearest] == 0) {
            // With a start point set, the click completes the move, and the selection is cleared
            // whether or not the move was accepted.
            if (selectedFrom != 0) {
                mode = tryMove((byte) selectedFrom, (byte) nearest);
                if (mode == -1) // nicht angenommen
                {
                    selectedFrom = 0;
                    board.setHighlights(0, 0, 0);
                    board.repaint();
                    return;
                }           // i.O.
                else {
                    selectedFrom = 0;
                    board.setHighlights(0, 0, 0);
                    board.repaint();
                }
            } // brauche erstes Feld
            else {
                // Without a start point an empty target is tried as a placement, with from 0.
                mode = tryMove((byte) 0, (byte) nearest);
            }
        } else // Klick auf gegnerischen Stein
        {
            // Outside capture mode, a click on an opponent stone only cancels the selection.
            selectedFrom = 0;
            board.setHighlights(0, 0, 0);
            board.repaint();
        }
    }

    /**
     * Euclidean pixel distance between the click and a point centre.
     */
    public final double distance(int x, int y, int zx, int zy) {
        return Math.sqrt((x - zx) * (x - zx) + (y - zy) * (y - zy));
    }

    /**
     * Returns 0 when a move or capture was carried out or input is refused, 1 while a capture
     * target is awaited, and -1 when from/to matches no legal move.
     */
    public final int tryMove(byte from, byte to) {
        int n;
        if (ThinkingSolver.computing) {
            return 0;
        }
        if (ThinkingSolver.gameOverSide != 0) {
            DebugLog.logLine("Keine Z\u00fcge mehr angenommen - Partieende!");
            return 0;
        }
        if (ThinkingSolver.awaitingCapture == 1) {

            // Kill gewaehlt
            if ((board.squareState[from] == -board.sideToMove) && ((ThinkingSolver.savedMillMarks[from] != -board.sideToMove) || ((ThinkingSolver.savedStoneCounts[1 + board.sideToMove] == 3) && (ThinkingSolver.rulesVariant == ThinkingSolver.worldVariant)))) {
                // Accepted when the stone belongs to the opponent and is not marked in
                // savedMillMarks, or when the opponent has exactly 3 stones under the world
                // variant; the capture point is then written into the move already pushed to
                // history.
                Point t = (Point) ThinkingSolver.moveHistory.lastElement();
                t.ring = from;
                board.animateMove((byte) 0, (byte) 0, from);
                // The stored from/to of the mill-closing move are submitted together with the
                // chosen capture.
                ThinkingSolver.onUserMove(ThinkingSolver.captureFrom, ThinkingSolver.captureTo, from);
                return 0;
            } else {
                return 1;
            }
        }


        // legalMoves is 1-based; columns 1, 2 and 3 hold from, to and capture point.
        for (n = 1; n <= board.legalMoveCount; n++) {
            if ((board.legalMoves[n][1] == from) && (board.legalMoves[n][2] == to)) {

                // Gemachte Zuege aus History loeschen
                // UndoRedo Vector Eintraege entfernen, wenn neuer Zug vor Redo-Ziehen
                while (ThinkingSolver.historyIndex < ThinkingSolver.moveHistory.size()) {
                    // Entries beyond historyIndex are redo moves, and a new move discards them
                    // before it is appended.
                    ThinkingSolver.moveHistory.remove(ThinkingSolver.moveHistory.size() - 1);
                }

                ThinkingSolver.historyIndex++;
                ThinkingSolver.moveHistory.add(new Point(from, to, (byte) 0));
                // A mill move is listed once per removable stone with the same from/to, so a
                // matching next entry means the user must pick the stone; a single entry is
                // executed with its capture at once.
                if ((board.legalMoves[n][3] != 0) && (board.legalMoves[n + 1][1] == board.legalMoves[n][1]) && (board.legalMoves[n + 1][2] == board.legalMoves[n][2]))
                {
                    // Zug mit mehreren moeglichen Schlagstellen: Auswahl abwarten
                    ThinkingSolver.captureFrom = board.legalMoves[n][1];
                    ThinkingSolver.captureTo = board.legalMoves[n][2];
                    ThinkingSolver.awaitingCapture = 1;
                    board.statusPanel.showChoosePiece();
                    // Only the stone move is animated now; the capture follows in capture mode.
                    board.animateMove(ThinkingSolver.captureFrom, ThinkingSolver.captureTo, (byte) 0);
                    return 1;
                } else {
                    mode = 0;
                    board.animateMove(board.legalMoves[n][1], board.legalMoves[n][2], board.legalMoves[n][3]);
                    ThinkingSolver.onUserMove(board.legalMoves[n][1], board.legalMoves[n][2], board.legalMoves[n][3]);
                    return 0;
                }
            }
        }
        // Zug nicht gefunden

        return -1;
    }
}
