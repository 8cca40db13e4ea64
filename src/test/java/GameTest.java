/*
 * Plays games by board clicks and the New Game menu and checks what games.txt records. place()
 * alternates white and black clicks, so with auto response off the user plays both sides. The
 * first test repeats New Game until both a user start and a computer start have been seen,
 * checking the board and trays each time. The second test blocks White completely, so Black wins
 * and the game-over dialog opens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 5 and 8: New Game and the end of a game, both written to games.txt. */
public class GameTest extends MasterHarness {

	@BeforeClass
	public static void open() throws Exception {
		start();
	}

	/** Places the pieces by clicks, white and black in turn. */
	static void place(int[] white, int[] black) throws Exception {
		// white and black must have the same length; each pair is one white and one black
		// placement.
		for (int i = 0; i < white.length; i++) {
			clickSquare(white[i]);
			clickSquare(black[i]);
		}
	}

	@Test
	public void newGameWritesTheGameAndResetsBoardAndTrays() throws Exception {
		newGame();
		autoResponseOff();
		place(new int[] { 1, 3, 8, 11, 13, 17, 19, 24, 6 }, new int[] { 2, 4, 7, 10, 14, 16, 21, 23, 9 });
		// Nine placements a side give 18 history entries and an empty white tray.
		assertEquals(18, ThinkingSolver.historyIndex);
		assertEquals(0, master.pieceTray.counts[1]);
		// Deleting the file leaves only the records written by the New Game clicks below for the "
		// vs " check.
		new File("system/games.txt").delete();
		boolean userStarted = false, computerStarted = false;
		for (int i = 0; i < 30 && !(userStarted && computerStarted); i++) {
			click(LanguageStrings.newGameMenu);
			assertEquals(0, stones(-1));
			assertEquals(9, master.pieceTray.counts[2]);
			// No white stone means the user starts; otherwise the computer has already placed a
			// white piece, leaving 8 in the white tray.
			if (stones(1) == 0) {
				userStarted = true;
				assertEquals(1, ThinkingSolver.sideToMove);
				assertEquals(9, master.pieceTray.counts[1]);
			} else {
				computerStarted = true;
				assertEquals(-1, ThinkingSolver.sideToMove);
				assertEquals(8, master.pieceTray.counts[1]);
			}
		}
		assertTrue("a random side starts", userStarted && computerStarted);
		String games = read("system/games.txt");
		// Squares 1, 2, 3, 4, 8 and 7 are written as A1, D1, G1, B2, D3 and C3, with each
		// white-black pair numbered.
		assertTrue(games, games.contains("1. A1 D1 2. G1 B2 3. D3 C3 "));
		assertEquals("written once", games.indexOf(" vs "), games.lastIndexOf(" vs "));
	}

	@Test
	public void aBlockedSideLosesAndTheGameIsWritten() throws Exception {
		newGame();
		autoResponseOff();
		// white ends on 2 7 10 11 15 19 21 23 24 without a free neighbour
		place(new int[] { 2, 7, 10, 11, 15, 19, 21, 23 }, new int[] { 1, 3, 4, 5, 8, 12, 14, 20 });
		// White's ninth piece goes on 24 and Black's on 22, written "9. G7 A7"; that click is
		// queued because it opens the modal game-over dialog.
		clickSquare(24);
		clickSquareLater(22);
		JDialog d = dialog(LanguageStrings.gameOverTitle);
		String message = (String) ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
		assertEquals(LanguageStrings.gameOverText + LanguageStrings.blackWinsText, message);
		press(d, "OK");
		String games = read("system/games.txt");
		assertTrue(games, games.contains("9. G7 A7 "));
	}
}
