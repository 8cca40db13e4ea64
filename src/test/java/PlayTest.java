import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 2: a move by click, and the computer's answer. */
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
		assertEquals("white tray", 8, master.renderer.counts[1]);
		assertEquals("black tray", 8, master.renderer.counts[2]);
		assertEquals(2, ThinkingSolver.moveHistory.size());
	}
}
