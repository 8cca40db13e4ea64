/*
 * Checks that the language choice and display settings are written to system/settings.mst on exit
 * and read back. A SecurityManager installed for the whole class turns System.exit into a
 * SecurityException and counts the attempts, so the test JVM keeps running. exits() runs an action
 * on the event thread and reports whether exactly one exit was tried. The first settings line
 * holds piece size, piece images and board number, and the second holds the language.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 16 and 17: the language and the other settings are written on exit and read at the next start. */
public class ExitTest extends MasterHarness {

	/** Turns System.exit into an exception, so that the test JVM lives on. */
	static class NoExit extends SecurityManager {
		/**
		 * It is incremented in checkExit on the event thread and read on the test thread, hence
		 * volatile.
		 */
		volatile int exits;

		/**
		 * Both permission checks are left empty so that every permission other than exit is
		 * granted.
		 */
		public void checkPermission(Permission p) {
		}

		public void checkPermission(Permission p, Object context) {
		}

		public void checkExit(int status) {
			exits++;
			throw new SecurityException("exit " + status);
		}
	}

	static NoExit guard = new NoExit();

	@BeforeClass
	public static void open() throws Exception {
		start();
		// The guard is installed after start(), so the launch itself runs without it.
		System.setSecurityManager(guard);
	}

	@AfterClass
	public static void close() {
		System.setSecurityManager(null);
	}

	/** Runs an action that ends the program; returns whether it tried to exit. */
	static boolean exits(Runnable r) throws Exception {
		int before = guard.exits;
		try {
			// invokeAndWait wraps the SecurityException from checkExit in an
			// InvocationTargetException; any other cause fails the test.
			edt(r);
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause().toString(), e.getCause() instanceof SecurityException);
		}
		// This is true only when r caused exactly one exit attempt.
		return guard.exits == before + 1;
	}

	static String[] settings() {
		// The split accepts both LF and CRLF line endings.
		return read("system/settings.mst").split("\r?\n");
	}

	@Test
	public void languageIsSavedOnExitForTheNextStart() throws Exception {
		clickLater("Deutsch");
		JDialog d = dialog("Sprache umschalten");
		String message = (String) ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
		assertTrue(message, message.contains("Neustart"));
		press(d, "OK");
		assertEquals("until the next start", "File", LanguageStrings.fileMenu);
		assertTrue(exits(new Runnable() { public void run() { item(LanguageStrings.exitMenu).doClick(0); } }));
		assertEquals("deutsch", settings()[1]);
		assertEquals("deutsch", master.readLanguage());
	}

	@Test
	public void closingTheWindowWritesTheSettingsReadAtTheNextStart() throws Exception {
		click("Design");
		edt(new Runnable() { public void run() { master.board.setPieceSize(28); } });
		assertTrue(exits(new Runnable() { public void run() {
			master.dispatchEvent(new WindowEvent(master, WindowEvent.WINDOW_CLOSING));
		} }));
		assertEquals("28 weiss10.png schwarz10.png 1 *", settings()[0]);
		click("Master blue");
		// Switching to Master blue first shows that loadSettings, not the state already on screen,
		// brings back board 1 and size 28.
		edt(new Runnable() { public void run() { master.loadSettings(); } });
		assertEquals(1, master.board.getBoardNumber());
		assertEquals(28, master.board.getPieceSize());
	}
}
