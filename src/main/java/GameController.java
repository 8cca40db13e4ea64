/*
 * Drives a game between the user and the computer through static state shared with ThinkingSolver.
 * refresh checks for the end of the game, saves the game and experience and shows the result, or
 * starts computerMove when the computer holds the side to move. computerMove searches or reuses a
 * ready reply, then records and plays the first move of the main line. undoMove takes back the
 * last history entry. setView must be called first, since most methods draw on view.
 */
import javax.swing.JOptionPane;

/**
* Static helpers that run a game between the player and the computer.
*/
public class GameController {
  
  /**
   * Value of ThinkingSolver.timeLimit for each level
   */
  static short[] timeLimits = {0, 100, 100, 100, 100, 100, 100, 400, 2800, 7800, 29000};
  
  /**
   * Value of ThinkingSolver.maxPlies for each level
   */
  static byte[] levelPlies = {0,1,2,3,5,7,9,15,63,63,63};
  
  /**
   * Value of ThinkingSolver.randomizer for each level
   */
  static byte[] evalLimits = {0, 127, 127, 127, 100, 30, 5, 1, 1, 1, 1};
  
	/**
	 * Stays 0 while play goes on; otherwise holds the mover's side when the evaluation leaves
	 * -998..998 (-1 is read as white wins, 1 as black wins), or 9 for a draw.
	 */
	public static int result =0;
 /**
  * Side the computer moves for, 0 when no computer move is due
  */ 
	public static int lastTurn = -1; 
	/**
	 * refresh starts a computer move only while this is not 0.
	 */
	public static int pendingTurn = -1; 
 /**
  * If set, the computer takes over the side to move
  */
	public static boolean computerPending = false;
	public static boolean laskerRules = false;
	public static boolean rulesSwitched = false;
/**
 * Interrupted by ExitListener when the window closes.
 */
static Thread thinkAheadThread;
/**
 * Each move that computerMove adds to the history carries lastValue and lastDepth.
 */
static short lastValue = 0;
static byte lastDepth = 0;
/**
 * Snapshot of the board taken before each computer move; isRepetition compares these snapshots.
 */
static  BoardSet currentInfo;
static boolean tripleMaterial = false;
static int viewMode = 0;
  
	public static BoardPanel view;
	
	static final void setView(BoardPanel view){
		GameController.view =view;
	}
	
   
	static final void refresh() {
                             
		view.repaint();
		// With computerPending set, every side to move counts as the computer's, so the branch
		// below moves for both sides in turn.
		if(computerPending)lastTurn = ThinkingSolver.sideToMove;
    ThinkingSolver.hashHistory[0] = ThinkingSolver.computeHash();
    ThinkingSolver.storeCurrentPosition();
		if(ThinkingSolver.evaluate(false) <= 998 && ThinkingSolver.evaluate(false) >= -998) result = 0; 
    else {
      result = ThinkingSolver.sideToMove;
			computerPending = false;
		}
    
		// Tested before result is read, so setting result to 9 here leads straight into the draw
		// dialog below.
		if(isDrawBy60Moves()){
			view.statusPanel.showFiftyMoveDraw();
			ExperienceStore.savePgnGame("system/games.txt");
			ExperienceStore.saveExperience();
			lastTurn = 0; 
			result = 9;
		}
    
		
		if(result != 0) {
			
			ExperienceStore.savePgnGame("system/games.txt");
			ExperienceStore.saveExperience();
			
			String message = LanguageStrings.gameOverText;
			
			if(result == -1)
			message += LanguageStrings.whiteWinsText;
			else if(result == 1)
			message += LanguageStrings.blackWinsText;
			else message = "Remis !";
			
			JOptionPane.showMessageDialog(view, message, LanguageStrings.gameOverTitle, JOptionPane.INFORMATION_MESSAGE);
			
		} else if(lastTurn == ThinkingSolver.sideToMove && pendingTurn != 0) {
			view.statusPanel.showThinking();
			// Paints the status panel at once, so the thinking notice is visible before the search
			// runs.
			view.statusPanel.paint(view.statusPanel.getGraphics());
			computerMove();
			ThinkingSolver.saveBoardState();
			view.statusPanel.showYourTurn();
			// A quiet position only shows a draw notice and stops the takeover; result stays 0.
			if(isQuietPosition()) {
				view.statusPanel.showRemis();
				computerPending = false;
			}
			if(isRepetition()) {
				ThinkingSolver.breakUp = true;
				computerPending = false;
				lastTurn = 0; 
				result = 9;
				view.statusPanel.showRepetitionDraw();
				ExperienceStore.savePgnGame("system/games.txt");
				ExperienceStore.saveExperience();
			}
			if(isDrawBy60Moves()){
				ThinkingSolver.breakUp = true;
				computerPending = false;
				lastTurn = 0; 
				result = 9;
				view.statusPanel.showFiftyMoveDraw();
				ExperienceStore.savePgnGame("system/games.txt");
				ExperienceStore.saveExperience();
			}			
			// Recursion checks the new position again; with computerPending it keeps the computer
			// moving until result is nonzero or the flag is cleared.
			refresh();
		}
		ThinkingSolver.saveBoardState();
	}
	
