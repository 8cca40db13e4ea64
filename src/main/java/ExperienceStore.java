import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Diese Klasse erlaubt das Speichern und Laden von Erfahrung
 * beim Spielen.
 */

public class ExperienceStore {

	/* Pfade auf die Dateien, in denen die Erfahrungen gespeichert werden */
	static String secondaryExpPath = "system/expwmd.txt";
	static String primaryExpPath = "system/expwma.txt";
	static String lastExpPath = "system/explas.txt";
	static String activeExpPath = "";

	// Felder-Permutation zum Transponieren des Brettes
	static byte[] transposeOrder = {
			0, 3, 15, 24, 6, 14, 21, 9,
			13, 18, 2, 5, 8, 17, 20, 23,
			7, 12, 16, 4, 11, 19, 1, 10,
			22};

	// Feld-Permutation zum Rotieren des Brettes
	static byte[] rotateOrder = {
			0, 7, 8, 9, 4, 5, 6, 1, 2, 3,
			12, 11, 10, 15, 14, 13, 22, 23, 24,
			19, 20, 21, 16, 17, 18};

	// Feld-Permutation zum Spiegeln des Brettes
	static byte[] mirrorOrder = {
			0, 22, 23, 24, 19, 20, 21, 16, 17, 18,
			10, 11, 12, 13, 14, 15, 7, 8, 9, 4,
			5, 6, 1, 2, 3};

	/**
	 * Waehlt aus den drei hier definierten Dateinamen die aktive
	 * Erfahrungsdatei aus.
	 * @param fileNo 1 - primaere Erfahrungsdatei
	 * 2 - sekundaere Erfahrungsdatei
	 * sonst - Erfahrungsdatei fuer zuletzt gespielte Partie
	 */
	public static final void selectExperienceFile(int fileNo) {
		// Any number other than 1 or 2 selects the last-game file; until called, the active path
		// is empty.
		if (fileNo == 1)
			activeExpPath = primaryExpPath;
		else if (fileNo == 2)
			activeExpPath = secondaryExpPath;
		else
			activeExpPath = lastExpPath;
	}

	/**
	 * Diese Funktion gibt eine transponierte Stellung zurück
	 * @param b die Ursprungsstellung
	 */
	public static final BoardSet transposeBoard(BoardSet b) {

		BoardSet c = new BoardSet();
		for (short i = 0; i < 25; i++) {
			// Transpose scatters (c[order[i]] = b[i]) while rotate and mirror gather (c[i] =
			// b[order[i]]); each table must be a permutation of 0 to 24.
			c.whiteBits[transposeOrder[i]] = b.whiteBits[i];
			c.blackBits[transposeOrder[i]] = b.blackBits[i];
		}

		return c;
	}

	/**
	 * Diese Funktion gibt eine gedrehte Stellung zurück
	 * @param b die Ursprungsstellung
	 */
	public static final BoardSet rotateBoard(BoardSet b) {

		BoardSet c = new BoardSet();
		for (short i = 0; i < 25; i++) {
			c.whiteBits[i] = b.whiteBits[rotateOrder[i]];
			c.blackBits[i] = b.blackBits[rotateOrder[i]];
		}

		return c;
	}

	/**
	 * Diese Funktion gibt eine gespiegelte Stellung zurück
	 * @param b die Ursprungsstellung
	 */
	public static final BoardSet mirrorBoard(BoardSet b) {

		BoardSet c = new BoardSet();
		for (short i = 0; i < 25; i++) {
			c.whiteBits[i] = b.whiteBits[mirrorOrder[i]];
			c.blackBits[i] = b.blackBits[mirrorOrder[i]];
		}

		return c;
	}

