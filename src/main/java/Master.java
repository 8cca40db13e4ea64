/*
 * Builds and runs the main window of a Mill board game. The constructor reads the language from a
 * settings file, sets up ThinkingSolver and GameController state, lays out the board and side
 * panel, applies saved settings and builds the menu bar, in that order. Images come from a
 * graphics folder on the classpath through openResource and loadImage, which blocks until each
 * image is decoded. Settings live in system/settings.mst: saveSettings writes a space-separated
 * line that loadSettings parses back, and readLanguage takes the language from the second line.
 * interruptForMenu waits for a running think-ahead thread, then refreshes the status, tray counts
 * and display.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;

/***************************************************************************************
 * Master						 															
 *************************************************************************************** 
 * TOP-LEVEL CLASS.                                                            		
 ***************************************************************************************
 * Master is the top-level window of the Mill game program.
 */
public class Master extends JFrame {

	// main components
    BoardPanel         		board;
    /**
     * Receives new piece images from updateImages along with the board, so it must be non-null
     * whenever updateImages runs, including the first call from loadSettings.
     */
    PieceTrayPanel      	pieceTray;
    ControlPanel        	sidePanel;
    ButtonPanel        		buttonPanel;

    JButton            		okButton;
    JButton            		cancelButton;
    JButton            		nextButton;
    JButton            		prevButton;
    JButton             	resetButton;
    JButton            		exitButton;
    JPanel             		panel;
    JSlider				slider;
    LevelLabel				levelLabel;
    StatusPanel				statusPanel;

    // default graphics files for piece images
    private String 			whiteFileName = "weiss10.png";
    /**
     * Both names are relative to the graphics folder on the classpath; loadSettings and
     * updateImages replace them, and saveSettings writes the current values back.
     */
    private String 			blackFileName = "schwarz10.png";

    // initial language (english, german or dutch)
    String 				language = readLanguage();
    
    // content pane of this frame
    Container 				contentPane;

    // piece images
    Image 			whiteImage;
    /**
     * Set by loadImage, and null when the named resource cannot be found.
     */
    Image 			blackImage;

    // window layout settings
    private int				margin = 10;
    private int				startLevel = 1;
    /**
     * Initial frame size in pixels, applied in the constructor before the components are added and
     * before the window is centred.
     */
    private int				frameWidth = 510;
    private int				frameHeight = 460;

    // set to 1 once the constructor has finished
        public int 			ready = 0;
    
