/*
 * Exercises the settings that the menus and dialogs offer, against the running program: level
 * slider and level menu, playing style, rules variant, random factor, learn position, board and
 * piece look, help windows and a book move from an experience file. Most tests click menu items by
 * their text through the harness, then read static fields of ThinkingSolver, ExperienceStore and
 * GameController or the status line to see the effect. Tests that change the style or the rules
 * variant click back to Master² or to Welt-Mühlespiel-Dachverband, so later tests start from
 * those.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JSlider;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 9 to 13, 15, 18 and 19: the settings the menus and dialogs offer. */
public class MenuTest extends MasterHarness {

	@BeforeClass
	public static void open() throws Exception {
		start();
	}

	/**
	 * The value is set on the event thread, so the slider's change listeners run there as they do
	 * for a user drag.
	 */
	static void slide(final JSlider s, final int value) throws Exception {
		edt(new Runnable() { public void run() { s.setValue(value); } });
	}

	/**
	 * Searches the container tree depth first and returns the first JSlider found, or null when
	 * there is none.
	 */
	static JSlider slider(Container c) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof JSlider)
				return (JSlider) cs[i];
			JSlider s = cs[i] instanceof Container ? slider((Container) cs[i]) : null;
			if (s != null)
				return s;
		}
		return null;
	}

	@Test
	public void sliderAndLevelsMenuSetTimeDepthAndNoise() throws Exception {
		slide(master.slider, 3);
		assertEquals(3, ThinkingSolver.maxPlies);
		assertEquals(100, ThinkingSolver.timeLimit);
		assertEquals(127, ThinkingSolver.randomizer);
		click("Professional 8s");
		assertEquals("Level: PRO8s", status());
		// A synchronous repaint of the whole root pane runs before the next checks, so the values
		// must survive painting as well as the menu click.
		edt(new Runnable() { public void run() { master.getRootPane().paintImmediately(master.getRootPane().getBounds()); } });
		assertEquals("the menu's level holds when the window repaints", 7800, ThinkingSolver.timeLimit);
		assertEquals(63, ThinkingSolver.maxPlies);
		assertEquals(1, ThinkingSolver.randomizer);
		slide(master.slider, 1);
		assertEquals(1, ThinkingSolver.maxPlies);
	}

	@Test
	public void playingStyleIsConfirmedAndUsedForTheSearch() throws Exception {
		newGame();
		// The weight is read under the default style so the later check can show that a search
		// under Desperado leaves it unchanged afterwards.
		int material = ThinkingSolver.stoneWeight;
		click("Desperado");
		assertEquals(2, ThinkingSolver.strengthProfile);
		assertEquals("Playing Style changed to Desperado", status());
		// cancelButton makes the computer play for White, as the single white stone afterwards
		// shows.
		click(master.cancelButton);
		assertEquals(1, stones(1));
		assertEquals("weights restored after the search", material, ThinkingSolver.stoneWeight);
		click("Master\u00b2");
		assertEquals(0, ThinkingSolver.strengthProfile);
	}

	@Test
	public void rulesVariantSelectsRemovalRuleLaskerAndExperienceFile() throws Exception {
		click("World Merrills Association");
		assertEquals(1, ThinkingSolver.rulesVariant);
		assertEquals("system/expwma.txt", ExperienceStore.activeExpPath);
		assertEquals(LanguageStrings.rulesTitleEnglishAlt, status());
		click("Lasker - M\u00fchle");
		assertEquals(0, ThinkingSolver.rulesVariant);
		assertEquals("system/explas.txt", ExperienceStore.activeExpPath);
		// The finally block switches back to the default variant even when a Lasker check fails,
		// so later tests keep nine pieces a side.
		try {
			newGame();
			autoResponseOff();
			assertEquals("ten pieces each", 10, master.pieceTray.counts[1]);
			// White places on 5 and Black on 20, then White moves from 5 to 6 instead of placing,
			// which leaves White's count to place at 9 of 10.
			clickSquare(5);
			clickSquare(20);
			clickSquare(5);
			clickSquare(6);
			assertEquals("a move while placing", 1, ThinkingSolver.board[6]);
			assertEquals(0, ThinkingSolver.board[5]);
			assertEquals(9, ThinkingSolver.plyState[0][1]);
		} finally {
			click("Welt-M\u00fchlespiel-Dachverband");
		}
		assertEquals(2, ThinkingSolver.rulesVariant);
		assertEquals("system/expwmd.txt", ExperienceStore.activeExpPath);
		assertFalse(GameController.laskerRules);
		newGame();
		assertEquals(9, master.pieceTray.counts[1]);
	}

	@Test
	public void randomFactorDialogSetsTheRandomizingLevel() throws Exception {
		clickLater(LanguageStrings.randomFactorHint);
		JDialog d = dialog(LanguageStrings.randomLabel);
		slide(slider(d.getContentPane()), 3);
		press(d, "OK");
		assertEquals(3, ThinkingSolver.level);
		assertEquals(30, ThinkingSolver.randomizerRange);
		assertEquals(LanguageStrings.randomLevelPrefix + 3, status());
		clickLater(LanguageStrings.randomFactorHint);
		d = dialog(LanguageStrings.randomLabel);
		slide(slider(d.getContentPane()), 2);
		press(d, "OK");
		assertEquals(2, ThinkingSolver.level);
	}

	@Test
	public void learnPositionAppendsItToTheExperienceFileForTheSearch() throws Exception {
		newGame();
		clickSquare(5);
		// The hash is taken before the dialog opens, so it identifies the position that gets
		// learned.
		int position = ThinkingSolver.computeHash();
		String before = read(ExperienceStore.activeExpPath);
		clickLater(LanguageStrings.learnPositionHint);
		JDialog d = dialog(LanguageStrings.learnPositionLabel);
		slide(slider(d.getContentPane()), 7);
		press(d, "OK");
		String after = read(ExperienceStore.activeExpPath);
		assertTrue(after, after.startsWith(before));
		String line = after.substring(before.length());
		// The appended line is 50 binary digits starting with 1, then the fields 900 63 0 1 0 and
		// an asterisk.
		assertTrue(line, line.matches("1[01]{49} 900 63 0 1 0 \\*\\s*"));
		assertEquals("the square of the user's piece", "10", line.substring(10, 12));
		click(master.cancelButton);
		// The table is checked after the computer's move, by which time the appended line must
		// have reached the experience table.
		assertTrue("learned position known to the search", ThinkingSolver.experienceTable.contains(position));
	}

	@Test
	public void themeBoardPiecesAndSizeChangeTheLook() throws Exception {
		click("Simple ");
		assertEquals(3, master.board.getBoardNumber());
		assertEquals(40, master.board.getPieceSize());
		click("Master blue");
		assertEquals(8, master.board.getBoardNumber());
		Image white = master.board.whiteImage;
		click("Glass");
		assertNotSame(white, master.board.whiteImage);
		assertTrue(master.board.squarePositions[2][1] > master.board.squarePositions[5][1]);
		click(LanguageStrings.pieceSizeLabel);
		JDialog d = dialog(LanguageStrings.pieceSizePrefix);
		slide(slider(d.getContentPane()), 5);
		assertEquals(32, master.board.getPieceSize());
		click(d, "Default");
		// click(d, ...) only queues the button and returns, so the pause gives the Default action
		// time to run before the size is read.
		Thread.sleep(300);
		assertEquals(40, master.board.getPieceSize());
		// The dialog is disposed directly so that it does not stay open into later tests.
		d.dispose();
	}

	@Test
	public void helpShowsAboutWindowAndPlayingRules() throws Exception {
		click(LanguageStrings.aboutMasterMenu);
		final AboutWindow about = (AboutWindow) window(AboutWindow.class, null);
		edt(new Runnable() { public void run() {
			// A plain click at point 10,10 of the window is dispatched.
			about.dispatchEvent(new MouseEvent(about, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
		} });
		assertFalse("a click closes it", about.isDisplayable());
		click(LanguageStrings.playingRulesMenu);
		RulesFrame rules = (RulesFrame) window(RulesFrame.class, null);
		// The editor pane is reached as the first child of the first child of the content pane's
		// first child, so this lookup depends on that component layout of RulesFrame.
		JEditorPane text = (JEditorPane) ((Container) ((Container) rules.getContentPane().getComponent(0)).getComponent(0)).getComponent(0);
		assertTrue(text.getText(), text.getText().contains("Mills"));
		rules.dispose();
	}

	@Test
	public void bookMoveOfTheExperienceFileIsPlayed() throws Exception {
		// the start position, White to move: a depth-64 entry places on D2
		ExperienceStore.writeFile("system/expwmd.txt", "", "10000000000000000000000000000000000000000000000000 0 64 0 5 0 *");
		click("Welt-M\u00fchlespiel-Dachverband");
		newGame();
		assertTrue(ThinkingSolver.experienceTable.contains(ThinkingSolver.computeHash()));
		// The weight is recorded under the default style so that the later check can show the book
		// move left it unchanged.
		int threat = ThinkingSolver.doubleMillWeight;
		click("Desperado");
		click(master.cancelButton);
		assertEquals(1, ThinkingSolver.board[5]);
		assertEquals(LanguageStrings.textExperience, status());
		assertEquals("weights restored after a book move", threat, ThinkingSolver.doubleMillWeight);
		click("Master\u00b2");
	}
}
