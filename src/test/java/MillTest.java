/*
 * Checks mill closing by clicks with auto response off, so that the user moves both sides. After
 * the from and to clicks, the move waits in awaitingCapture without changing the board; a click on
 * a removable enemy piece then plays it together with the removal. Under World Merrills
 * Association rules a mill piece may go when the opponent has three left, and here that ends the
 * game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3: closing a mill and choosing the piece to remove. */
public class MillTest extends MasterHarness {

	@BeforeClass
	public static void open() throws Exception {
		start();
		newGame();
		autoResponseOff();
	}

	@Test
	public void severalPiecesCanGoThenTheClickedOneIsRemovedButNotAProtectedOne() throws Exception {
		click("Welt-M\u00fchlespiel-Dachverband");
		// white G4-G1 closes A1 D1 G1; black C4 and C5 are free, A7 D7 G7 stand in a mill
		position(new int[] { 1, 2, 15, 7, 8 }, new int[] { 22, 23, 24, 12, 16 }, 0, 0, 1);
		clickSquare(15);
		clickSquare(3);
		assertEquals(1, ThinkingSolver.awaitingCapture);
		assertTrue("choose a piece", master.statusPanel.choosePiece);
		assertEquals("nothing played yet", 0, ThinkingSolver.board[3]);
		// Square 22 stands in the A7 D7 G7 mill while 12 and 16 are free, so this click is refused
		// and the capture stays pending.
		clickSquare(22);
		assertEquals("a mill piece is protected", -1, ThinkingSolver.board[22]);
		assertEquals(1, ThinkingSolver.awaitingCapture);
		clickSquare(12);
		assertEquals(0, ThinkingSolver.board[12]);
		assertEquals(1, ThinkingSolver.board[3]);
		assertEquals(0, ThinkingSolver.board[15]);
		assertEquals(-1, ThinkingSolver.sideToMove);
		assertEquals(4, stones(-1));
	}

	@Test
	public void worldRulesLetAMillPieceGoWhenOnlyThreeAreLeft() throws Exception {
		click("World Merrills Association");
		position(new int[] { 1, 2, 15, 7, 8 }, new int[] { 22, 23, 24 }, 0, 0, 1);
		clickSquare(15);
		clickSquare(3);
		assertEquals(1, ThinkingSolver.awaitingCapture);
		// Removing one of three pieces leaves Black with two and opens the modal game-over dialog,
		// so the click is queued and OK is pressed afterwards.
		clickSquareLater(23);
		press(dialog(LanguageStrings.gameOverTitle), "OK");
		assertEquals(0, ThinkingSolver.board[23]);
		assertEquals(1, ThinkingSolver.board[3]);
		assertEquals(2, stones(-1));
	}
}
