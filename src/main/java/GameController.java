import javax.swing.JOptionPane;

/**
* Static helpers that run a game between the player and the computer.
*/
public class GameController {
  
  /**
   * Value of ThinkingSolver.levelDepth for each level
   */
  static short[] levelDepths = {0, 100, 100, 100, 100, 100, 100, 400, 2800, 7800, 29000};
  
  /**
   * Value of ThinkingSolver.maxPlies for each level
   */
  static byte[] levelPlies = {0,1,2,3,5,7,9,15,63,63,63};
  
  /**
   * Value of ThinkingSolver.evalLimit for each level
   */
  static byte[] evalLimits = {0, 127, 127, 127, 100, 30, 5, 1, 1, 1, 1};
  
	public static int result =0;
 /**
  * Side the computer moves for, 0 when no computer move is due
  */ 
	public static int lastTurn = -1; 
	public static int pendingTurn = -1; 
 /**
  * If set, the computer takes over the side to move
  */
	public static boolean computerPending = false;
	public static boolean moveCached = false;
	public static boolean moveAlreadyComputed = false;
static Thread t;
static short lastValue = 0;
static byte lastDepth = 0;
static  BoardSet currentInfo;
  
	public static BoardPanel view;
	
	static final void setView(BoardPanel view){
		GameController.view =view;
	}
	
   
	static final void refresh() {
                             
		view.repaint();
		if(computerPending)lastTurn = ThinkingSolver.turn;
    ThinkingSolver.scores[0] = ThinkingSolver.positionHash();
    ThinkingSolver.updateBoard();
		if(ThinkingSolver.evaluate(false) <= 998 && ThinkingSolver.evaluate(false) >= -998) result = 0; 
    else {
      result = ThinkingSolver.turn;
			computerPending = false;
		}
    
		if(isDrawBy60Moves()){
			view.gameEngine.endGame();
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
			
		} else if(lastTurn == ThinkingSolver.turn && pendingTurn != 0) {
			view.gameEngine.resetBoard();
			view.gameEngine.paint(view.gameEngine.getGraphics());
			computerMove();
			ThinkingSolver.saveBoard();
			view.gameEngine.syncWithGame();
			if(isQuietPosition()) {
				view.gameEngine.clearHighlights();
				computerPending = false;
			}
			if(isRepetition()) {
				ThinkingSolver.abortRequested = true;
				lastTurn = 0; 
				result = 9;
				view.gameEngine.showRepetition();
				ExperienceStore.savePgnGame("system/games.txt");
				ExperienceStore.saveExperience();
			}
			if(isDrawBy60Moves()){
				ThinkingSolver.abortRequested = true;
				lastTurn = 0; 
				result = 9;
				view.gameEngine.endGame();
				ExperienceStore.savePgnGame("system/games.txt");
				ExperienceStore.saveExperience();
			}			
			refresh();
		}
		ThinkingSolver.saveBoard();
	}
	
	public static final void showMessage(String s){
	
		view.setStatus(s);
		view.paintImmediately(0,0, view.getWidth(), view.getHeight());
		
	}
	
	public static final void undoMove(){
		
		
		ThinkingSolver.positions.remove(ThinkingSolver.positionHash());
		
		if(ThinkingSolver.moveCount < 1 || ThinkingSolver.moveList.size() < ThinkingSolver.moveCount-1)  {
			showMessage(LanguageStrings.gameOverText);
		} else {
			
			ThinkingSolver.moveCount--;
			
			Point lastMove = (Point)ThinkingSolver.moveList.elementAt(ThinkingSolver.moveCount);
			ThinkingSolver.board[0][1] = lastMove.row; 
			ThinkingSolver.board[0][2] = lastMove.column;
			ThinkingSolver.board[0][3] = lastMove.ring;
      ThinkingSolver.restorePosition(0);
			ThinkingSolver.ply++;
			lastTurn = -lastTurn;
			if(lastMove.row == 0){
				ThinkingSolver.counters[0][5] = 0;
				if(ThinkingSolver.turn == -1)
					ThinkingSolver.counters[0][2]++;
					else ThinkingSolver.counters[0][1]++;
			}
			ThinkingSolver.refreshView();
			ThinkingSolver.board[0][1] = 0; 
			ThinkingSolver.board[0][2] = 0;
			ThinkingSolver.board[0][3] = 0;
                          
		} 
                
	}
  
