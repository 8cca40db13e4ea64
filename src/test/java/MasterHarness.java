import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Starts the real program once per test JVM in a scratch working directory
 * (target/scratch, a fresh copy of the shipped system/ folder) and drives it
 * the way a user does: menu items and buttons by doClick, board squares by
 * mouse clicks at their coordinates.
 */
public class MasterHarness {

	/**
	 * Shared by all test classes in the JVM. start reuses it.
	 */
	static Master master;

	/** Copies the shipped system/ files into the working directory, then starts Master. */
	static Master start() throws Exception {
		// The program is started only once per JVM.
		if (master != null)
			return master;
		copySystem();
		return launch();
	}

	static void copySystem() throws Exception {
		// The source folder comes from the system property master.system, with a relative default.
		File from = new File(System.getProperty("master.system", "../../system"));
		File to = new File("system");
		to.mkdirs();
		// If the folder is missing, listFiles returns null and the loop throws.
		File[] files = from.listFiles();
		for (int i = 0; i < files.length; i++)
			Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Starts the program as Master.main does and waits for its window. */
	static Master launch() throws Exception {
		master = new Master();
		// Waits up to 10 seconds (100 x 100 ms) and goes on even if the window is not yet showing.
		for (int i = 0; i < 100 && !master.isShowing(); i++)
			Thread.sleep(100);
		// Level 1 is a one-ply search, so the computer answers quickly.
		edt(new Runnable() { public void run() { master.slider.setValue(1); } });
		return master;
	}

	static void edt(Runnable r) throws Exception {
		// Blocks until r has run on the event thread. Its exceptions arrive wrapped in
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks the menu item with this text and waits for its action to end. */
	static void click(String text) throws Exception {
		click(item(text));
	}

	/** Clicks a button and waits for its action to end. */
	static void click(final AbstractButton b) throws Exception {
		// A press time of 0 makes the click return without a delay.
		edt(new Runnable() { public void run() { b.doClick(0); } });
	}

	/** Clicks a menu item that opens a modal dialog: returns at once. */
	static void clickLater(String text) throws Exception {
		final AbstractButton b = item(text);
		// A modal dialog would hold invokeAndWait until it closed, so the click is only queued.
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(0); } });
	}

	static AbstractButton item(String text) {
		AbstractButton b = find(master.getJMenuBar(), text);
		if (b == null)
			throw new AssertionError("no item " + text);
		return b;
	}

	static AbstractButton find(Container c, String text) {
		// A JMenu keeps its items in its popup, hence getMenuComponents. The search is depth-first
		// and returns the first match.
		Component[] cs = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// JMenus are never matched, so a menu and an item with the same text resolve to the
			// item.
			if (cs[i] instanceof AbstractButton && !(cs[i] instanceof JMenu) && text.equals(((AbstractButton) cs[i]).getText()))
				return (AbstractButton) cs[i];
			if (cs[i] instanceof Container) {
				AbstractButton b = find((Container) cs[i], text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Clicks the centre of a board square (1..24). */
	static void clickSquare(int square) throws Exception {
		edt(squareClick(square));
	}

	static Runnable squareClick(final int square) {
		return new Runnable() { public void run() {
			BoardPanel b = master.board;
			// A synthetic left click at the square's stored centre, as the board's mouse listener
			// receives it.
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
					b.squarePositions[square][0], b.squarePositions[square][1], 1, false, MouseEvent.BUTTON1));
		} };
	}

	/** Waits for a visible dialog whose title starts with this text. */
	static JDialog dialog(String title) throws Exception {
		return (JDialog) window(JDialog.class, title);
	}

	/** Waits for a visible window of this kind (and, for a dialog, title). */
	static Window window(Class kind, String title) throws Exception {
		// Polls for up to 10 seconds, then fails.
		for (int n = 0; n < 100; n++) {
			Window w = showing(kind, title);
			if (w != null)
				return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + kind.getName() + " " + title);
	}

	static Window showing(Class kind, String title) {
		Window[] ws = Window.getWindows();
		for (int i = 0; i < ws.length; i++)
			if (kind.isInstance(ws[i]) && ws[i].isShowing() && (title == null || ((JDialog) ws[i]).getTitle().startsWith(title)))
				return ws[i];
		return null;
	}

	/** Clicks a button of a dialog and waits until the dialog is gone. */
	static void press(JDialog d, String text) throws Exception {
		click(d, text);
		// Waits up to 10 seconds for the dialog to disappear.
		for (int i = 0; i < 100 && d.isShowing(); i++)
			Thread.sleep(100);
	}

	static void click(Container c, String text) throws Exception {
		final AbstractButton b = find(c instanceof JDialog ? ((JDialog) c).getRootPane() : c, text);
		if (b == null)
			throw new AssertionError("no button " + text);
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(0); } });
	}

	/** New Game until the user has White on an empty board, with the computer answering. */
	static void newGame() throws Exception {
		// The starting side is random. New Game is repeated up to 40 times until the user has
		// White on an empty board.
		for (int i = 0; i < 40; i++) {
			click(master.okButton);
			if (stones(1) == 0 && ThinkingSolver.sideToMove == 1)
				return;
		}
		throw new AssertionError("the computer always started");
	}

	static int stones(int colour) {
		int n = 0;
		// Squares are 1..24, so index 0 is not counted.
		for (int i = 1; i < 25; i++)
			if (ThinkingSolver.board[i] == colour)
				n++;
		return n;
	}

	/**
	 * Sets up a position (white and black squares, pieces still to place, side to
	 * move) and shows it, as the program does after a move.
	 */
	static void position(int[] white, int[] black, int whiteToPlace, int blackToPlace, int side) throws Exception {
		setBoard(white, black, whiteToPlace, blackToPlace, side);
		edt(new Runnable() { public void run() {
			ThinkingSolver.updateDisplay();
			ThinkingSolver.saveBoardState();
		} });
	}

	/** The same position in the engine only. */
	static void setBoard(int[] white, int[] black, int whiteToPlace, int blackToPlace, int side) {
		for (int i = 1; i < 25; i++)
			ThinkingSolver.board[i] = 0;
		for (int i = 0; i < white.length; i++)
			ThinkingSolver.board[white[i]] = 1;
		for (int i = 0; i < black.length; i++)
			ThinkingSolver.board[black[i]] = -1;
		ThinkingSolver.plyState[0][1] = (byte) whiteToPlace;
		ThinkingSolver.plyState[0][2] = (byte) blackToPlace;
		ThinkingSolver.plyState[0][3] = 0;
		ThinkingSolver.plyState[0][4] = 0;
		// Set to 1 only when neither side has pieces left to place.
		ThinkingSolver.plyState[0][5] = (byte) (whiteToPlace == 0 && blackToPlace == 0 ? 1 : 0);
		ThinkingSolver.sideToMove = (byte) side;
		ThinkingSolver.ply = 0;
	}

	/** Clicks a square whose move may open a modal dialog: returns at once. */
	static void clickSquareLater(int square) {
		SwingUtilities.invokeLater(squareClick(square));
	}

	/** The status line under the board. */
	static String status() throws Exception {
		// statusText is read by reflection because the test cannot reach it directly.
		java.lang.reflect.Field f = BoardPanel.class.getDeclaredField("statusText");
		f.setAccessible(true);
		return (String) f.get(master.board);
	}

	/** Turns Auto Response off, so that clicks play both sides. */
	static void autoResponseOff() throws Exception {
		click(LanguageStrings.autoResponse);
		// The item toggles. If pendingTurn is still non-zero after one click, it is clicked again.
		if (GameController.pendingTurn != 0)
			click(LanguageStrings.autoResponse);
	}

	static String read(String path) {
		return ExperienceStore.readFile(path);
	}
}