    /**
     * One shared background colour for the frame and the side panel.
     */
    Color background = new Color(210, 210, 254);

    
    /**
	 * Construct the application
	 */
	public Master () {
		// set window title
		super("Master 2.1 c't-Edition");

		ThinkingSolver.debugOutput = false;
		// The splash window gets a reference to this frame and runs on its own thread, so it
		// proceeds alongside the rest of this constructor.
		SplashWindow splash = new SplashWindow(this);
		(new Thread(splash)).start();

		this.setBackground(background);
		
		// setup strings according to language
		if (language.equals("english")) LanguageStrings.useEnglish();
		else if (language.equals("dutch")) LanguageStrings.useDutch();
		else if (language.equals("deutsch")) LanguageStrings.useGerman();
		
		// set frame icon
		this.setIconImage(this.loadImage("icon32.png"));
		
		// load piece images
		whiteImage = loadImage(whiteFileName);
		blackImage = loadImage(blackFileName);

		// quit this program if window closes
    		this.addWindowListener(new ExitListener (this));
    		// Fetched once and reused to add both the board and the side panel.
    		contentPane = this.getContentPane();
		// Hash keys are set up before the solver is reset. The Dachverband rule variant installed
		// just below matches the rules menu item that createMenuBar preselects.
		ThinkingSolver.initHashKeys();
		ThinkingSolver.reset();
		GameController.setLevel((byte)7);
        ThinkingSolver.level = ThinkingSolver.defaultLevel;
        ThinkingSolver.setRulesVariant(ThinkingSolver.dachverbandVariant);

		/****************************************************************
		 * Add the interface components. The center is the board.
		 ****************************************************************/
		this.setBackground(background);
		// The size is set before centring below, which reads getWidth and getHeight.
		this.setSize(new Dimension(frameWidth,frameHeight));
		// Created before the board and given this frame; its layout is set a few lines below.
		sidePanel = new ControlPanel(this);
		board = new BoardPanel(this);
		board.setLocation(20, 20);
		// Added without a constraint, so the content pane's default BorderLayout puts the board in
		// the centre.
		contentPane.add(board);
		// Registers the board as the controller's view before the first
		// ThinkingSolver.updateDisplay call at the end of the constructor.
		GameController.setView(board);

		// insert side panel on the east of the window
		BoxLayout boxLayout = new BoxLayout(sidePanel, BoxLayout.Y_AXIS);
		// A BoxLayout must be built for the same container it lays out, here sidePanel, so its
		// children stack from top to bottom.
		sidePanel.setLayout(boxLayout);
		sidePanel.setBackground(background);
		contentPane.add(sidePanel, BorderLayout.EAST);

		// allow to move pieces on the board window
		BoardClickListener waiter = new BoardClickListener(board);
		// Mouse clicks on the board go to this listener, which is given the board it serves.
		board.addMouseListener(waiter);

		// Needs the board to exist, because it takes the board's current piece size and board
		// number as defaults and then pushes the values it read back into the board.
		loadSettings();
		// Runs after the LanguageStrings setup at the top of the constructor, because most menu
		// labels are read from LanguageStrings when the items are created. A language other than
		// english, dutch or deutsch leaves LanguageStrings unchanged.
		createMenuBar();

		Dimension screenSize = getToolkit().getScreenSize();
		// Centres the frame horizontally and places it a third of the way down. For a 1920 by 1080
		// screen and a 510 by 460 frame: x = (1920 - 510) / 2 = 705 and y = (1080 - 460) / 3 =
		// 206.
		setLocation((screenSize.width - getWidth())/2, (screenSize.height - getHeight())/3);
		
		/****************************************************************
		 * Finally, draw the first board and save it as the start
		 * position.
		 ****************************************************************/
		ThinkingSolver.updateDisplay();
		ThinkingSolver.saveBoardState();
		// Set only as the constructor's last step, after the start position has been saved.
		ready = 1;
		
	} // end constructor

	
	/**
	 * Creates the menu bar.
	 */
    private void createMenuBar () {
		// the listener for menu entry selection events
		MenuListener menuListener = new MenuListener(this);
		
		// add menu bar
    		JMenuBar menuBar = new JMenuBar();

    		// add File menu, always needed
		JMenu fileMenu2 = new JMenu(LanguageStrings.fileMenu);
		// This is the File menu that gets added to the bar. It holds New Game, the Rules and
		// Language submenus and Exit, split by separators.
		JMenu fileMenu = new JMenu(LanguageStrings.fileMenu);
		JMenuItem newGameMenu = new JMenuItem(
			LanguageStrings.newGameMenu, new ImageIcon(loadImage("newgame16.png")));
		newGameMenu.addActionListener(menuListener);


		// select another variant of these rules?
		JMenu rulesMenu = new JMenu(LanguageStrings.rulesMenu);
		// Radio items in one ButtonGroup are mutually exclusive, so only one rule variant can be
		// checked at a time.
		ButtonGroup rulesGroup = new ButtonGroup();
			JRadioButtonMenuItem worldVariant = new JRadioButtonMenuItem ("World Merrills Association");
			worldVariant.addActionListener(menuListener);
			JRadioButtonMenuItem germanVariant = new JRadioButtonMenuItem ("Welt-M\u00fchlespiel-Dachverband");
			germanVariant.addActionListener(menuListener);
			// Preselected to match the Dachverband variant that the constructor installs in
			// ThinkingSolver.
			germanVariant.setSelected(true);
			JRadioButtonMenuItem laskerVariant = new JRadioButtonMenuItem ("Lasker - M\u00fchle");
			laskerVariant.addActionListener(menuListener);
		    rulesGroup.add(worldVariant);
		    rulesGroup.add(germanVariant);
		    rulesGroup.add(laskerVariant);

		// select another language for GUI
		ButtonGroup languageGroup = new ButtonGroup();
		// Only Deutsch and English are offered here, and neither starts selected.
		JMenu languageMenu = new JMenu(LanguageStrings.languageMenu);
			JRadioButtonMenuItem deutsch = new JRadioButtonMenuItem("Deutsch");
			deutsch.addActionListener(menuListener);
			JRadioButtonMenuItem english = new JRadioButtonMenuItem("English");
			english.addActionListener(menuListener);

		JMenuItem exitMenu = new JMenuItem(
			LanguageStrings.exitMenu, new ImageIcon(loadImage("exit16.png")));
		exitMenu.addActionListener(menuListener);
		
		languageGroup.add(deutsch);
		languageGroup.add(english);

		fileMenu.add(newGameMenu);
		fileMenu.addSeparator();

		rulesMenu.add(worldVariant);
		rulesMenu.add(germanVariant);
		rulesMenu.add(laskerVariant);
		fileMenu.add(rulesMenu);
		languageMenu.add(deutsch);
		languageMenu.add(english);
		fileMenu.add(languageMenu);
		fileMenu.addSeparator();
		fileMenu.add(exitMenu);
		menuBar.add(fileMenu);


		// add Control menu, always needed
		JMenu controlMenu = new JMenu(LanguageStrings.controlMenu);
		// Move and take-back carry icons; demo game sits below a separator.
		JMenuItem moveMenu = new JMenuItem(
			LanguageStrings.moveButton, new ImageIcon(loadImage("move16.png")));
		moveMenu.addActionListener(menuListener);
		JMenuItem forwardMenu = new JMenuItem(
			LanguageStrings.forwardButton);
		forwardMenu.addActionListener(menuListener);
		JMenuItem takeBackMenu = new JMenuItem(
			LanguageStrings.takeBackButton, new ImageIcon(loadImage("ups16.png")));
		takeBackMenu.addActionListener(menuListener);
		JMenuItem demoGame = new JMenuItem(
			LanguageStrings.demoGameButton, new ImageIcon(loadImage("autoplay16.png")));
		demoGame.addActionListener(menuListener);
		controlMenu.add(moveMenu);
		controlMenu.add(takeBackMenu);
		controlMenu.addSeparator();
		controlMenu.add(demoGame);
		menuBar.add(controlMenu);

		// a drop-down menu for playing levels
		JMenu levelMenu = new JMenu("Levels");
			// Level labels are fixed English text, not LanguageStrings, so they stay the same
			// whatever language is chosen.
			JMenuItem beginner1 = new JMenuItem("Beginner 1");
			JMenuItem beginner2 = new JMenuItem("Beginner 2");
			JMenuItem beginner3 = new JMenuItem("Beginner 3");
			JMenuItem amateur1 = new JMenuItem("Amateur 1");
			JMenuItem amateur2 = new JMenuItem("Amateur 2");
			JMenuItem amateur3 = new JMenuItem("Amateur 3");
			JMenuItem pro1 = new JMenuItem("Professional 1s");
			JMenuItem pro5 = new JMenuItem("Professional 3s");
			JMenuItem pro20 = new JMenuItem("Professional 8s");
			JMenuItem pro90 = new JMenuItem("Professional 30s");
			beginner1.addActionListener(menuListener);
			beginner2.addActionListener(menuListener);
			beginner3.addActionListener(menuListener);
			amateur1.addActionListener(menuListener);
			amateur2.addActionListener(menuListener);
			amateur3.addActionListener(menuListener);
			pro1.addActionListener(menuListener);
			pro5.addActionListener(menuListener);	
			pro20.addActionListener(menuListener);
			pro90.addActionListener(menuListener);	
		levelMenu.add(beginner1);
		levelMenu.add(beginner2);
		levelMenu.add(beginner3);
		levelMenu.add(amateur1);
		levelMenu.add(amateur2);
		levelMenu.add(amateur3);
		levelMenu.add(pro1);
		levelMenu.add(pro5);
		levelMenu.add(pro20);
		levelMenu.add(pro90);
		menuBar.add(levelMenu);

        // add playing style menu to menu bar
        JMenu playingStyleMenu = new JMenu(LanguageStrings.playingStyleLabel);

        // create menu and buttons for pre-defined playing styles
        ButtonGroup styleGroup1 = new ButtonGroup();
        // The five playing styles form one exclusive group, with Master² checked at start.
        JRadioButtonMenuItem master2Button = new JRadioButtonMenuItem("Master\u00b2");
		master2Button.addActionListener(menuListener);
        JRadioButtonMenuItem defensiveButton = new JRadioButtonMenuItem("Safety First");
		defensiveButton.addActionListener(menuListener);	
        JRadioButtonMenuItem desperadoButton = new JRadioButtonMenuItem("Desperado");
		desperadoButton.addActionListener(menuListener);
        JRadioButtonMenuItem beginnerButton = new JRadioButtonMenuItem("Offensive");
		beginnerButton.addActionListener(menuListener);
        JRadioButtonMenuItem professionalButton = new JRadioButtonMenuItem("Brute Force");
		professionalButton.addActionListener(menuListener);
        master2Button.setSelected(true);
        styleGroup1.add(master2Button);
        styleGroup1.add(defensiveButton);
        styleGroup1.add(desperadoButton);
        styleGroup1.add(beginnerButton);
        styleGroup1.add(professionalButton);
    
        playingStyleMenu.add(master2Button);
        playingStyleMenu.add(defensiveButton);
        playingStyleMenu.add(desperadoButton);
        playingStyleMenu.add(beginnerButton);
        playingStyleMenu.add(professionalButton);

        // finish creating menu, add to menu bar
        menuBar.add(playingStyleMenu);

		// add View menu, always needed
		JMenu viewMenu = new JMenu(LanguageStrings.viewMenu);
		// The View menu itself also registers the shared listener, in addition to its submenu
		// items.
		viewMenu.addActionListener(menuListener);

		// add piece style menu
		JMenu styleMenu = new JMenu(LanguageStrings.styleMenu);
        // Simple and black-and-white are exclusive choices within this submenu.
        ButtonGroup pieceStyle = new ButtonGroup();
        JRadioButtonMenuItem simpleStyle = new JRadioButtonMenuItem ("Simple ");
        simpleStyle.addActionListener(menuListener);
        JRadioButtonMenuItem bwStyle = new JRadioButtonMenuItem(LanguageStrings.blackWhiteLabel);
        bwStyle.addActionListener(menuListener);
        pieceStyle.add(simpleStyle);
        pieceStyle.add(bwStyle);
		styleMenu.add(simpleStyle);
		styleMenu.add(bwStyle);
		viewMenu.add(styleMenu);
		
		// add board style menu
		JMenu boardMenu = new JMenu(LanguageStrings.boardMenu);
        ButtonGroup boardStyle = new ButtonGroup();
			JRadioButtonMenuItem masterBlue = new JRadioButtonMenuItem ("Master blue");
			masterBlue.addActionListener(menuListener);
			JRadioButtonMenuItem design = new JRadioButtonMenuItem ("Design");
			design.addActionListener(menuListener);
        JRadioButtonMenuItem woodLight = new JRadioButtonMenuItem(LanguageStrings.woodLightLabel);
        woodLight.addActionListener(menuListener);
		JRadioButtonMenuItem woodDark = new JRadioButtonMenuItem(LanguageStrings.woodDarkLabel);
		woodDark.addActionListener(menuListener);
        JRadioButtonMenuItem woodMedium = new JRadioButtonMenuItem(LanguageStrings.stoneLabel);
        woodMedium.addActionListener(menuListener);
			JRadioButtonMenuItem blackWhite = new JRadioButtonMenuItem ("Black & White");
			blackWhite.addActionListener(menuListener);
			JRadioButtonMenuItem bMUEd = new JRadioButtonMenuItem ("m\u00b2");
			bMUEd.addActionListener(menuListener);
	    	JRadioButtonMenuItem threeDBoard = new JRadioButtonMenuItem ("3D");
	    	threeDBoard.addActionListener(menuListener);
	// Group order and menu order differ. The menu shows items in the order of the boardMenu.add
	// calls, so Master blue appears last. No board item starts selected.
	boardStyle.add(masterBlue);
	boardStyle.add(design);
        boardStyle.add(woodLight);
        boardStyle.add(woodDark);
        boardStyle.add(woodMedium);
	    boardStyle.add(blackWhite);
		boardStyle.add(bMUEd);
	    boardStyle.add(threeDBoard);
	boardMenu.add(design);
		boardMenu.add(woodLight);
        boardMenu.add(woodDark);
        boardMenu.add(woodMedium);
	boardMenu.add(blackWhite);
	boardMenu.add(bMUEd);
	    boardMenu.add(threeDBoard);
	    boardMenu.add(masterBlue);

		// add piece style menu
		JMenu pieceStyleMenu = new JMenu(LanguageStrings.piecesMenu);
		pieceStyleMenu.addActionListener(menuListener);
		JMenuItem pieceScale = new JMenuItem(LanguageStrings.pieceSizeLabel);
		pieceScale.addActionListener(menuListener);

        // Classic is added to the menu first even though Simple joined the group first. No piece
        // style starts selected.
        ButtonGroup pieceGroup = new ButtonGroup();
			JRadioButtonMenuItem simplePieces = new JRadioButtonMenuItem ("Simple");
			simplePieces.addActionListener(menuListener);
        JRadioButtonMenuItem classicPieces = new JRadioButtonMenuItem(LanguageStrings.classicStyle);
        classicPieces.addActionListener(menuListener);
		JRadioButtonMenuItem flummyPieces = new JRadioButtonMenuItem(LanguageStrings.flummyStyle);
		flummyPieces.addActionListener(menuListener);
			JRadioButtonMenuItem glassPieces = new JRadioButtonMenuItem ("Glass");
			glassPieces.addActionListener(menuListener);
			JRadioButtonMenuItem plasticPieces = new JRadioButtonMenuItem ("Plastic");
			plasticPieces.addActionListener(menuListener);
			JRadioButtonMenuItem metalPieces = new JRadioButtonMenuItem ("Metal");
			metalPieces.addActionListener(menuListener);
	    	JRadioButtonMenuItem roulette = new JRadioButtonMenuItem ("Roulette");
	    	roulette.addActionListener(menuListener);
	    	JRadioButtonMenuItem smallroulette = new JRadioButtonMenuItem ("Roulette small");
	    	smallroulette.addActionListener(menuListener);
	    	JRadioButtonMenuItem mt = new JRadioButtonMenuItem ("Platin");
	    	mt.addActionListener(menuListener);
	    	JRadioButtonMenuItem newmaster = new JRadioButtonMenuItem ("New Master");
	    	newmaster.addActionListener(menuListener);
	    	JRadioButtonMenuItem redgreen = new JRadioButtonMenuItem(LanguageStrings.redGreenLabel);
	    	redgreen.addActionListener(menuListener);
			JRadioButtonMenuItem threeDPieces = new JRadioButtonMenuItem ("3D Only");
			threeDPieces.addActionListener(menuListener);
	    pieceGroup.add(simplePieces);
            pieceGroup.add(classicPieces);
	    pieceGroup.add(flummyPieces);
	    pieceGroup.add(glassPieces);
	    pieceGroup.add(plasticPieces);
	    pieceGroup.add(metalPieces);
		pieceGroup.add(roulette);
		pieceGroup.add(smallroulette);
		pieceGroup.add(mt);
			pieceGroup.add(newmaster);
			pieceGroup.add(redgreen);
	    	pieceGroup.add(threeDPieces);
		pieceStyleMenu.add(classicPieces);
		pieceStyleMenu.add(simplePieces);
	    pieceStyleMenu.add(flummyPieces);
	    pieceStyleMenu.add(glassPieces);
	    pieceStyleMenu.add(plasticPieces);
	    pieceStyleMenu.add(metalPieces);
		pieceStyleMenu.add(roulette);
		pieceStyleMenu.add(smallroulette);
		pieceStyleMenu.add(mt);
			pieceStyleMenu.add(newmaster);
			pieceStyleMenu.add(redgreen);
	    	pieceStyleMenu.add(threeDPieces);

		// The piece-size item sits below a separator, outside the piecePieces radio group, so
		// choosing it does not clear the checked style.
		pieceStyleMenu.addSeparator();
		pieceStyleMenu.add(pieceScale);
		viewMenu.add(boardMenu);
		viewMenu.add(pieceStyleMenu);

		menuBar.add(viewMenu);
		// add Advanced Menu
		JMenu advancedMenu = new JMenu(LanguageStrings.advancedLabel);
		JMenuItem learnPosition = new JMenuItem(
			LanguageStrings.learnPositionHint, new ImageIcon(loadImage("learn16.png")));
		learnPosition.addActionListener(menuListener);
		JMenuItem randomFactor = new JMenuItem(
			LanguageStrings.randomFactorHint, new ImageIcon(loadImage("zufall16.png")));
		randomFactor.addActionListener(menuListener);
		// A checkbox outside any group, checked at start and toggled independently of the other
		// items.
		JCheckBoxMenuItem learnAutoReply = new JCheckBoxMenuItem(LanguageStrings.autoResponse);
		learnAutoReply.addActionListener(menuListener);
		learnAutoReply.setSelected(true);
		advancedMenu.add(learnPosition);
		advancedMenu.add(randomFactor);
		advancedMenu.add(learnAutoReply);
		menuBar.add(advancedMenu);
			
		// add Help menu, always needed
		JMenu helpMenu = new JMenu("?");
		JMenuItem licenseMenu = new JMenuItem(
			LanguageStrings.aboutMasterMenu, new ImageIcon(loadImage("aboutmaster16.png")));
		licenseMenu.addActionListener(menuListener);
		JMenuItem helpRulesMenu = new JMenuItem(
			LanguageStrings.playingRulesMenu, new ImageIcon(loadImage("setrules16.png")));
		helpRulesMenu.addActionListener(menuListener);
		helpMenu.add(licenseMenu);
		helpMenu.add(helpRulesMenu);
		menuBar.add(helpMenu);

    	// Installs the finished bar on the frame; every menu was added to menuBar before this
    	// call.
    	setJMenuBar(menuBar);
    } // end createMenuBar