	public static final void computerMove() {

		ThinkingSolver.abortRequested = false;
                             
		if(ThinkingSolver.evaluate(false) == 999 || ThinkingSolver.evaluate(false) == -999) {
			DebugLog.logLine("Keine Berechnung von Computerzug weil Spielende");
			ThinkingSolver.pendingD = ThinkingSolver.turn;
			result = ThinkingSolver.turn;
			return;
		}
                
		if(ThinkingSolver.guessCorrect) {
			DebugLog.logLine("PB Treffer - Zug bereits berechnet!");
			ThinkingSolver.abortRequested = true;
			ThinkingSolver.mainlineSaved = true;
			showMessage(ThinkingSolver.describeMove(ThinkingSolver.mainlineScore));
		} else {
			DebugLog.logLine("Berechne Computerzug");
			Thread timer = new Thread(new TimeoutTask(ThinkingSolver.levelDepth/4));
                  
			timer.setDaemon(true);
			timer.start();
			ThinkingSolver.mainlineSaved = false;
			ThinkingSolver.findBestMove(ThinkingSolver.maxPlies);
			if(timer.isAlive()) {
				DebugLog.logLine("Killing TimeDaemon");
				timer.interrupt();
			} else {
				lastValue = (short)ThinkingSolver.mainlineScore;
				showMessage(ThinkingSolver.describeMove(ThinkingSolver.mainlineScore));
			}
		}
                
		ThinkingSolver.guessCorrect = false;
    currentInfo = new BoardSet( ThinkingSolver.boardKey, (short)ThinkingSolver.turn, 
				(short)ThinkingSolver.counters[ThinkingSolver.ply][1]); 
			
    
		if(ThinkingSolver.abortRequested) {
			if(ThinkingSolver.mainlineSaved) {
                           
				for(int mindex = 0;ThinkingSolver.savedLine[mindex][0] != 0; mindex ++) 
					for(int mydex = 0; mydex < 4; mydex ++)
                                                ThinkingSolver.bestLine[0][mindex][mydex] = ThinkingSolver.savedLine[mindex][mydex];
                          
				lastValue = (short)ThinkingSolver.mainlineScore;
				lastDepth--;
				ThinkingSolver.saveAndPerturb(ThinkingSolver.mainlineScore);
			}
		}
             
		for(int copyMove =1; copyMove <4; copyMove ++)
			ThinkingSolver.board[0][copyMove] = (byte)ThinkingSolver.bestLine[0][0][copyMove];
                  
		while(ThinkingSolver.moveCount < ThinkingSolver.moveList.size())
			ThinkingSolver.moveList.remove(ThinkingSolver.moveList.size()-1);
			 
		if(lastDepth == 0)DebugLog.logLine("LASTDEPTH = NULL ?!");
		ThinkingSolver.moveCount++;
		ThinkingSolver.moveList.add(new Point(ThinkingSolver.board[0][1],
						ThinkingSolver.board[0][2],
						ThinkingSolver.board[0][3], currentInfo, 
						lastValue, lastDepth));
		if(ThinkingSolver.counters[0][2] == 1 && ThinkingSolver.counters[0][1] == 0) ThinkingSolver.copyLine(0);
		else ThinkingSolver.copyLine(0);
		for(int r = 0; r < 6; r++) 
			ThinkingSolver.counters[0][r] = ThinkingSolver.counters[1][r]; 
		ThinkingSolver.ply = 0;
		view.setHighlights(ThinkingSolver.board[0][1],ThinkingSolver.board[0][2],ThinkingSolver.board[0][3]);  
		view.setHighlights((int)ThinkingSolver.board[0][1],(int) ThinkingSolver.board[0][2], (int)ThinkingSolver.board[0][3]);  
		ThinkingSolver.refreshView();
		
		view.repaint();
          
		ThinkingSolver.updateBoard();
		if(ThinkingSolver.evaluate(false) <= 998 && ThinkingSolver.evaluate(false) >= -998) return;
		else  {
			ThinkingSolver.pendingD = ThinkingSolver.turn;
			result = ThinkingSolver.turn;
		}
	}
	
	public static final boolean isQuietPosition(){
		int a = 0;
		if(ThinkingSolver.moveCount < 25) return false;
		for(a = ThinkingSolver.moveCount-1; a > ThinkingSolver.moveCount-7; a--){
			Point b = (Point)ThinkingSolver.moveList.elementAt(a);
				if(b.state > 0) {
					if(Math.abs(b.offset) > 10) return false;
					if(b.ring != 0) return false;
				}
		}
		return true;
	}
	
		
	public static final boolean isDrawBy60Moves(){
		if(ThinkingSolver.moveCount < 120) return false;
		DebugLog.logLine("Prüfe auf Remis 60");
		for(int a = ThinkingSolver.moveCount-1; a > ThinkingSolver.moveCount-121; a--){
			Point b = (Point)ThinkingSolver.moveList.elementAt(a);
			if(b.ring != 0 || b.row == 0) 
				return false;
		}
		return true;
	}
	
	public static final boolean isRepetition(){
		int i, r = 1;
		Point b = (Point)ThinkingSolver.moveList.elementAt(ThinkingSolver.moveCount-1);
		DebugLog.logLine(b.info.toString());
		if(ThinkingSolver.moveCount > 24) {
			for(i = ThinkingSolver.moveCount-2; i > 16; i--) {
				Point f = (Point)ThinkingSolver.moveList.elementAt(i);
				if (f.info != null) if(b.info.sameAs(f.info)) {
					r++;
					DebugLog.logLine("Stellungswiederholung: " +r + "x");
					if(r==3) return true;
				}	
			}
		} 
		return false;
	}
  
  
	public static final void setLevel(byte level) {
    if(level < 0 || level > 11) DebugLog.logLine("Impossible game level chosen!");
    ThinkingSolver.levelDepth = levelDepths[level];
    ThinkingSolver.maxPlies = levelPlies[level];
    ThinkingSolver.evalLimit = evalLimits[level];
  }
}
