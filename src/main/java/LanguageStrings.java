/**
 * Holds every user-visible text as a public static String and switches the texts between German,
 * English and Dutch. All fields start empty, and each use method assigns only its own subset. Any
 * field a language leaves out keeps the text of the previously selected language, or stays empty
 * if no language has set it. Callers read the fields directly: ButtonPanel copies several into its
 * buttons at construction, while StatusPanel reads its texts on every paint. A later language
 * switch therefore reaches the status line but not buttons that were already built.
 */
public class LanguageStrings {

	/**
	 * Each field starts as an empty string, so code that reads a label before any use method runs
	 * gets empty text rather than null.
	 */
	public static String		textExperience = "";
	public static String			rulesTitleGerman = "";
	public static String			rulesTitleEnglish = "";
	public static String fileMenu = "";
	public static String newGameMenu = "";
	public static String rulesMenu = "";
	public static String languageMenu = "";
	public static String exitMenu = "";

	public static String controlMenu = "";

	/**
	 * moveButton and moveLabel hold the same German text; ButtonPanel uses moveLabel for its move
	 * button, not moveButton.
	 */
	public static String moveButton = "";
	public static String forwardButton = "";
	public static String takeBackButton = "";
	public static String demoGameButton = "";
	public static String aboutMasterMenu = "";
	public static String playingRulesMenu = "";
	public static String viewMenu = "";
	public static String boardMenu = "";
	public static String styleMenu = "";
	public static String blackWhiteLabel = "";
	public static String piecesMenu = "";
	public static String pieceSizeLabel = "";
	public static String pieceSizeMuchBigger = "";
	public static String pieceSizeBigger = "";
	public static String pieceSizeMuchSmaller = "";
	public static String pieceSizeSmaller = "";
	public static String classicStyle = "";
	public static String flummyStyle = "";
	public static String forWhite = "";
	public static String forBlack = "";
	public static String evalLost = "";
	public static String evalBad = "";
	public static String evalVeryBad = "";
	public static String evalEqual = "";
	public static String evalGood = "";
	public static String evalVeryGood = "";
	public static String evalWon = "";

	/**
	 * The prefix texts here and below end in a space, and the English pieceSizePrefix also starts
	 * with one, so a value can be appended directly.
	 */
	public static String pieceSizePrefix = "";
	public static String okLabel = "";
	public static String cancelLabel = "";
	public static String savePositionAs = "";
	public static String drawByRepetition = "";
	public static String draw50Moves = "";
	public static String autoResponse = "";
	public static String autoResponseOn = "";
	public static String autoResponseOff = "";
	public static String playingStyleLabel = "";
	public static String woodLightLabel = "";
	public static String woodDarkLabel = "";
	public static String stoneLabel = "";
	public static String redGreenLabel = "";
	public static String advancedLabel = "";
	public static String learnPositionHint = "";
	public static String randomFactorHint = "";
	public static String newGameTitle = "";
	/**
	 * The Alt rules titles equal rulesTitleEnglish and rulesTitleGerman, except that the German
	 * Alt form writes the association name without hyphens.
	 */
	public static String rulesTitleEnglishAlt = "";
	public static String rulesTitleGermanAlt = "";
	public static String demoLabel = "";
	public static String learnPositionLabel = "";
	public static String randomLabel = "";
	public static String randomOffLabel = "";
	public static String competitionLabel = "";
	public static String randomLowLabel = "";
	public static String randomMediumLabel = "";
	public static String randomHighLabel = "";
	public static String randomLevelPrefix = "";
	/**
	 * There are ten level fields; English and German fill all ten, Dutch only the first five.
	 */
	public static String levelBeginner1 = "";
	public static String levelBeginner2 = "";
	public static String levelBeginner3 = "";
	public static String levelAmateur1 = "";
	public static String levelAmateur2 = "";
	public static String levelAmateur3 = "";
	public static String levelPro = "";
	public static String levelPro3s = "";
	public static String levelPro8s = "";
	public static String levelPro30s = "";
	/**
	 * newGameButton, moveLabel, takeBackButton, learnMoveLabel and infoButton are read once by the
	 * ButtonPanel constructor. The JButton keeps the String it was given, so reassigning these
	 * fields later does not relabel existing buttons.
	 */
	public static String newGameButton = "";
	public static String infoButton = "";
	public static String moveLabel = "";
	public static String learnMoveLabel = "";
	public static String learnBadPositionText = "";
	public static String gameOverTitle = "";
	public static String gameOverText = "";
	public static String whiteWinsText = "";
	public static String blackWinsText = "";
	/**
	 * aboutText uses \n for line breaks and is shown with aboutTitle in ButtonPanel's information
	 * dialog.
	 */
	public static String aboutText = "";
	public static String aboutTitle = "";
	public static String rulesLinkText = "";
	/**
	 * thinkingText, yourTurnText, remisText and choosePieceText, along with drawByRepetition and
	 * draw50Moves, are read by StatusPanel.paint on each repaint.
	 */
	public static String thinkingText = "";
	public static String yourTurnText = "";
	public static String remisText = "";
	public static String choosePieceText = "";
	public static String winMessage = "";
	public static String loseMessage = "";

