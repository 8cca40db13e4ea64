/*
 * Launches after deleting the settings file, then checks the defaults: English menu, board 5,
 * derived piece size and 40-pixel images.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Job 1 on a first start, before system/settings.mst exists: the defaults apply. */
public class StartWithoutSettingsTest extends MasterHarness {

	@Test
	public void startWithoutSettingsUsesTheDefaults() throws Exception {
		copySystem();
		new File("system/settings.mst").delete();
		launch();
		assertTrue(master.isShowing());
		assertEquals("File", master.getJMenuBar().getMenu(0).getText());
		assertEquals(5, master.board.getBoardNumber());
		int[][] p = master.board.squarePositions;
		// The expected size is the second coordinate of square 2 minus that of square 5, less 9,
		// times 13 and then divided by 10 with integer truncation.
		assertEquals("scaled once by 1.3", (p[2][1] - p[5][1] - 9) * 13 / 10, master.board.getPieceSize());
		assertEquals(40, master.whiteImage.getHeight(null));
	}
}
