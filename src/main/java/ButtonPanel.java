/*
 * Builds the game's command panel and passes its clicks on to the game logic. The constructor
 * creates six buttons and stores each in a public field of the Master it is given. It registers
 * itself as the listener of all six and adds the first three to a one-column grid. actionPerformed
 * calls interruptForMenu, then compares the event source with those Master fields. The matching
 * branch changes the static state of GameController and ThinkingSolver and resyncs the board,
 * piece tray and status panel that Master holds.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class ButtonPanel extends JPanel implements ActionListener {


	private final Master master;

	public ButtonPanel( Master view )
	{
		super();
		master = view;
		setBackground( master.background );

		setPreferredSize( new Dimension( 150, 60 ) );
		this.setLayout( new GridLayout( 0, 1 ) );
		// Field names do not match labels: okButton carries the new-game label, cancelButton the
		// move label and exitButton the take-back label, and actionPerformed dispatches on these
		// fields.
		master.okButton = new JButton( LanguageStrings.newGameButton, new ImageIcon( view.loadImage("newgame16.png") ) );
		master.okButton.addActionListener( this );
		master.okButton.setBackground(master.background );
		add( master.okButton );
		master.cancelButton = new JButton( LanguageStrings.moveLabel, new ImageIcon( view.loadImage("move16.png") ) );
		master.cancelButton.addActionListener( this );
		master.cancelButton.setBackground(master.background );
		this.add( master.cancelButton );
		master.exitButton = new JButton( LanguageStrings.takeBackButton, new ImageIcon( view.loadImage("ups16.png") ) );
		master.exitButton.addActionListener( this );
		master.exitButton.setBackground(master.background );
		add( master.exitButton );

		master.prevButton = new JButton( LanguageStrings.learnMoveLabel );
		master.prevButton.addActionListener( this );
		master.prevButton.setBackground( master.background );

		master.resetButton = new JButton( "Demo", new ImageIcon( view.loadImage("autoplay16.png") ));
		master.resetButton.addActionListener( this );
		master.resetButton.setBackground( master.background );
		master.nextButton = new JButton( LanguageStrings.infoButton );
		master.nextButton.addActionListener( this );
		master.nextButton.setBackground( master.background );

	}


	public final void actionPerformed(ActionEvent event)
	{
	Object source;

		source = event.getSource();

		master.interruptForMenu();
		if ( source == master.okButton ) {

			master.interruptForMenu();
			GameController.computerPending = false;
			// pendingTurn becomes the opposite of the side to move; for example, sideToMove 1
			// gives -1.
			GameController.pendingTurn = -ThinkingSolver.sideToMove;
			// Only games whose move history holds more than 16 entries are written out, to
			// system/games.txt along with the experience store, and this happens before the reset
			// calls below.
			if ( ThinkingSolver.moveHistory.size() > 16 ){
				// save game!
				ExperienceStore.savePgnGame("system/games.txt");
				ExperienceStore.saveExperience();
			}


			GameController.rulesSwitched = false;
			ThinkingSolver.reset();
			master.statusPanel.clear();
			GameController.result = 0;
			ThinkingSolver.gameOverSide = 0;
			ThinkingSolver.currentTable.clear();
			ThinkingSolver.restoreBook();
			master.board.syncWithGame();
			master.board.setHighlights(0,0,0);
			// Paints at once through getGraphics instead of queuing a repaint as the take-back
			// branch does.
			master.board.paint(master.board.getGraphics());
			master.pieceTray.loadCounts();
			master.pieceTray.repaint();
			// A negative random int, about half of all values, sets lastTurn to 1 and calls
			// refresh; otherwise lastTurn stays -1 and no refresh runs.
			int ran = new Random().nextInt();
			ThinkingSolver.updateDisplay();
			GameController.lastTurn = -1;

			if ( ran < 0 ){
				GameController.lastTurn = 1;
				GameController.refresh();
			}

		} else if ( source == master.cancelButton ) {
			master.interruptForMenu();
			GameController.computerPending = false;
			GameController.lastTurn = ThinkingSolver.sideToMove;
			GameController.computerMove();
		} else if ( source == master.nextButton ) {
			JOptionPane.showMessageDialog(this,
					LanguageStrings.aboutText,
					LanguageStrings.aboutTitle, JOptionPane.INFORMATION_MESSAGE);
		}
		else if ( source == master.prevButton ) {
			// the learn-move button has no action
		}
		else if ( source == master.resetButton ) {
			master.interruptForMenu();
			// Unlike the move branch, this sets computerPending to true before computerMove and
			// then adds a refresh call.
			GameController.computerPending = true;
			GameController.lastTurn = ThinkingSolver.sideToMove;
			GameController.computerMove();
			GameController.refresh();
		} else if ( source == master.exitButton ) {
			master.interruptForMenu();
			// After undoMove, the board, its highlights and the board's own pieceTray are
			// resynced, and replyGuessed is cleared.
			GameController.showMessage( LanguageStrings.takeBackButton );
			GameController.undoMove();
			ThinkingSolver.updateDisplay();
			ThinkingSolver.replyGuessed = false;
			master.board.syncWithGame();
			master.board.setHighlights(0,0,0);
			master.board.repaint();
			master.board.pieceTray.loadCounts();
			master.board.pieceTray.repaint();
		}
	}
}
