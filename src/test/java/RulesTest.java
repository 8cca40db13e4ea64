/*
 * Tests the engine in ThinkingSolver and GameController directly, without the window: move lists,
 * mill removals for each rules variant, Lasker moves while placing, win scores, draws by 60 moves
 * and by repetition, make and unmake, the search timer, and learning from experience files. Each
 * test starts from a reset engine under rules variant 2 with Lasker rules off, and positions are
 * set through MasterHarness.setBoard. moves() evaluates the position and turns the generated list
 * into from-to-removed strings, where a from of 0 is a placement and a removed of 0 is no removal.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: move generation, mills, win and draw, take back, experience files. */
public class RulesTest {

	@BeforeClass
	public static void files() throws Exception {
		// The system files are copied into the working directory and the hash keys are set up
		// once, before any test hashes a position or reads an experience file.
		MasterHarness.copySystem();
		ThinkingSolver.initHashKeys();
	}

	@Before
	public void newGame() {
		// Both fields are static, so a variant or Lasker setting left by an earlier test would
		// otherwise carry over.
		GameController.laskerRules = false;
		ThinkingSolver.rulesVariant = 2;
		ThinkingSolver.reset();
	}

	static void position(int[] white, int[] black, int whiteToPlace, int blackToPlace, int side) {
		MasterHarness.setBoard(white, black, whiteToPlace, blackToPlace, side);
	}

	/** The legal moves as "from-to-removed" strings, as the window gets them. */
	static Vector moves() {
		// evaluate runs before move generation; the moves then sit in moveList from index 1 up to
		// the count that pushMoves returns.
		ThinkingSolver.evaluate(false);
		int n = ThinkingSolver.pushMoves(1);
		Vector v = new Vector();
		for (int i = 1; i <= n; i++)
			v.add(ThinkingSolver.moveList[i][1] + "-" + ThinkingSolver.moveList[i][2] + "-" + ThinkingSolver.moveList[i][3]);
		return v;
	}

	@Test
	public void placingOnEveryEmptySquareAndMillsTakeOnlyFreePieces() {
		// The empty start offers one placement for each of the 24 squares.
		assertEquals(24, moves().size());
		position(new int[] { 1, 2 }, new int[] { 4, 22, 23, 24 }, 7, 5, 1);
		Vector v = moves();
		// Six squares are taken, leaving 18 empty. Square 3 closes the 1 2 3 mill, and its only
		// removal is the free piece on 4, so the count stays 18.
		assertEquals(18, v.size());
		assertTrue(v.contains("0-3-4"));
		assertFalse("a piece in a mill is protected", v.contains("0-3-22"));
		assertFalse("a mill must take", v.contains("0-3-0"));
		assertTrue(v.contains("0-5-0"));
		// With only the 22 23 24 mill left, all three black pieces become removable.
		position(new int[] { 1, 2 }, new int[] { 22, 23, 24 }, 7, 6, 1);
		v = moves();
		assertTrue("three left: the mill may go", v.contains("0-3-22") && v.contains("0-3-24"));
	}

	@Test
	public void movingGoesToEmptyNeighboursAndThreePiecesFly() {
		position(new int[] { 1, 5, 9, 16 }, new int[] { 2, 10, 22 }, 0, 0, 1);
		Vector v = moves();
		// White has four pieces, so only moves to empty neighbours count, and the piece on 1 has
		// none here.
		assertEquals(7, v.size());
		assertTrue(v.contains("5-4-0") && v.contains("5-6-0") && v.contains("5-8-0") && v.contains("9-8-0")
				&& v.contains("9-13-0") && v.contains("16-12-0") && v.contains("16-17-0"));
		assertFalse(v.contains("1-3-0"));
		ThinkingSolver.sideToMove = -1;
		v = moves();
		// Seven occupied squares leave 24 - 7 = 17 empty squares, each reachable from each of the
		// three black pieces.
		assertEquals("each of three pieces to each of 17 empty squares", 3 * 17, v.size());
		assertTrue(v.contains("22-15-0"));
	}

	@Test
	public void protectedMillPiecesFollowTheRulesVariant() {
		int[] white = { 1, 2, 15, 7, 8 };
		int[] black = { 22, 23, 24 };
		byte[] variants = { 1, 2, 0 };
		// Variant 1 lets the 22 23 24 mill go when Black has three left. Variants 2 and 0 keep it,
		// so closing 1 2 3 offers no removal there and the move is 15-3-0.
		for (int k = 0; k < 3; k++) {
			ThinkingSolver.rulesVariant = variants[k];
			position(white, black, 0, 0, 1);
			Vector v = moves();
			assertEquals("variant " + variants[k], variants[k] == 1, v.contains("15-3-23"));
			assertEquals("variant " + variants[k], variants[k] != 1, v.contains("15-3-0"));
		}
		// A fourth, free black piece on 12 is then the only target, even under variant 1.
		position(white, new int[] { 22, 23, 24, 12 }, 0, 0, 1);
		ThinkingSolver.rulesVariant = 1;
		Vector v = moves();
		assertTrue(v.contains("15-3-12"));
		assertFalse("four left: the mill stays", v.contains("15-3-23"));
	}