	public static String chancesPrefix = "";


	/**
	 * Assigns the German set. It leaves drawByRepetition, draw50Moves, okLabel, cancelLabel,
	 * autoResponseOn, autoResponseOff, the four piece-size change labels, learnBadPositionText and
	 * rulesLinkText untouched. After a switch from English, those fields keep their English text.
	 */
	public final static void useGerman() {

		textExperience = "Erfahrung";
		rulesTitleGerman = "Regeln: Welt-Mühlespiel-Dachverband";
		rulesTitleEnglish = "Regeln: World Merrills Association";

		playingStyleLabel = "Spielstil";
		woodLightLabel = "Holz hell";
		woodDarkLabel = "Holz dunkel";

		competitionLabel = "Wettkampf";
		randomLowLabel = "Kleiner Zufallsfaktor";
		randomMediumLabel = "Mittlerer Zufallsfaktor";
		randomHighLabel = "Hoher Zufallsfaktor";
		randomLevelPrefix = "Zufallsfaktor Stufe ";

		stoneLabel = "Stein";
		redGreenLabel = "Rot & Grün";
		advancedLabel = "Spezial";

		learnPositionHint = "Lerne Stellung...";
		learnPositionLabel = "Lerne Stellung";
		randomFactorHint = "Zufallsgrad...";
		newGameTitle = "Neue Partie";
		rulesTitleEnglishAlt = "Regeln: World Merrills Association";
		rulesTitleGermanAlt = "Regeln: Welt Mühlespiel Dachverband";
		demoLabel = "Demo";

		blackWhiteLabel = "Schwarz & Weiss";
		viewMenu = "Ansicht";
		boardMenu = "Brett";
		styleMenu = "Stil";
		piecesMenu = "Steine";
		savePositionAs = "Speichere Stellung als";
		evalLost = "AUSSICHTSLOS";
		evalBad = "SCHLECHTER";
		evalVeryBad = "MIESERABEL";
		evalEqual = "ETWA AUSGEGLICHEN";
		evalGood = "BESSER";
		evalVeryGood = "AUSSICHTSVOLL";
		evalWon = "GEWONNEN";
		forWhite = "für Weiss";
		forBlack = "für Schwarz";
		randomLabel = "Zufallsfaktor";
		classicStyle = "Klassisch";
		flummyStyle = "Flummy";
		pieceSizeLabel = "Spielsteingrösse ...";
		pieceSizePrefix = "Spielsteingröße ";
		autoResponse = "Autoantwort";

		fileMenu = "Datei";
		newGameMenu = "Neue Partie";
		rulesMenu = "Regeln";
		languageMenu = "Sprache";
		exitMenu = "Ende";
		controlMenu = "Befehle";
		moveButton = "Zieh!";
		forwardButton = "Zug vor";
		takeBackButton = "Zug Zurück";
		demoGameButton = "Demo-Partie";
		aboutMasterMenu = "Über Master";
		playingRulesMenu = "Mühle-Spielregeln";

		chancesPrefix = "Deine Chancen: ";
		winMessage = "Du gewinnst!";
		loseMessage = "Du verlierst!";

		// The German level names keep the English "level:" prefix.
		levelBeginner1 = "level: Anfänger 1";
		levelBeginner2 = "level: Anfänger 2";
		levelBeginner3 = "level: Anfänger 3";
		levelAmateur1 = "level: Amateur 1";
		levelAmateur2 = "level: Amateur 2";
		levelAmateur3 = "level: Amateur 3";
		levelPro = "level: Profi";
		levelPro3s = "level: Profi 3 s";
		levelPro8s = "level: Profi 8 s";
		levelPro30s = "level: Profi 30 s";
		newGameButton = "Neues Spiel";
		infoButton = "Info";
		moveLabel = "Zieh!";
		learnMoveLabel = "Lerne Zug";
		gameOverTitle = "Spiel vorbei!";
		gameOverText = "Die Partie ist zu Ende. ";
		whiteWinsText = "Weiss hat gewonnen !";
		blackWinsText = "Schwarz hat gewonnen !";
		aboutText = "Master 2.0 beta (c) Paul Muster\nNeueste Version gibt es auf www.master-muehle.example\nKritik, Anregungen und Verbesserungsvorschläge bitte an\nfeedback@master-muehle.example";
		aboutTitle = "Über das Programm";
		thinkingText = "Master denkt...";
		yourTurnText = "Du bist dran!";
		remisText = "Remis ?";
		choosePieceText = "Stein auswählen!";
	}