	/**
	 * Reload image files.
	 * @param white a white piece image file
	 * @param black a black piece image file
	 */
    public final void updateImages(String white, String black) {
		// The names are stored first so that a later saveSettings writes the new choice. Then both
		// images are decoded, and the same Image objects are passed to the board and the piece
		// tray.
		whiteFileName = white;
		blackFileName = black;
		whiteImage = loadImage(whiteFileName);
		blackImage = loadImage(blackFileName);
		board.setPieceImages(whiteImage, blackImage);
		pieceTray.setImages(whiteImage, blackImage);
    } // end updateImages


	/**
	 * Loads a PNG file and waits until loading has finished.
	 * @param filename the image file name
	 * @return the loaded Image, or null if the resource is missing
 	 */
      public final Image loadImage(String filename) {
	// Stays null when the resource cannot be opened, and that null is what the method returns.
	Image img = null;
	// read buffer
	byte buf[] = {};
	int numRead;
	
	// read file into byte array
	InputStream stream = openResource("graphics/" + filename);
	if (stream != null) {
	    // Fixed 1024-byte chunk that each read fills before its bytes are appended to buf.
	    byte temp[] = new byte[1024];
	    do {
		// Reset before each read so that a read which throws leaves 0 and ends the loop rather
		// than appending stale bytes.
		numRead = 0;
		try {
		    numRead = stream.read(temp); 
		} // end try
		catch (IOException e) {
		    e.printStackTrace();
		} // end catch
		// Each chunk grows buf by copying. For a 2500-byte file the reads return 1024, 1024 and
		// 452, giving buf lengths of 1024, 2048 and 2500; the next read returns -1, which breaks
		// the loop.
		if (numRead > 0) {
		    // expand temporary buffer
		    byte newbuf[] = new byte[buf.length+numRead];
		    System.arraycopy(buf, 0, newbuf, 0, buf.length);
		    System.arraycopy(temp, 0, newbuf, buf.length, numRead);
		    buf = newbuf;
		} // end if
		else {
		    break;
		} // end else
	    } // end do
	    while (true);
	    
	    // Builds the image from the collected bytes; Toolkit decodes it asynchronously, which is
	    // why the MediaTracker wait follows.
	    img = Toolkit.getDefaultToolkit().createImage(buf);
	    try {
		stream.close();
	    } // end try
	    catch (IOException e) {
		e.printStackTrace();
	    } //end catch
	} // end if
	    
	// wait for image load to finish
	int imgIdent = 1;
	// Blocks until the image with this id has finished loading, so callers receive a fully decoded
	// image.
	MediaTracker tracker = new MediaTracker(this);
	tracker.addImage(img, imgIdent);
	
	// If the wait is interrupted, the image is returned anyway and may not be fully loaded.
	try { tracker.waitForID(imgIdent); }
	catch (InterruptedException e) { /* nothing to do */ }
	
	return img;
	
    } // end loadImage