	@Test
	public void laskerMovesPiecesWhilePlacing() {
		// Both sides still have nine to place, so without Lasker rules the piece on 5 may not
		// move.
		position(new int[] { 5 }, new int[] { 20 }, 9, 9, 1);
		assertFalse(moves().contains("5-6-0"));
		GameController.laskerRules = true;
		Vector v = moves();
		assertTrue(v.contains("5-6-0") && v.contains("0-6-0"));
	}

	@Test
	public void twoPiecesOrNoMoveLoseTheGame() {
		position(new int[] { 1, 2 }, new int[] { 10, 11, 13, 20 }, 0, 0, 1);
		// Scores are from White's side: White with two pieces gives -999, and Black with two
		// pieces gives 999 even with Black to move.
		assertEquals(-999, ThinkingSolver.evaluate(false));
		position(new int[] { 10, 11, 13, 20 }, new int[] { 1, 2 }, 0, 0, -1);
		assertEquals(999, ThinkingSolver.evaluate(false));
		// white on 2 7 10 11 15 19 21 23 24 has no free neighbour
		position(new int[] { 2, 7, 10, 11, 15, 19, 21, 23, 24 }, new int[] { 1, 3, 4, 5, 8, 12, 14, 20, 22 }, 0, 0, 1);
		assertEquals(-999, ThinkingSolver.evaluate(false));
		// With Black to move, White's blockade is not scored as a loss, so the value stays above
		// -900.
		ThinkingSolver.sideToMove = -1;
		assertTrue(ThinkingSolver.evaluate(false) > -900);
	}