	/**
	 * Assigns the English set, the widest of the three: it sets every field except randomOffLabel,
	 * which none of the use methods assigns and which therefore stays empty.
	 */
	public final static void useEnglish(){

		textExperience = "Experience";

		rulesTitleGerman = "Rules: Welt-Mühlespiel-Dachverband";
		rulesTitleEnglish = "Rules: World Merrills Association";
		randomLabel = "Random Of Play";
		playingStyleLabel = "Playing Style";
		woodLightLabel = "Wood";
		woodDarkLabel = "Dark Wood";

		stoneLabel = "Stone";
		redGreenLabel = "Red & Green";
		advancedLabel = "Advanced";

		learnPositionHint = "Learn Position...";
		randomFactorHint = "Random Factor...";
		newGameTitle = "New Game";
		rulesTitleEnglishAlt = "Rules: World Merrills Association";
		rulesTitleGermanAlt = "Rules: Welt Mühlespiel Dachverband";
		demoLabel = "Autoplay";

		evalLost = "LOST";
		evalBad = "BAD";
		evalVeryBad = "VERY BAD";
		evalEqual = "NEARLY EQUAL";
		evalGood = "GOOD";
		evalVeryGood = "VERY GOOD";
		evalWon = "WON";
		// Unlike the German value, the English prefix starts with a space and ends with a colon
		// and a space.
		pieceSizePrefix = " Piece Size: ";

		competitionLabel = "Competition";
		randomLowLabel = "Low Randomizing";
		randomMediumLabel = "Medium Randomizing";
		randomHighLabel = "Much Randomizing";
		randomLevelPrefix = "Randomizing Level switched to ";

		learnPositionLabel = "Learn Position";
		savePositionAs = "Learn position as";
		drawByRepetition = "Draw by Repetition";
		draw50Moves = "Draw 50 Moves";
		autoResponse = "Auto Response";
		autoResponseOn = "Auto Response On";
		autoResponseOff = "Auto Response Off";

		forWhite = "for white";
		forBlack = "for black";
		blackWhiteLabel = "Black & White ";
		okLabel = "OK";
		cancelLabel = "Cancel";

		fileMenu = "File";
		newGameMenu = "New Game";
		rulesMenu = "Rules";
		languageMenu = "Language";
		exitMenu = "Exit";

		controlMenu = "Control";

		moveButton = "Move !";
		forwardButton = "Forward";
		takeBackButton = "Take Back";
		demoGameButton = "Autoplay";
		aboutMasterMenu = "About Master";
		playingRulesMenu = "Playing Rules";
		viewMenu = "View";
		boardMenu = "Board";
		styleMenu = "Theme";
		piecesMenu = "Pieces";
		pieceSizeLabel = "Size...";
		pieceSizeMuchBigger = "Much Bigger";
		pieceSizeBigger = "Bigger";
		pieceSizeMuchSmaller = "Much Smaller";
		pieceSizeSmaller = "Smaller";
		classicStyle = "Master Classic";
		flummyStyle = "Flummy";


		chancesPrefix = "Your Chances: ";
		winMessage = "YOU'LL WIN!";
		loseMessage = "YOU'LL LOSE!";

		levelBeginner1 = "level: Beginner 1";
		levelBeginner2 = "level: Beginner 2";
		levelBeginner3 = "level: Beginner 3";
		levelAmateur1 = "level: Amateur 1";
		levelAmateur2 = "level: Amateur 2";
		levelAmateur3 = "level: Amateur 3";
		levelPro = "level: Pro";
		levelPro3s = "level: Pro 3 s";
		levelPro8s = "level: Pro 8 s";
		levelPro30s = "level: Pro 30 s";
		newGameButton = "New Game";
		infoButton = "Info";
		moveLabel = "Move!";
		// learnMoveLabel is the text of ButtonPanel's prevButton; the English value pairs it with
		// learnBadPositionText below.
		learnMoveLabel = "Learn Bad Position";
		learnBadPositionText = "Learned this position as a bad one. I will avoid it.";
		gameOverTitle = "Game Over!";
		gameOverText = "The Game is over. ";
		whiteWinsText = "White wins !";
		blackWinsText = "Black wins !";
		aboutText = "Master 2.0 beta (c) 2004 by Paul Muster\nCheck www.master-muehle.example for more info, updates & other stuff.\nFeedback welcome feedback@master-muehle.example\nEngine: 21.11.04";
		rulesLinkText = "Check www.wordiq.com/definition/Mills or www.muehlespiel.ch for rules!";
		aboutTitle = "About Master";
		thinkingText = "Let me think...";
		yourTurnText = "Your turn!";
		remisText = "Remis ?";
		choosePieceText = "Choose a piece to remove!";
	}


