/*
 * Drives the Demo Game command and checks that play by the computer for both sides comes to an end
 * and the window responds again. The first test polls the event thread and dismisses each
 * game-over dialog, then checks that no computer move is pending and that games.txt holds at most
 * one " vs " record. The second seeds a move history two entries short of 120, so autoplay must
 * stop with a draw after two moves and write the game once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 7: the computer plays both sides until the game ends, and the window answers again. */
public class AutoplayTest extends MasterHarness {

	/**
	 * This is set by a runnable on the event thread and read by the test thread, hence volatile.
	 */
	static volatile boolean answered;

	@Test
	public void autoplayEndsAndGivesTheWindowBack() throws Exception {
		start();
		newGame();
		clickLater(LanguageStrings.demoGameButton);
		long end = System.currentTimeMillis() + 400000;
		boolean gameOver = false;
		answered = false;
		while (!answered && System.currentTimeMillis() < end) {
			// The runnable runs only when the event thread is free, so answered turning true shows
			// that the event queue is served again, not just that no dialog is open.
			SwingUtilities.invokeLater(new Runnable() { public void run() { answered = gameOverShowing() == null; } });
			Thread.sleep(1000);
			JDialog d = gameOverShowing();
			if (d != null) {
				gameOver = true;
				press(d, "OK");
			}
		}
		assertTrue("the window answers again", answered);
		assertFalse(GameController.computerPending);
		String games = read("system/games.txt");
		// indexOf and lastIndexOf agree both for a single " vs " and for none, where both are -1.
		assertEquals("written at most once", games.indexOf(" vs "), games.lastIndexOf(" vs "));
		String s = status();
		assertTrue(s + " " + master.statusPanel.remis, gameOver || master.statusPanel.remis || master.statusPanel.repetitionDraw
				|| master.statusPanel.fiftyMoveDraw);
		// It is either 0 after the written game was reset, or past the 18 placing moves of nine
		// pieces a side.
		assertTrue(ThinkingSolver.historyIndex == 0 || ThinkingSolver.historyIndex > 18);
	}

	@Test
	public void aDrawBySixtyMovesEndsAutoplay() throws Exception {
		start();
		newGame();
		position(new int[] { 1, 6, 12, 20, 18 }, new int[] { 3, 8, 13, 22, 19 }, 0, 0, 1);
		// 118 moves without a capture: the second move of Autoplay draws
		ThinkingSolver.moveHistory.clear();
		for (int i = 0; i < 118; i++)
			ThinkingSolver.moveHistory.add(new Point((byte) 5, (byte) 6, (byte) 0, new BoardSet(), (short) 50, (byte) 1));
		ThinkingSolver.historyIndex = 118;
		// The part count grows by one with each record written, so the last assertion checks for
		// exactly one new record.
		int written = read("system/games.txt").split(" vs ").length;
		clickLater(LanguageStrings.demoGameButton);
		answered = false;
		for (int i = 0; i < 60 && !answered; i++) {
			SwingUtilities.invokeLater(new Runnable() { public void run() { answered = gameOverShowing() == null; } });
			Thread.sleep(500);
		}
		assertTrue(answered);
		assertTrue(master.statusPanel.fiftyMoveDraw);
		assertFalse(GameController.computerPending);
		assertEquals("two moves, then the draw", 1, ThinkingSolver.sideToMove);
		assertEquals("no move after the game was written", 0, ThinkingSolver.historyIndex);
		assertEquals("written once", written + 1, read("system/games.txt").split(" vs ").length);
	}

	static JDialog gameOverShowing() {
		return (JDialog) showing(JDialog.class, LanguageStrings.gameOverTitle);
	}
}
