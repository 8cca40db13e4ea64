import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import org.junit.Test;

/** Job 1: the splash, then the window with the settings of system/settings.mst applied. */
public class StartTest extends MasterHarness {

	@Test
	public void startAppliesSettingsAndPreselectedRules() throws Exception {
		copySystem();
		// The settings line is written after copySystem and before launch, so the launch reads
		// these values and not copied or default ones.
		ExperienceStore.writeFile("system/settings.mst", "30 weiss3.png schwarz3.png 2 *\n", "deutsch");
		launch();
		assertTrue(master.isShowing());
		assertEquals("Datei", master.getJMenuBar().getMenu(0).getText());
		assertEquals("Neues Spiel", master.okButton.getText());
		// Board number 2 and piece size 30 are the values given in the settings line written
		// above.
		assertEquals(2, master.board.getBoardNumber());
		assertEquals(30, master.board.getPieceSize());
		assertEquals(9, master.pieceTray.counts[1]);
		assertEquals("Welt-Muehlespiel-Dachverband", 2, ThinkingSolver.rulesVariant);
		assertEquals("system/expwmd.txt", ExperienceStore.activeExpPath);
		// All open windows are scanned; the test needs at least one SplashWindow to have been
		// created, and each one found must no longer be showing.
		Window[] ws = Window.getWindows();
		boolean splash = false;
		for (int i = 0; i < ws.length; i++)
			if (ws[i] instanceof SplashWindow) {
				splash = true;
				assertFalse("the splash is gone", ws[i].isShowing());
			}
		assertTrue(splash);
	}
}