        final InputStream openResource(String filename) {
            // The leading slash makes getResourceAsStream resolve from the classpath root instead
            // of this class's package. For example, loadImage("icon32.png") opens
            // "/graphics/icon32.png". A missing resource yields null.
            String name = "/" + filename;
            DebugLog.logLine("Loading Ressource " + filename);
            return getClass().getResourceAsStream(name);
        }

	
	/**
	 * Stops running background work after menu usage and refreshes the view.
	 */
    public final void interruptForMenu() {
        // interrupt daemon if needed
        if ((GameController.thinkAheadThread != null) && GameController.thinkAheadThread.isAlive()) {
            DebugLog.logLine("Interrupting PB due to menue usage...");
            // Used only when a think-ahead thread exists and is still alive; the refresh below
            // then runs after the worker has been waited on.
            ThinkingSolver.waitForWorker();
        } // end interrupt

        // reset both workers and redraw
        statusPanel.clear();
        // Reloads the tray counts and redraws the display so both match the solver state after the
        // interruption.
        pieceTray.loadCounts();
        ThinkingSolver.updateDisplay();
        ThinkingSolver.replyGuessed = false;
    } // end interruptForMenu


	/**
	 * Save non-default settings to file.
	 */
        public final void saveSettings() {
           // board properties to store
           String setString = "";

           // piece size
           setString += board.getPieceSize() + " ";
           // The fields are written in the order loadSettings reads them, each followed by one
           // space. With piece size 40, the default images and board 3, the line is "40
           // weiss10.png schwarz10.png 3 ".
           setString += whiteFileName + " ";
           setString += blackFileName + " ";
           setString += board.getBoardNumber() + " ";

           // The file is first written with the settings line and "*" as the third argument, then
           // read back and written again with the language as the third argument.
           ExperienceStore.writeFile("system/settings.mst", setString, "*");
           ExperienceStore.writeFile("system/settings.mst", ExperienceStore.readFile("system/settings.mst"), language);
	} // end saveSettings