	/**
	 * Assigns only 19 fields: the first five levels, the ButtonPanel labels except takeBackButton,
	 * the four game-over texts, the two about texts, and the StatusPanel texts other than the two
	 * draw texts. Every menu, evaluation and style text keeps the previous language's value, or
	 * stays empty if Dutch is selected first.
	 */
	public final static void useDutch(){



		// Dutch fills levelBeginner1 through levelAmateur2 with five successive level names, so a
		// field's Dutch text need not match its field name.
		levelBeginner1 = "niveau: Beginneling";
		levelBeginner2 = "niveau: Amateur";
		levelBeginner3 = "niveau: Gemiddeld";
		levelAmateur1 = "niveau: Professioneel";
		levelAmateur2 = "niveau: Genie";
		newGameButton = "Nieuw Spel";
		infoButton = "Info";
		moveLabel = "Zet!";
		learnMoveLabel = "Learn Move";
		gameOverTitle = "Game Over";
		gameOverText = "Spel vorbij, ";
		whiteWinsText = "wit wint !";
		blackWinsText = "zwart wint !";
		aboutText = "Master 2.0 beta (c) 2004 by Paul Muster\nCheck www.master-muehle.example for more info, updates & other stuff.\nFeedback welcome feedback@master-muehle.example";
		aboutTitle = "About Master";
		thinkingText = "Master denkt...";
		yourTurnText = "Jij bent!";
		remisText = "Remise ?";
		choosePieceText = "Verwijder een steen!";
	}
}