	/**
	 * The computer's reply after a move of the user, when one is due.
	 */
	static final void startComputerMove() {
		refresh();
	}
	
	public static final void showMessage(String s){
	
		view.setStatus(s);
		// paintImmediately draws the message right away rather than waiting for a queued repaint.
		view.paintImmediately(0,0, view.getWidth(), view.getHeight());
		
	}
	
	public static final void undoMove(){
		
		
		ThinkingSolver.gamePositions.remove(ThinkingSolver.computeHash());
		
		// With historyIndex below 1 there is nothing to take back, so only the game-over text is
		// shown.
		if(ThinkingSolver.historyIndex < 1 || ThinkingSolver.moveHistory.size() < ThinkingSolver.historyIndex-1)  {
			showMessage(LanguageStrings.gameOverText);
		} else {
			
			ThinkingSolver.historyIndex--;
			
			// After the decrement, historyIndex points at the move to undo; its three fields fill
			// moveList[0][1..3] for unmakeMove(0).
			Point lastMove = (Point)ThinkingSolver.moveHistory.elementAt(ThinkingSolver.historyIndex);
			ThinkingSolver.moveList[0][1] = lastMove.row; 
			ThinkingSolver.moveList[0][2] = lastMove.column;
			ThinkingSolver.moveList[0][3] = lastMove.ring;
      ThinkingSolver.unmakeMove(0);
			ThinkingSolver.ply++;
			// Keeps the computer tied to the same side after one move has been taken back.
			lastTurn = -lastTurn;
			// A zero source means the move had no origin square; undoing it resets plyState[0][5]
			// and raises counter 2 when sideToMove is -1, counter 1 otherwise.
			if(lastMove.row == 0){
				ThinkingSolver.plyState[0][5] = 0;
				if(ThinkingSolver.sideToMove == -1)
					ThinkingSolver.plyState[0][2]++;
					else ThinkingSolver.plyState[0][1]++;
			}
			ThinkingSolver.updateDisplay();
			// Clears the slot so no later step reuses the undone move.
			ThinkingSolver.moveList[0][1] = 0; 
			ThinkingSolver.moveList[0][2] = 0;
			ThinkingSolver.moveList[0][3] = 0;
                          
		} 
                
	}
  
	public static final void computerMove() {

		// Cleared so that a flag left over from an earlier stop does not end this search at once.
		ThinkingSolver.breakUp = false;
                             
		// An evaluation of exactly 999 or -999 counts as game over; no search runs and result
		// takes the side to move.
		if(ThinkingSolver.evaluate(false) == 999 || ThinkingSolver.evaluate(false) == -999) {
			DebugLog.logLine("Keine Berechnung von Computerzug weil Spielende");
			ThinkingSolver.gameOverSide = ThinkingSolver.sideToMove;
			result = ThinkingSolver.sideToMove;
			return;
		}
                
		// A reply already computed is reused: breakUp and mainlineSaved make the step below copy
		// savedMainline into variation.
		if(ThinkingSolver.replyGuessed) {
			DebugLog.logLine("PB Treffer - Zug bereits berechnet!");
			ThinkingSolver.breakUp = true;
			ThinkingSolver.mainlineSaved = true;
			showMessage(ThinkingSolver.formatEval(ThinkingSolver.savedScore));
		} else {
			DebugLog.logLine("Berechne Computerzug");
			// The daemon timer gets a quarter of timeLimit; at level 8 that is 2800 / 4 = 700.
			Thread timer = new Thread(new TimeoutTask(ThinkingSolver.timeLimit/4));
                  
			timer.setDaemon(true);
			timer.start();
			ThinkingSolver.mainlineSaved = false;
			ThinkingSolver.think(ThinkingSolver.maxPlies);
			// A timer still alive means the search returned first, so the timer is stopped;
			// otherwise lastValue and the shown chances come from savedScore.
			if(timer.isAlive()) {
				DebugLog.logLine("Killing TimeDaemon");
				timer.interrupt();
			} else {
				lastValue = (short)ThinkingSolver.savedScore;
				showMessage(ThinkingSolver.formatEval(ThinkingSolver.savedScore));
			}
		}
                
		ThinkingSolver.replyGuessed = false;
    currentInfo = new BoardSet( ThinkingSolver.board, (short)ThinkingSolver.sideToMove, 
				(short)ThinkingSolver.plyState[ThinkingSolver.ply][1]); 
			
    
		if(ThinkingSolver.breakUp) {
			if(ThinkingSolver.mainlineSaved) {
                           
				// Copies rows of savedMainline until the first row whose slot 0 is 0.
				for(int mindex = 0;ThinkingSolver.savedMainline[mindex][0] != 0; mindex ++) 
					for(int mydex = 0; mydex < 4; mydex ++)
                                                ThinkingSolver.variation[0][mindex][mydex] = ThinkingSolver.savedMainline[mindex][mydex];
                          
				lastValue = (short)ThinkingSolver.savedScore;
				lastDepth--;
				ThinkingSolver.printVariation(ThinkingSolver.savedScore);
			}
		}
             
		// The first move of the main line goes into moveList[0][1..3], the slots makeMove(0)
		// plays.
		for(int copyMove =1; copyMove <4; copyMove ++)
			ThinkingSolver.moveList[0][copyMove] = (byte)ThinkingSolver.variation[0][0][copyMove];
                  
		// Drops entries past historyIndex, left by undone moves; with 10 entries and historyIndex
		// 7, entries 9, 8 and 7 go and the new move becomes entry 7.
		while(ThinkingSolver.historyIndex < ThinkingSolver.moveHistory.size())
			ThinkingSolver.moveHistory.remove(ThinkingSolver.moveHistory.size()-1);
			 
		if(lastDepth == 0)DebugLog.logLine("LASTDEPTH = NULL ?!");
		ThinkingSolver.historyIndex++;
		ThinkingSolver.moveHistory.add(new Point(ThinkingSolver.moveList[0][1],
						ThinkingSolver.moveList[0][2],
						ThinkingSolver.moveList[0][3], currentInfo, 
						lastValue, lastDepth));
		ThinkingSolver.makeMove(0);
		// makeMove leaves the new state in plyState[1]; copying it to row 0 with ply 0 makes this
		// position the root of the next search.
		for(int r = 0; r < 6; r++) 
			ThinkingSolver.plyState[0][r] = ThinkingSolver.plyState[1][r]; 
		ThinkingSolver.ply = 0;
		view.setHighlights(ThinkingSolver.moveList[0][1],ThinkingSolver.moveList[0][2],ThinkingSolver.moveList[0][3]);  
		ThinkingSolver.updateDisplay();
		
		view.repaint();
          
		ThinkingSolver.storeCurrentPosition();
		// An evaluation outside -998..998 after the move ends the game for the side now to move.
		if(ThinkingSolver.evaluate(false) <= 998 && ThinkingSolver.evaluate(false) >= -998) return;
		else  {
			ThinkingSolver.gameOverSide = ThinkingSolver.sideToMove;
			result = ThinkingSolver.sideToMove;
		}
	}
	
