/*
 * Plays through the real window: placing and moving by board clicks, the Move! command, Take Back
 * and the Auto Response toggle. newGame() leaves the user with White on an empty board and the
 * computer answering, so a user click is followed by the computer's reply before clickSquare
 * returns. After each step the tests check the board, the tray counts, moveHistory and
 * historyIndex.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 2, 4, 6 and 14: moves by click, Move!, Take Back, Auto Response. */
public class PlayTest extends MasterHarness {

	@BeforeClass
	public static void open() throws Exception {
		start();
	}

	@Test
	public void placingByClickIsAnsweredByTheComputer() throws Exception {
		newGame();
		clickSquare(5);
		assertEquals(1, ThinkingSolver.board[5]);
		assertEquals(1, master.board.squareState[5]);
		assertEquals("the computer answered", 1, stones(-1));
		assertEquals(1, ThinkingSolver.sideToMove);
		assertEquals("white tray", 8, master.pieceTray.counts[1]);
		assertEquals("black tray", 8, master.pieceTray.counts[2]);
		assertEquals(2, ThinkingSolver.moveHistory.size());
		assertTrue(status(), status().startsWith(LanguageStrings.chancesPrefix));
	}

	@Test
	public void firstMoveOfANewGameIsNotTakenForTheLastOne() throws Exception {
		newGame();
		// cancelButton has the computer play White's first piece.
		click(master.cancelButton);
		int last = 0;
		// The loop records where a computer-started game put White's stone and presses New Game
		// until the user starts on an empty board; the first pass sees the board left by the
		// cancel click.
		for (int i = 0; i < 40 && (last == 0 || stones(1) != 0); i++) {
			for (int s = 1; s < 25; s++)
				if (ThinkingSolver.board[s] == 1)
					last = s;
			click(master.okButton);
		}
		assertEquals(0, stones(1));
		// Clicking the square of the previous game's computer stone must place a piece and draw a
		// reply, so the click is not matched against that old last move.
		clickSquare(last);
		assertEquals(1, ThinkingSolver.board[last]);
		assertEquals(1, stones(1));
		assertEquals(1, stones(-1));
	}

	@Test
	public void movingAndFlyingByClick() throws Exception {
		newGame();
		autoResponseOff();
		position(new int[] { 1, 5, 9, 16 }, new int[] { 2, 10, 22 }, 0, 0, 1);
		// Square 20 is not reachable from 9 by a side of four pieces, so this click pair leaves
		// the board as it was.
		clickSquare(9);
		clickSquare(20);
		assertEquals("no jump for a side of four", 0, ThinkingSolver.board[20]);
		assertEquals(1, ThinkingSolver.board[9]);
		clickSquare(5);
		clickSquare(6);
		assertEquals(0, ThinkingSolver.board[5]);
		assertEquals(1, ThinkingSolver.board[6]);
		assertEquals(-1, ThinkingSolver.sideToMove);
		// Black has three pieces, so the move from 22 to 15 need not go to a neighbour.
		clickSquare(22);
		clickSquare(15);
		assertEquals("black flies with three", -1, ThinkingSolver.board[15]);
		assertEquals(0, ThinkingSolver.board[22]);
	}

	@Test
	public void moveButtonAndMenuPlayForTheSideToMove() throws Exception {
		newGame();
		click(master.cancelButton);
		assertEquals(1, stones(1));
		assertEquals(-1, ThinkingSolver.sideToMove);
		click(LanguageStrings.moveButton);
		assertEquals(1, stones(-1));
		assertEquals(1, ThinkingSolver.sideToMove);
		assertEquals(2, ThinkingSolver.historyIndex);
	}

	@Test
	public void takeBackUndoesTheLastMoveOnBoardTraysAndRecord() throws Exception {
		newGame();
		clickSquare(5);
		int reply = 0;
		for (int i = 1; i < 25; i++)
			if (ThinkingSolver.board[i] == -1)
				reply = i;
		// exitButton takes back only the computer's reply; the Take Back item below then undoes
		// White's placement, which brings historyIndex from 1 to 0.
		click(master.exitButton);
		assertEquals(0, ThinkingSolver.board[reply]);
		assertEquals(0, master.board.squareState[reply]);
		assertEquals(1, ThinkingSolver.board[5]);
		assertEquals(-1, ThinkingSolver.sideToMove);
		assertEquals(9, master.pieceTray.counts[2]);
		assertEquals(1, ThinkingSolver.historyIndex);
		click(LanguageStrings.takeBackButton);
		assertEquals(0, stones(1));
		assertEquals(9, master.pieceTray.counts[1]);
		assertEquals(0, ThinkingSolver.historyIndex);
	}

	@Test
	public void autoResponseStopsAndResumesTheComputer() throws Exception {
		newGame();
		click(LanguageStrings.autoResponse);
		assertEquals(LanguageStrings.autoResponseOff, status());
		clickSquare(5);
		assertEquals("no answer", 0, stones(-1));
		// This places a black piece by hand; with the computer's reply after square 1, that makes
		// the two black stones counted below.
		clickSquare(8);
		click(LanguageStrings.autoResponse);
		assertEquals(LanguageStrings.autoResponseOn, status());
		clickSquare(1);
		assertEquals("answered again", 2, stones(-1));
	}
}