	/**
	 * Mit der Funktion <b>formatMove</b> wird ein Zug in ein
	 * String-Objekt umgewandelt, das das Speichern von Erfahrung in
	 * Dateien ermöglicht.
	 * @param obj Objekt der Klasse Point
	 * @return String,der alle Informationen zu obj enthält
	 */
	public static final String formatMove(Point obj) {
		// Layout read back by loadExperience: 50 characters, white then black bit per square 0 to
		// 24, then offset, state, row, column and ring, each followed by a space, ending in "*".
		String s = "";
		for (short i = 0; i < 25; i++) {
			if (obj.info.whiteBits[i])
				s = s + "1";
			else
				s = s + "0";
			if (obj.info.blackBits[i])
				s = s + "1";
			else
				s = s + "0";
		}
		s = s + " ";
		s = s + obj.offset;
		s = s + " ";
		s = s + obj.state;
		s = s + " ";
		s = s + obj.row;
		s = s + " ";
		s = s + obj.column;
		s = s + " ";
		s = s + obj.ring;
		s = s + " *";
		return s;
	}

	/**
	 * Nach Ende der Partie werden ausgewaehlte Stellungen der Zugliste
	 * in die aktive Erfahrungsdatei aufgenommen.
	 */
	public final static void saveExperience() {

		// Erfahrung wird nur bei level <= 2 und moveIndex 0 gespeichert
		if (ThinkingSolver.level > 2 || ThinkingSolver.strengthProfile != 0)
			return;

		// Spielmodus wurde gewechselt
		if (GameController.rulesSwitched) {
			DebugLog.logLine("Playing Mode switched - No experience to save");
			return;
		}

		DebugLog.logLine("Speichere Erfahrung in " + activeExpPath);

		ThinkingSolver.experienceTable.clear();
		// The table is refilled by loadBook before the loop checks positions against it.
		ThinkingSolver.loadBook();

		// Variablen fuer das Erfahrungsspeichern
		String primaryString; // bisheriger Inhalt der Erfahrungsdatei
		String newString; // Neue Erfahrung in speicherbarer Form

		int cnt = ThinkingSolver.moveHistory.size() - 1; // letzter Index der Zugliste
		int i; // Zugzaehler
		int j; // Farbumschalter
		// Raised before the first position, so the first position passing the filters is saved.
		int lastLearned = 4; // Durchlaeufe seit der letzten gelernten Stellung

		int prevValue; // Bewertung zwei Halbzuege zuvor

		// Nur ein Eintrag in der Zugliste: nichts zu lernen
		if (cnt == 0)
			return;

		Point pMrXAct = null; // aktueller Zug der Stellungsschleife

		// Schleife fuer alle gespeicherten Halbzuege
		for (i = 5; (i * 2 + 3) < cnt;) {
			// Raised before use, so the first pair read is 12 and 13. With 20 entries (cnt 19)
			// pairs 12-13, 14-15, 16-17 are read; 18 and 19 never are.
			i++;
			lastLearned++;
			for (j = 0; j < 2; j++) {

				// Same side, two half-moves earlier.
				prevValue = ((Point) ThinkingSolver.moveHistory.elementAt((i * 2) + j - 2)).offset;
				pMrXAct = (Point) ThinkingSolver.moveHistory.elementAt((i * 2) + j);

				// Nur Stellungen mit state >= 7 werden abgespeichert
				if (pMrXAct.state < 7)
					continue;

				// Stellungen mit Bewertungen zwischen 150 und 900 (Betrag)
				// oder ueber 900 werden nicht gelernt
				if ((pMrXAct.offset > 150) && (pMrXAct.offset < 900))
					continue;

				if (pMrXAct.offset > 900)
					continue;

				if ((pMrXAct.offset < -150) && (pMrXAct.offset > -900))
					continue;

				if (pMrXAct.offset < -900)
					continue;

				// ohne Stellung nichts zu speichern
				if (pMrXAct.info == null)
					continue;

				int saveFlag = 0; // Stellung speichern?
				int endFlag = 0; // Auswertung danach beenden?

				// Wurde die Stellung schon frueher gelernt?
				if (ThinkingSolver.experienceTable.contains(ThinkingSolver.hashOf(pMrXAct.info)))
					if (pMrXAct.state < 60) {
						DebugLog.logLine("Lerne bereits gelernte Stellung");
						lastLearned = 0;
						saveFlag = 1;
					}

				// Pruefung auf taeuschendes Boardset
				if ((prevValue > -100) && ((prevValue - pMrXAct.offset) > 15)) {
					DebugLog.logLine("Entt\u00e4uschende Bewertung");
					lastLearned = 0;
					saveFlag = 1;
					endFlag = 1;
				}

				// Lange keine Stellung mehr gelernt
				if (lastLearned > 4) {
					DebugLog.logLine("Lange nichts mehr gelernt");
					lastLearned = 0;
					saveFlag = 1;
				}

				// Abspeichern der Stellung
				if (saveFlag == 1) {

					// aktive Erfahrungsdatei lesen
					primaryString = readFile(activeExpPath);

					// Formatisieren des aktuellen Objektes
					newString = formatMove(pMrXAct);

					// Wiedergabe der zu speichernden Daten
					DebugLog.logLine((i + 1) + ". Zug: " + formatMove(pMrXAct));

					/* Abspeichern des Zuges */
					writeFile(activeExpPath, primaryString, newString);

					// nach enttaeuschender Bewertung wird die Auswertung beendet
					if (endFlag == 1) {
						// 999 fails the loop condition, so break leaves both loops.
						i = 999;
						break;
					}
				}
			}
		}

		// Loeschen der aktuellen Partie
		ThinkingSolver.moveHistory.removeAllElements();
	}