	/**
	 * Needs at least 25 history entries; looks at the last six and fails on any with a positive
	 * state whose offset exceeds 10 in size or whose ring is nonzero.
	 */
	public static final boolean isQuietPosition(){
		int a = 0;
		if(ThinkingSolver.historyIndex < 25) return false;
		for(a = ThinkingSolver.historyIndex-1; a > ThinkingSolver.historyIndex-7; a--){
			Point b = (Point)ThinkingSolver.moveHistory.elementAt(a);
				if(b.state > 0) {
					if(Math.abs(b.offset) > 10) return false;
					if(b.ring != 0) return false;
				}
		}
		return true;
	}
	
		
	/**
	 * Needs at least 120 entries; true only if none of the last 120 has a nonzero ring or a zero
	 * row.
	 */
	public static final boolean isDrawBy60Moves(){
		if(ThinkingSolver.historyIndex < 120) return false;
		DebugLog.logLine("Prüfe auf Remis 60");
		for(int a = ThinkingSolver.historyIndex-1; a > ThinkingSolver.historyIndex-121; a--){
			Point b = (Point)ThinkingSolver.moveHistory.elementAt(a);
			if(b.ring != 0 || b.row == 0) 
				return false;
		}
		return true;
	}
	
	/**
	 * Compares the latest entry's board snapshot with older entries from historyIndex-2 down to
	 * index 17, skipping null snapshots; the count starts at 1 and the third equal position
	 * returns true. Needs historyIndex of at least 1.
	 */
	public static final boolean isRepetition(){
		int i, r = 1;
		Point b = (Point)ThinkingSolver.moveHistory.elementAt(ThinkingSolver.historyIndex-1);
		DebugLog.logLine(b.info.toString());
		if(ThinkingSolver.historyIndex > 24) {
			for(i = ThinkingSolver.historyIndex-2; i > 16; i--) {
				Point f = (Point)ThinkingSolver.moveHistory.elementAt(i);
				if (f.info != null) if(b.info.sameAs(f.info)) {
					r++;
					DebugLog.logLine("Stellungswiederholung: " +r + "x");
					if(r==3) return true;
				}	
			}
		} 
		return false;
	}
  
  
	/**
	 * The level indexes the three tables of 11 entries; level 8 gives timeLimit 2800, maxPlies 63
	 * and randomizer 1.
	 */
	public static final void setLevel(byte level) {
    if(level < 0 || level > 11) DebugLog.logLine("Impossible game level chosen!");
    ThinkingSolver.timeLimit = timeLimits[level];
    ThinkingSolver.maxPlies = levelPlies[level];
    ThinkingSolver.randomizer = evalLimits[level];
  }
}
