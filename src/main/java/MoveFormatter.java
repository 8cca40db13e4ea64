/**
 * Turns moves given as source, target and removed square into text through moveNames, whose 25
 * rows are indexed 0 to 24, with row 0 shown as "-". A zero source leaves out the source and the
 * dash; a nonzero removal adds "X" and that square, otherwise a space ends the move. printMove
 * writes to the debug log and formatMove returns a string. formatEval shows 50 - eval/3 percent
 * clamped to 1..99, so eval 30 gives 40%, with fixed messages beyond -900 or 900. printVariation
 * logs variation[0] up to the first row whose slot 0 is 0, then the value, node count and table
 * size.
 */
public class MoveFormatter extends MoveGenerator {
	
	    
	static int[][][] variation = new int[32][32][4];
	
	static String[][] moveNames = {{"-", "-"},{"A", "1"},{"D", "1"},{"G", "1"},
		{"B", "2"},{"D", "2"},{"F", "2"},{"C", "3"},{"D", "3"},{"E", "3"},{"A", "4"},{"B", "4"},{"C", "4"}
	, {"E", "4"},{"F", "4"},{"G", "4"},{"C", "5"},{"D", "5"},{"E", "5"},{"B", "6"},{"D", "6"},
		{"F", "6"},{"A", "7"},{"D", "7"},{"G", "7"}};
			
	static final void printMove(int from, int to, int remove) {
		if (from != 0) {
			DebugLog.logText(moveNames[from][0]);
			DebugLog.logText(moveNames[from][1]);
			DebugLog.logText("-");
		}
		
		DebugLog.logText(moveNames[to][0]);
		DebugLog.logText(moveNames[to][1]);
	
		if (remove == 0)
			DebugLog.logText(" ");	
		if (remove != 0) {
			DebugLog.logText("X");
			DebugLog.logText(moveNames[remove][0]);
			DebugLog.logText(moveNames[remove][1]);
			DebugLog.logText(" ");
		}
		
	}
	
	static final String formatMove(int from, int to, int remove) {
	
		String answer = "";
		if (from != 0) {
			answer += moveNames[from][0];
			answer += moveNames[from][1];
			answer += "-";
		}
		
		answer += moveNames[to][0];
		answer += moveNames[to][1];
	
		if (remove == 0)
			answer += " ";	
		if (remove != 0) {
			answer += "X";
			answer += moveNames[remove][0];
			answer += moveNames[remove][1];
			answer += " ";
		}
		
		return answer;
		
	}
	
	static final String formatEval(int eval) {
		
		String answer = LanguageStrings.chancesPrefix;
		
		int chance = 50-(eval/3);
		
		if (eval < -900)
			return LanguageStrings.winMessage;
		if (eval > 900)
			return LanguageStrings.loseMessage;
		
		
		if (chance < 1)
			chance = 1;
		else if (chance > 99)
			chance = 99;
		
		answer += chance;
		answer += "%";
		
		return answer;
		
	}
	
	static final void printVariation(int eval) {
		DebugLog.logText(" HV: ---> ");
		MorrisGame.loopJ = 0;
		while(variation[0][MorrisGame.loopJ][0] != 0) {
			printMove(variation[0][MorrisGame.loopJ][1], 
				variation[0][MorrisGame.loopJ][2], 
				variation[0][MorrisGame.loopJ][3]);
			MorrisGame.loopJ++;
		}
		DebugLog.logText("  ");
		if (eval > 0)
			DebugLog.logText("+");	
		DebugLog.logNumber(eval);
		DebugLog.logText(" / ");
		DebugLog.logNumber(MorrisGame.nodeCount);
		DebugLog.logLine(" (" + MorrisGame.currentTable.size() + " HT)");
	}
}