	/**
	 * Erfahrungsdatei aus einer Datei laden
	 * @param fileName Dateiname
	 * @return Vector, in den die Erfahrungsdaten eingetragen wurden
	 */
	public final static Vector loadExperience(String fileName) {
		DebugLog.logLine("Lade Erfahrung aus " + fileName);

		Vector points = new Vector();
		BufferedReader inFile = null;
		String line;

		try {
			// A missing file yields an empty vector; malformed lines throw unchecked exceptions
			// out of the method.
			inFile = new BufferedReader(new FileReader(fileName));

			while ((line = inFile.readLine()) != null) {
				Point p = new Point();

				// Stellung aus String herauslesen
				for (short j = 0; j < 25; j++) {
					short k = (short) (2 * j);
					if (line.substring(k, k + 1).compareTo("1") == 0)
						p.info.whiteBits[j] = true;
					else
						p.info.whiteBits[j] = false;
					if (line.substring(k + 1, k + 2).compareTo("1") == 0)
						p.info.blackBits[j] = true;
					else
						p.info.blackBits[j] = false;
				}
				// Skips past the 50 bit characters to the first space.
				line = line.substring(line.indexOf(" ") + 1);

				// Offset herauslesen
				p.offset = (short) Integer.parseInt(line.substring(0, line.indexOf(" ")));
				line = line.substring(line.indexOf(" ") + 1);
				p.state = (byte) Integer.parseInt(line.substring(0, line.indexOf(" ")));
				line = line.substring(line.indexOf(" ") + 1);
				p.row = (byte) Integer.parseInt(line.substring(0, line.indexOf(" ")));
				line = line.substring(line.indexOf(" ") + 1);
				p.column = (byte) Integer.parseInt(line.substring(0, line.indexOf(" ")));
				line = line.substring(line.indexOf(" ") + 1);
				p.ring = (byte) Integer.parseInt(line.substring(0, line.indexOf(" ")));
				line = line.substring(line.indexOf(" ") + 1);
				points.add(p);
			}

		} catch (IOException e) {
			System.out.println(" Exception: " + e);
		} finally {
			try {
				inFile.close();
			} catch (Exception ignored) {
			}

		}

		return points;
	}


	/**
	 * Schreiben von Daten in das Dateisystem
	 * @param destPath Pfad zur Datei
	 * @param srcString1 erster String
	 * @param srcString2 zweiter String
	 */
	public final static void writeFile(String destPath, String srcString1, String srcString2) {
		PrintWriter outFile = null;
		try {
			// FileWriter truncates, so srcString1 must hold the whole old content; a null
			// srcString1 is printed as "null".
			outFile = new PrintWriter(new FileWriter(destPath));

			// Daten in Datei speichern
			outFile.print(srcString1);
			outFile.println(srcString2);

		} catch (IOException e) {
			System.out.println(" IOException " + e);
		} finally {
			if (outFile != null)
				try {
					outFile.close();
				} catch (Exception ignored) {
				}

		}
	}

