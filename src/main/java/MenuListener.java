/*
 * Handles every main-menu command by comparing the item's action command text against
 * LanguageStrings entries and fixed literals. Each menu event first calls master.interruptForMenu.
 * It then changes static state in GameController and ThinkingSolver, or the Master window's board,
 * piece tray and piece images. Commands cover new game, exit, rule variants, language, levels,
 * playing styles, board designs, piece size and style, and several dialogs. Events whose source is
 * not a JMenuItem are ignored, and an unmatched command does nothing beyond the interrupt.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Topic: Menu routines.
 */
public class MenuListener implements ActionListener{
	/**
	 * The main window whose board, piece tray, settings, language and images the commands change.
	 */
	Master master;
	
	/**
	 * @param master the gui containing the Menu.
	 */
	public MenuListener(Master master){
		this.master=master;
	}
	
	/**
	 * Multi-purpose Menu adapter.
	 * @param e the event.
	 */
	public final void actionPerformed(ActionEvent e){
		Object o=e.getSource();
		
		/**
		 * Check if Menu...
		 */
		if(o instanceof JMenuItem){
			
			//Terminate search...
			master.interruptForMenu();
			
			/**
			 * First catch all Main Menu entries
			 */
			String source=e.getActionCommand();
			// New game: the old game is saved, then engine state is cleared, then the board and
			// tray are resynced, and finally the starting side is chosen. The display must be
			// resynced only after the engine reset, or it would show the old position.
			if(source.equals(LanguageStrings.newGameTitle)){
				GameController.computerPending=false;
				//Default: Do not perform any computer move automatically.
				GameController.pendingTurn=-ThinkingSolver.sideToMove;		
				//Save PGN game and learnings (if something valuable).
				if(ThinkingSolver.moveHistory.size()>16){
					// Only games with more than 16 recorded moves are written to the games file
					// and learned from; shorter games are dropped.
					ExperienceStore.savePgnGame("system/games.txt");
					ExperienceStore.saveExperience();
				}
				//Delete all data concerning current game.
				GameController.rulesSwitched=false;
				ThinkingSolver.reset();
				master.statusPanel.clear();
				GameController.result=0;
				ThinkingSolver.gameOverSide=0;
				ThinkingSolver.currentTable.clear();
				ThinkingSolver.restoreBook();	
				//Reset the gui to start position.
				master.board.syncWithGame();
				master.board.setHighlights(0,0,0);
				// Paints at once through the board's own graphics instead of queuing a repaint
				// like the take-back branch does.
				master.board.paint(master.board.getGraphics());
				master.pieceTray.loadCounts();
				master.pieceTray.repaint();
				//Randomly decide who starts.
				int rand=new Random().nextInt();
				ThinkingSolver.updateDisplay();
				GameController.lastTurn=-1;
				if(rand>0){
					GameController.lastTurn=1;
					GameController.refresh();
				}
			}
			else if(source.equals(LanguageStrings.exitMenu)){
				// Sets breakUp and interrupts the think-ahead thread, when one exists, before
				// saving settings and ending the JVM with status 0.
				ThinkingSolver.breakUp=true;
				if(GameController.thinkAheadThread!=null)
					GameController.thinkAheadThread.interrupt();
				System.out.println("Saving Settings...");
				master.saveSettings();
				System.out.println("Exiting Master...");
				System.exit(0);
			}
			else if(source.equals("World Merrills Association")){
				// rulesSwitched is set only while plyState[0][2] is below 9; otherwise it keeps
				// its previous value.
				if(ThinkingSolver.plyState[0][2]<9)
					GameController.rulesSwitched=true;
				// The world and Dachverband variants both clear laskerRules; only the Lasker entry
				// sets it.
				GameController.laskerRules=false;
				ThinkingSolver.setRulesVariant(ThinkingSolver.worldVariant);	
				GameController.showMessage(LanguageStrings.rulesTitleEnglishAlt);
			}
			else if(source.equals("Welt-Mühlespiel-Dachverband")){
				if(ThinkingSolver.plyState[0][2]<9)
					GameController.rulesSwitched=true;
				GameController.laskerRules=false;
				ThinkingSolver.setRulesVariant(ThinkingSolver.dachverbandVariant);	
				GameController.showMessage(LanguageStrings.rulesTitleGermanAlt);
			}
			else if(source.equals("Lasker - Mühle")){
				if(ThinkingSolver.plyState[0][2]<9){
					GameController.rulesSwitched=true;
					DebugLog.logLine("Switched Playing Mode");
				}
				GameController.laskerRules=true;
				ThinkingSolver.setRulesVariant(ThinkingSolver.laskerVariant);	
				GameController.showMessage("Lasker -Mühle");
			}
			else if(source.equals("Deutsch")){
				// Only the field changes here; the message tells the user the language takes
				// effect after a restart.
				master.language="deutsch";
				JOptionPane.showMessageDialog(master, "Die Spracheinstellungen werden nach dem nächsten Neustart des Programms geändert.","Sprache umschalten",JOptionPane.INFORMATION_MESSAGE);
			}
			else if(source.equals("English")){
				master.language="english";
				JOptionPane.showMessageDialog(master, "The language setting will be changed after the next restart of the program.","Switch Language",JOptionPane.INFORMATION_MESSAGE);
			}
			else if(source.equals(LanguageStrings.moveButton)){
				// Unlike the demo command, this clears computerPending and does not call refresh
				// after the move.
				GameController.computerPending=false;
				GameController.lastTurn=ThinkingSolver.sideToMove;
				GameController.computerMove();
			}
			else if(source.equals(LanguageStrings.takeBackButton)){
				GameController.showMessage(LanguageStrings.takeBackButton);
				// After undoing, the display is rebuilt in the same order as for a new game, but
				// it uses repaint and reaches the tray through board.pieceTray.
				GameController.undoMove();
				ThinkingSolver.updateDisplay();
				ThinkingSolver.replyGuessed=false;
				master.board.syncWithGame();
				master.board.setHighlights(0,0,0);
				master.board.repaint();
				master.board.pieceTray.loadCounts();
				master.board.pieceTray.repaint();
			}
			else if(source.equals(LanguageStrings.demoGameButton)){
				// computerPending is set to true before the move, and refresh runs afterwards.
				GameController.computerPending=true;
				GameController.lastTurn=ThinkingSolver.sideToMove;
				GameController.computerMove();
				GameController.refresh();
			}
			else if(source.equals("Beginner 1")){
				// The ten level entries map, in menu order, to setLevel values 1 to 10.
				GameController.setLevel((byte)1);
				GameController.showMessage("Level: BEG1");
			}
			else if(source.equals("Beginner 2")){
				GameController.setLevel((byte)2);
				GameController.showMessage("Level: BEG2");
			}
			else if(source.equals("Beginner 3")){
				GameController.setLevel((byte)3);
				GameController.showMessage("Level: BEG3");
			}
			else if(source.equals("Amateur 1")){
				GameController.setLevel((byte)4);
				GameController.showMessage("Level: AMT1");
			}
			else if(source.equals("Amateur 2")){
				GameController.setLevel((byte)5);
				GameController.showMessage("Level: AMT2");
			}
			else if(source.equals("Amateur 3")){
				GameController.setLevel((byte)6);
				GameController.showMessage("Level: AMT3");
			}
			else if(source.equals("Professional 1s")){
				GameController.setLevel((byte)7);
				GameController.showMessage("Level: PRO1s");
			}
			else if(source.equals("Professional 3s")){
				GameController.setLevel((byte)8);
				GameController.showMessage("Level: PRO3s");
			}
			else if(source.equals("Professional 8s")){
				GameController.setLevel((byte)9);
				GameController.showMessage("Level: PRO8s");
			}
			else if(source.equals("Professional 30s")){
				GameController.setLevel((byte)10);
				GameController.showMessage("Level: PRO30s");
			}
			else if(source.equals("Master\u00B2")){
				// The five playing styles set strengthProfile to 0 to 4 in menu order.
				ThinkingSolver.strengthProfile=0;
				GameController.showMessage("Playing Style changed to Master\u00B2");
			}
			else if(source.equals("Safety First")){
				ThinkingSolver.strengthProfile=1;
				GameController.showMessage("Playing Style changed to Safety First");
			}
			else if(source.equals("Desperado")){
				ThinkingSolver.strengthProfile=2;
				GameController.showMessage("Playing Style changed to Desperado");
			}
			else if(source.equals("Offensive")){
				ThinkingSolver.strengthProfile=3;
				GameController.showMessage("Playing Style changed to Offensive");
			}
			else if(source.equals("Brute Force")){
				ThinkingSolver.strengthProfile=4;
				GameController.showMessage("Playing Style changed to Brute Force");
			}
			else if(source.equals(LanguageStrings.aboutMasterMenu))
				new AboutWindow(master,master.loadImage("icon256.png"));
			else if(source.equals(LanguageStrings.playingRulesMenu))
				new RulesFrame("system/spielregeln.txt",master.loadImage("icon32.png"));
			else if(source.equals(LanguageStrings.blackWhiteLabel)){
				// Designs labelled with a trailing space ("Design ", "Simple ", "3D ") are
				// distinct from the same names without one. These, and the black and white entry,
				// load a board, then fit and pack the window, then swap piece images and reset the
				// piece size. The entries without the space only load the board.
				master.board.loadBoard(5,master);
				master.board.fitWindow(master);
				// pack comes after fitWindow so that the frame takes the preferred size of the
				// newly loaded board.
				master.pack();				
				master.updateImages("weiss10.png","schwarz10.png");
				master.board.setPieceSize(0);
			}
			else if(source.equals("Design ")){
				master.board.loadBoard(1,master);
				master.board.fitWindow(master);
				master.pack();
				master.updateImages("weiss1.png","schwarz1.png");
				master.board.setPieceSize(0);
			}
			else if (source.equals("Simple ")){
				master.board.loadBoard(3,master);
				master.board.fitWindow(master);
				master.pack();
				master.updateImages("weiss11.png","schwarz11.png");
				master.board.setPieceSize(0);
			}			
			else if(source.equals("3D ")){
				master.board.loadBoard(9,master);
				master.board.fitWindow(master);
				master.pack();
				master.updateImages("weiss12.png","schwarz12.png");
				master.board.setPieceSize(0);
			}			
			else if(source.equals("Modern")){
				master.board.loadBoard(6,master);
				master.board.fitWindow(master);
				master.pack();
				master.updateImages("weiss7.png","schwarz7.png");
				master.board.setPieceSize(0);
			}
			else if(source.equals("Extravagant")){
				master.board.loadBoard(4,master);
				master.board.fitWindow(master);
				master.pack();
				master.updateImages("weiss4.png","schwarz4.png");
				master.board.setPieceSize(0);
			}
			else if(source.equals("Master blue")){
				// Board-only entries keep the current piece images and piece size.
				master.board.loadBoard(8,master);
				master.board.fitWindow(master);
				master.pack();
			}
			else if(source.equals("Design")){
				master.board.loadBoard(1,master);
				master.board.fitWindow(master);
				master.pack();
			}
			else if(source.equals(LanguageStrings.woodLightLabel)){
				master.board.loadBoard(2,master);
				master.board.fitWindow(master);
				master.pack();
			}
			else if(source.equals(LanguageStrings.woodDarkLabel)){
				master.board.loadBoard(3,master);
				master.board.fitWindow(master);
				master.pack();
			}
			else if(source.equals(LanguageStrings.stoneLabel)){
				master.board.loadBoard(4,master);
				master.board.fitWindow(master);
				master.pack();
			}
			else if(source.equals("Black & White")){
				master.board.loadBoard(5,master);
				master.board.fitWindow(master);
				master.pack();
			}
			else if(source.equals("m\u00B2")){
				master.board.loadBoard(6,master);
				master.board.fitWindow(master);
				master.pack();
			}
			else if(source.equals("3D")){
				master.board.loadBoard(9,master);
				master.board.fitWindow(master);
				master.pack();
			}
			else if(source.equals(LanguageStrings.pieceSizeLabel)){
				//Open dialog for changing the piece size.
				new PieceSizeDialog(master,master.background);
			}
			else if(source.equals(LanguageStrings.pieceSizeMuchBigger)){
				// The four relative size steps pass 13, 11, 9 and 7, from much bigger to much
				// smaller.
				master.board.scalePieces(13);
				master.repaint();
			}
			else if(source.equals(LanguageStrings.pieceSizeBigger)){
				master.board.scalePieces(11);
				master.repaint();
			}
			else if(source.equals(LanguageStrings.pieceSizeSmaller)){
				master.board.scalePieces(9);
				master.repaint();
			}
			else if(source.equals(LanguageStrings.pieceSizeMuchSmaller)){
				master.board.scalePieces(7);
				master.repaint();
			}
			else if(source.equals("Simple")){
				// Piece-style entries only swap the white and black image pair; the board and
				// piece size are unchanged.
				master.updateImages("weiss11.png","schwarz11.png");
			}
			else if(source.equals(LanguageStrings.classicStyle)){
				master.updateImages("weiss8.png","schwarz8.png");
			}
			else if(source.equals(LanguageStrings.flummyStyle)){
				master.updateImages("weiss1.png","schwarz1.png");
			}
			else if(source.equals("Glass")){
				master.updateImages("weiss2.png","schwarz2.png");
			}
			else if(source.equals("Plastic")){
				master.updateImages("weiss3.png","schwarz3.png");
			}
			else if(source.equals("Metal")){
				master.updateImages("weiss4.png","schwarz4.png");
			}
			else if(source.equals("Roulette")){
				master.updateImages("weiss5.png","schwarz5.png");
			}
			else if(source.equals("Roulette small")){
				master.updateImages("weiss10.png","schwarz10.png");
			}
			else if(source.equals("Platin")){
				master.updateImages("weiss6.png","schwarz6.png");
			}
			else if(source.equals("New Master")){
				master.updateImages("weiss7.png","schwarz7.png");
			}
			else if(source.equals(LanguageStrings.redGreenLabel)){
				master.updateImages("weiss9.png","schwarz9.png");
			}
			else if(source.equals("3D Only")){
				master.updateImages("weiss12.png","schwarz12.png");
			}
			else if(source.equals(LanguageStrings.learnPositionHint)){
				System.out.println("Learn Position..");
				new LearnPositionDialog(master,master.background);
			}
			else if(source.equals(LanguageStrings.randomFactorHint)){
				new LevelDialog2(master,master.background);
			}
			else if(source.equals(LanguageStrings.autoResponse)){
				// Toggles between 0 and the negative of the side to move, the same expression the
				// new-game command assigns by default.
				if(GameController.pendingTurn==0){
					GameController.pendingTurn=-ThinkingSolver.sideToMove;
					GameController.showMessage(LanguageStrings.autoResponseOn);
				} else {
					GameController.pendingTurn=0;
					GameController.showMessage(LanguageStrings.autoResponseOff);
				}
			} 
		}
	}
}