	@Test
	public void sixtyMovesWithoutCaptureAndThreefoldRepetitionDraw() {
		Vector record = ThinkingSolver.moveHistory;
		record.clear();
		// The 120 entries carry no capture and fill the 60-move window exactly.
		for (int i = 0; i < 120; i++)
			record.add(new Point((byte) 5, (byte) 6, (byte) 0));
		ThinkingSolver.historyIndex = 120;
		assertTrue(GameController.isDrawBy60Moves());
		((Point) record.elementAt(3)).ring = 7;
		assertFalse("a capture within the 60 moves", GameController.isDrawBy60Moves());
		ThinkingSolver.historyIndex = 119;
		assertFalse(GameController.isDrawBy60Moves());
		record.clear();
		BoardSet a = new BoardSet(new short[] { 0, 1, 0, 0, 0, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, (short) 1, (short) 0);
		BoardSet b = new BoardSet(new short[] { 0, 0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, (short) 1, (short) 0);
		// Entries 22 to 29 alternate a, b, a, b and so on. At historyIndex 25, a stands at 22 and
		// 24; at 27 it also stands at 26, making three.
		for (int i = 0; i < 30; i++)
			record.add(new Point((byte) 1, (byte) 2, (byte) 0, i < 22 ? new BoardSet() : i % 2 == 0 ? a : b, (short) 0, (byte) 1));
		ThinkingSolver.historyIndex = 25;
		assertFalse("twice", GameController.isRepetition());
		ThinkingSolver.historyIndex = 27;
		assertTrue("three times", GameController.isRepetition());
	}

	@Test
	public void takeBackRestoresBoardPiecesAndCounts() {
		position(new int[] { 1, 2, 15, 7, 8 }, new int[] { 22, 23, 24, 12 }, 0, 0, 1);
		ThinkingSolver.evaluate(false);
		// The board is cloned, not aliased, so the comparison after unmakeMove sees the old
		// squares.
		short[] before = (short[]) ThinkingSolver.board.clone();
		// Move slot 0 is filled by hand: from 15 to 3, closing 1 2 3 and removing the free black
		// piece on 12.
		ThinkingSolver.moveList[0][1] = 15;
		ThinkingSolver.moveList[0][2] = 3;
		ThinkingSolver.moveList[0][3] = 12;
		ThinkingSolver.makeMove(0);
		assertEquals(0, ThinkingSolver.board[12]);
		assertEquals(1, ThinkingSolver.ply);
		ThinkingSolver.unmakeMove(0);
		assertEquals(0, ThinkingSolver.ply);
		assertEquals(1, ThinkingSolver.sideToMove);
		for (int i = 1; i < 25; i++)
			assertEquals("square " + i, before[i], ThinkingSolver.board[i]);
		position(new int[] {}, new int[] {}, 9, 9, 1);
		ThinkingSolver.moveList[0][1] = 0;
		ThinkingSolver.moveList[0][2] = 5;
		ThinkingSolver.moveList[0][3] = 0;
		ThinkingSolver.makeMove(0);
		// Placing on square 5 writes 8 still to place into ply 1, while ply 0 keeps its 9.
		assertEquals("placed pieces are counted per ply", 8, ThinkingSolver.plyState[1][1]);
		assertEquals(9, ThinkingSolver.plyState[0][1]);
	}

	@Test
	public void anExpiredTimerStopsTheSearchAnInterruptedOneLeavesItAlone() throws Exception {
		ThinkingSolver.breakUp = false;
		// A long timer interrupted at once must leave breakUp false, while a 1 ms timer that runs
		// out must set it.
		Thread timer = new Thread(new TimeoutTask(100000));
		timer.start();
		timer.interrupt();
		timer.join();
		assertFalse(ThinkingSolver.breakUp);
		timer = new Thread(new TimeoutTask(1));
		timer.start();
		timer.join();
		assertTrue(ThinkingSolver.breakUp);
		ThinkingSolver.breakUp = false;
	}

	@Test
	public void aFinishedGameTeachesSearchedPositionsOnly() {
		ExperienceStore.selectExperienceFile(3);
		// This line count is the baseline for the "+2" checks below.
		int lines = ExperienceStore.loadExperience("system/explas.txt").size();
		learn((byte) 8, (short) 20);
		assertEquals("every fifth move of a quiet game", lines + 2, ExperienceStore.loadExperience("system/explas.txt").size());
		assertEquals("the record is cleared", 0, ThinkingSolver.moveHistory.size());
		// Compared with the first call's depth 8 and score 20, depth 6 alone or score 400 alone
		// each leave the file as it was.
		learn((byte) 6, (short) 20);
		learn((byte) 8, (short) 400);
		assertEquals("shallow or clear positions are not learned", lines + 2, ExperienceStore.loadExperience("system/explas.txt").size());
	}

	/** Saves the experience of a game of 30 moves with these search depths and scores. */
	static void learn(byte depth, short score) {
		ThinkingSolver.moveHistory.clear();
		for (int i = 0; i < 30; i++) {
			short[] squares = new short[25];
			// Each entry has one white piece on a square that cycles through 1..24, so entries 24
			// to 29 repeat squares 1 to 6.
			squares[1 + i % 24] = 1;
			ThinkingSolver.moveHistory.add(new Point((byte) 0, (byte) (1 + i % 24), (byte) 0, new BoardSet(squares, (short) 1, (short) 1), score, depth));
		}
		ExperienceStore.saveExperience();
	}

	@Test
	public void experienceLinesAreReadBackAndLearnedWithTheirSymmetries() {
		ExperienceStore.selectExperienceFile(1);
		position(new int[] { 1, 5 }, new int[] { 24 }, 7, 8, -1);
		int hash = ThinkingSolver.computeHash();
		// Saves the position just set with score -100; it is then read back as the last Point of
		// expwma.txt.
		ExperienceStore.saveCurrentMove((short) -100);
		Vector lines = ExperienceStore.loadExperience("system/expwma.txt");
		Point p = (Point) lines.lastElement();
		assertTrue(p.info.whiteBits[1] && p.info.whiteBits[5] && p.info.blackBits[24]);
		assertFalse(p.info.whiteBits[0] || p.info.blackBits[0] || p.info.whiteBits[2]);
		assertEquals(-100, p.offset);
		assertEquals(63, p.state);
		assertEquals(1, p.column);
		ThinkingSolver.loadBook();
		assertTrue(ThinkingSolver.experienceTable.contains(hash));
		assertEquals(-100, ThinkingSolver.experienceTable.get(hash).score);
		// White on 3 and 5 with Black on 22 mirrors White on 1 and 5 with Black on 24: A1 swaps
		// with G1, G7 with A7, and square 5 stays.
		position(new int[] { 3, 5 }, new int[] { 22 }, 7, 8, -1);
		assertTrue("the mirrored position", ThinkingSolver.experienceTable.contains(ThinkingSolver.computeHash()));
		// Black on 23 matches no symmetry of the learned position.
		position(new int[] { 3, 5 }, new int[] { 23 }, 7, 8, -1);
		assertFalse(ThinkingSolver.experienceTable.contains(ThinkingSolver.computeHash()));
	}
}