	/**
	 * Laden von Daten aus dem Dateisystem in einen String
	 * @param filePath Pfad zur Datei
	 * @return String mit dem Inhalt
	 */
	public final static String readFile(String filePath) {
		// ohne Pfad kein Inhalt
		if (filePath == null)
			return null;

		byte bloc[] = {};

		// read in the content of the file as a byte block
		File file = new File(filePath);
		DataInputStream inputStream = null;
		try {
			// A missing file leaves bloc empty, so the result is an empty string, not null.
			inputStream = new DataInputStream(new FileInputStream(file));
			bloc = new byte[(int) file.length()];
			inputStream.readFully(bloc);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Decoded with the platform default charset.
		return (new String(bloc));
	}

	/**
	 * Speichern der Partie und der Bewertungen in Textdatei
	 * @param filePath der Speicherort
	 */
	public final static void savePgnGame(String filePath) {
		if (filePath == null)
			return;
		// Shorter games are not written, and historyIndex is then not reset.
		if (ThinkingSolver.historyIndex < 18)
			return;
		String zuvorSpeichern = readFile(filePath);
		PrintWriter outFile = null;
		try {
			outFile = new PrintWriter(new FileWriter(filePath));

			// A new file therefore starts with two empty lines.
			outFile.println(zuvorSpeichern);
			outFile.println("");
			int w, s, sc;
			w = ThinkingSolver.timeLimit;
			s = ThinkingSolver.maxPlies;
			sc = ThinkingSolver.randomizer;
			outFile.print("(" + w + "/" + s + "/" + sc + ")");

			if (GameController.lastTurn == 1)
				outFile.print(" Master vs MrX");
			else
				outFile.print(" MrX vs Master");
			// sideToMove -1 writes "1-0".
			if (ThinkingSolver.sideToMove == -1)
				outFile.print(" 1-0 ");
			else
				outFile.print(" 0-1 ");
			if (GameController.result == 0)
				outFile.print("(" + (-ThinkingSolver.sideToMove * ThinkingSolver.evaluate(false)) + ")");
			outFile.println("");

			for (int i = 0; i < ThinkingSolver.historyIndex; i++) {
				// Move number before each even index: 0 gives "1. ", 2 gives "2. ".
				if ((i % 2) == 0)
					outFile.print((i / 2 + 1) + ". ");
				Point p = (Point) ThinkingSolver.moveHistory.elementAt(i);
				outFile.print(ThinkingSolver.formatMove(p.row, p.column, p.ring));
				if (p.state != 0)
					outFile.print("(" + p.offset + "/" + p.state + ") ");
			}
		} catch (IOException e) {
			System.out.println(" IOException " + e);
		} finally {
			if (outFile != null)
				try {
					outFile.close();
				} catch (Exception e) {
				}
		}
		// Reset even when writing failed.
		ThinkingSolver.historyIndex = 0;
	}

	/**
	 * Diese Funktion speichert einen einzelnen Zug in der
	 * aktuellen Erfahrungsdatei
	 * @param standOffCount Wert, der mit dem Zug gespeichert wird
	 */
	public final static void saveCurrentMove(short standOffCount) {
		// Variablen fuer das Erfahrungsspeichern
		String zuvorSpeichern; // alte Erfahrungen aus der aktiven Datei
		String zuspeichern; // Neue Erfahrung in speicherbarer Form
		// Formatisieren des aktuellen Objektes
		BoardSet bs = new BoardSet(ThinkingSolver.board, (short) ThinkingSolver.sideToMove,
				(short) ThinkingSolver.plyState[ThinkingSolver.ply][1]);
		// Written through formatMove, so loadExperience can read it back.
		zuspeichern = formatMove(new Point((byte) 0, (byte) 1, (byte) 0, bs, standOffCount, (byte) 63));

		zuvorSpeichern = readFile(activeExpPath);
		// Abspeichern des Zuges
		writeFile(activeExpPath, zuvorSpeichern, zuspeichern);
	}
}