	/**
	 * Read language from settings file.
	 */
        public final String readLanguage() {
                BufferedReader reader = null;
                String readBuffer = "";
                // The default language is kept if the file cannot be opened.
                String language = "english";

                try {
                    reader = new BufferedReader(new FileReader("system/settings.mst"));
                    // The first line holds the settings written by saveSettings; the language is
                    // expected on the second line.
                    readBuffer = reader.readLine(); // ignore 1st line
                    readBuffer = reader.readLine();

                    language = readBuffer;
                } // end try to read settings

                // could not read settings, just proceed...
                catch (IOException exception) {
                    System.out.println(" Setting cannot be read!"
                                       + " Exception: " + exception);
                } // end catch
                finally {
                    // If opening failed, reader is still null, and the exception from the close
                    // attempt is swallowed by the empty catch.
                    try { reader.close(); }
                    catch (Exception f) { }
                } // end finally

                // return language var
                return language;
	} // end readLanguage
	

	/**
	 * Load non-default settings from file.
	 */
	public final void loadSettings() {
           // settings to read
	   int pieceSize = board.getPieceSize();
           // Current board values act as defaults, so an unreadable file leaves the board as it is
           // apart from the steps below.
           int boardNumber = board.getBoardNumber();
           String imgWhite = whiteFileName;
           String imgBlack = blackFileName;
           // open file and read a line until finished
           BufferedReader reader = null;
           String readBuffer = "";
           String newBuffer = "";
           try {
               reader = new BufferedReader(new FileReader("system/settings.mst"));
               // Each field is cut at the next space and the rest of the line is kept. For "40
               // weiss10.png schwarz10.png 3 ", the steps give 40, then "weiss10.png", then
               // "schwarz10.png", then 3.
               readBuffer = reader.readLine();

              // read piece size
              int pos = readBuffer.indexOf(" ");
              newBuffer = readBuffer.substring(0, pos);
              pieceSize = Integer.parseInt(newBuffer);
              readBuffer = readBuffer.substring(pos+1);
 
              // read white graphics file
              pos = readBuffer.indexOf(" ");
              newBuffer = readBuffer.substring(0, pos);
              imgWhite = newBuffer;
              readBuffer = readBuffer.substring(pos+1);

              // read black graphics file
              pos = readBuffer.indexOf(" ");
              newBuffer = readBuffer.substring(0, pos);
              imgBlack = newBuffer;
              readBuffer = readBuffer.substring(pos+1);

              // read board number
              pos = readBuffer.indexOf(" ");
              newBuffer = readBuffer.substring(0, pos);
              // The board number is read only up to a space, so the line must end with the
              // trailing space that saveSettings writes after every field.
              boardNumber = Integer.parseInt(newBuffer);
           } // end try to read settings

           // could not read settings, just proceed...
           catch (IOException exception) {
               System.out.println(" Setting cannot be read!"
                                  + " Exception: " + exception);
           } // end catch
           finally {
               try { reader.close(); }
               catch (Exception f) { }
           } // end finally

           // set board properties (defaults if the file could not be read)
           board.loadBoard(boardNumber, this);
           // Runs after loadBoard and before the images and piece size are applied, and repaint
           // draws the final combination. On a read failure the defaults captured at the top are
           // applied the same way.
           board.fitWindow(this);
           updateImages(imgWhite, imgBlack);
           board.setPieceSize(pieceSize);
           board.repaint();

           // The last step after the settings are applied; refreshLayout has an empty body.
           refreshLayout();
	} // end loadSettings
	

	/**
	 * Called after the settings have been applied; does nothing.
	 */
    public final void refreshLayout() {
	} // end refreshLayout
	
	
	/**
	 * The main method.
	 * @param args unused command line parameters
	 */
	public static final void main(String[] args) {
                // create the main window
                new Master ();
	} // end main
	

} // end Master
