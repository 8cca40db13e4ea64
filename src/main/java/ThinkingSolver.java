//The Thinking-Class is the main Artificial Intelligence Class.
public class ThinkingSolver extends MoveFormatter { //static data
	static boolean debugOutput = false;
	static boolean computing = false;
	static volatile boolean breakUp = false; //asks a running search to stop
	/**
	 * Copy of the root line written by saveMainline. Column 0 flags a valid move, columns 1 to 3
	 * hold from, to and remove, and a zero flag ends the line.
	 */
	static int[][] savedMainline = new int[64][4];
	/**
	 * Copy of the 25 MorrisGame.millMarks entries, taken by saveBoardState.
	 */
	static byte[] savedMillMarks = new byte[25];
	/**
	 * Only slots 0 and 2 are written, with the counts swapped: slot 0 takes index 2 and slot 2
	 * takes index 0.
	 */
	static byte[] savedStoneCounts = new byte[4];
	/**
	 * Once true, saveMainline returns without copying, so the first interrupted line is the one
	 * kept.
	 */
	static boolean mainlineSaved = false;
	/**
	 * Set by onUserMove to whether the user's move matched the entry in moveList[0].
	 */
	static boolean replyGuessed = false;
	static boolean userMoved = false;
	/**
	 * Upper bound for random.nextInt added to MorrisGame.randomizer in think; the default 1 makes
	 * that addition always 0.
	 */
	static int randomizerRange = 1;
	/**
	 * think takes its randomized branch when plyState[0][2] exceeds 5 plus this value.
	 */
	static int randomizerThreshold = 2;
	/**
	 * Level 1 to 4 as set by setLevel; think also uses it for the odds of playing an experience
	 * move.
	 */
	static int level = 1;
	/**
	 * When true, search stops at depth 0 and skips the margin cutoff, and think doubles
	 * aspirationWindow.
	 */
	static boolean limitedSearch = false;
	/**
	 * Indexes the five-entry offset arrays and limitedSearchProfiles, so it must stay within 0 to
	 * 4; profile 0 changes nothing.
	 */
	static byte strengthProfile = 0;
	/**
	 * Per-profile additions to the stone, blocked, double-mill and mill weights, applied by
	 * applyStrengthProfile.
	 */
	static byte[] stoneOffsets = {
			0, 8, -1, -3, 0
	};
	static byte[] blockedOffsets = {
			0, 1, 2, 0, 0
	};
	static byte[] doubleMillOffsets = {
			0, 1, 8, 1, 0
	};
	static byte[] millOffsets = {
			0, -1, 2, 0, 0
	};
	/**
	 * Profiles 2 and 4 switch limitedSearch on.
	 */
	static boolean[] limitedSearchProfiles = {
			false, false, true, false, true
	};
	/**
	 * Weights as they were before applyStrengthProfile, so restoreWeights can undo both the
	 * offsets and the random noise.
	 */
	static int savedStoneWeight;
	static int savedBlockedWeight;
	static int savedDoubleMillWeight;
	static int savedMillWeight;
	/**
	 * Margin for the static cutoff in search, recomputed at each use.
	 */
	static int nullMargin;
	/**
	 * Scales the static cutoff margin in search. think sets it to 30, then on each later iteration
	 * to the last score's magnitude clamped to 24 to 70.
	 */
	static int aspirationWindow;
	/**
	 * Depth below which search may cut off on the static score; set per iteration by think outside
	 * randomized play.
	 */
	static int cutoffDepth;
	static String statusText = "";
	static byte awaitingCapture = 0;
	static byte captureFrom = 0;
	static byte captureTo = 0;
	static byte gameOverSide = 0;
	static byte[][] moveBuffer = new byte[0x20][4];
	/**
	 * Index in moveList and score of the root move that last raised alpha.
	 */
	static short bestMoveIndex;
	static short bestMoveScore;
	/**
	 * lastScore as it was when saveMainline kept the interrupted line.
	 */
	static int savedScore;
	/**
	 * Score of the last finished iteration, used to size aspirationWindow and cutoffDepth.
	 */
	static int lastScore;
	/**
	 * Shared slot for the table entry last fetched; search and think read it right after fetching,
	 * before any recursive call can replace it.
	 */
	static CacheEntry entry;
	static byte defaultLevel = 2;

	//Adjusts the evaluation weights according to the strength profile.
	private static final void applyStrengthProfile() {
		// The weights are saved before any change, so restoreWeights returns exactly these values
		// even after the noise below.
		savedStoneWeight = MorrisGame.stoneWeight;
		savedBlockedWeight = MorrisGame.blockedWeight;
		savedDoubleMillWeight = MorrisGame.doubleMillWeight;
		savedMillWeight = MorrisGame.millWeight;
		// Example: profile 2 adds -1, 2, 8 and 2 to the stone, blocked, double-mill and mill
		// weights and turns limitedSearch on.
		MorrisGame.stoneWeight += stoneOffsets[strengthProfile];
		MorrisGame.blockedWeight += blockedOffsets[strengthProfile];
		MorrisGame.doubleMillWeight += doubleMillOffsets[strengthProfile];
		MorrisGame.millWeight += millOffsets[strengthProfile];
		limitedSearch = limitedSearchProfiles[strengthProfile];
		if (MorrisGame.maxPlies < 10) {
			//weaker play gets randomly disturbed weights
			int spread = 11 - MorrisGame.maxPlies;
			MorrisGame.stoneWeight = (byte) (int) (MorrisGame.stoneWeight + (Math.random() * spread - spread / 2));
			MorrisGame.blockedWeight = (byte) (int) (MorrisGame.blockedWeight + (Math.random() * spread - spread / 2));
			MorrisGame.doubleMillWeight = (byte) (int) (MorrisGame.doubleMillWeight + (Math.random() * spread - spread / 2));
			MorrisGame.millWeight = (byte) (int) (MorrisGame.millWeight + (Math.random() * spread - spread / 2));
			// Logs the saved weight minus the new one, so a negative number means the weight went
			// up.
			DebugLog.logLine("s " + (savedStoneWeight - MorrisGame.stoneWeight));
			DebugLog.logLine("e " + (savedBlockedWeight - MorrisGame.blockedWeight));
			DebugLog.logLine("z " + (savedDoubleMillWeight - MorrisGame.doubleMillWeight));
			DebugLog.logLine("m " + (savedMillWeight - MorrisGame.millWeight));
		}
	}
	//This restores the evaluation weights after a search
	private static final void restoreWeights() {
		// Must run once after every applyStrengthProfile; think calls it on both of its return
		// paths.
		limitedSearch = false;
		MorrisGame.stoneWeight = (byte) savedStoneWeight;
		MorrisGame.blockedWeight = (byte) savedBlockedWeight;
		MorrisGame.doubleMillWeight = (byte) savedDoubleMillWeight;
		MorrisGame.millWeight = (byte) savedMillWeight;
	}
	//Sets the difficulty level.
	static final void setLevel(int newLevel) {
		// Example: level 2 gives range 12 and threshold 1, so think randomizes once plyState[0][2]
		// exceeds 6 and adds 0 to 11 to the randomizer. Values other than 1 to 3 all act as level
		// 4.
		level = newLevel;
		//first level plays without randomization
		if (level == 1) {
			randomizerRange = 1;
			randomizerThreshold = 2;
			//higher levels add more randomness to the search
		} else if (level == 2) {
			randomizerRange = 12;
			randomizerThreshold = 1;
		} else if (level == 3) {
			randomizerRange = 30;
			randomizerThreshold = -3;
		} else {
			randomizerRange = 100;
			randomizerThreshold = -3;
		}
	}

	//Copies the current move and the variation found below it into this ply's line.
	private static final void copyVariation() {
		// Row p of the line array holds the line found from ply p on; each entry is flagged in
		// column 0 and the line ends at a zero flag. A move whose to value is 0 leaves this ply's
		// line empty.
		if (MorrisGame.moveList[MorrisGame.currentMove[MorrisGame.ply]][2] == 0) {
			MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][0] = 0;
			return;
		}
		// Uses the shared MorrisGame.i and loopJ counters, so a caller must not keep loop state in
		// them across this call.
		for (MorrisGame.i = 1; MorrisGame.i < 4; MorrisGame.i++) {
			MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][MorrisGame.i] = MorrisGame.moveList[MorrisGame.currentMove[MorrisGame.ply]][MorrisGame.i];
		}
		MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][0] = 1;
		// Ends the line after the first move, so it stays well formed when the child line is
		// empty.
		MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply + 1][0] = 0;
		// Appends the child's line from row ply + 1, moving the terminator one step on after each
		// copied move.
		for (MorrisGame.loopJ = MorrisGame.ply + 1; MoveFormatter.variation[MorrisGame.ply + 1][MorrisGame.loopJ][0] != 0; MorrisGame.loopJ++) {
			for (MorrisGame.i = 1; MorrisGame.i < 4; MorrisGame.i++) {
				MoveFormatter.variation[MorrisGame.ply][MorrisGame.loopJ][MorrisGame.i] = MoveFormatter.variation[MorrisGame.ply + 1][MorrisGame.loopJ][MorrisGame.i];
			}
			MoveFormatter.variation[MorrisGame.ply][MorrisGame.loopJ][0] = 1;
			MoveFormatter.variation[MorrisGame.ply][MorrisGame.loopJ + 1][0] = 0;
		}
	}
	//Picks the next move to search at this ply and marks it as used.
	private static final int pickNextMove(int depth) {
		// Only an unused move scoring above -2 can become best. If none does, bestIndex stays 0,
		// and a returned 0 tells search that no move is left.
		byte bestScore = -2;
		int bestIndex = 0;
		//the move of the known variation is taken first, otherwise the best scored one
		for (MorrisGame.i = MorrisGame.moveListStart[MorrisGame.ply]; MorrisGame.i < MorrisGame.moveListStart[MorrisGame.ply + 1]; MorrisGame.i++) {
			// quietFlags marks the moves already handed out at this ply, so each one is returned
			// at most once.
			if (!MoveGenerator.quietFlags[MorrisGame.i]) {
				// A move with to 0 never matches, and past searchDepth the line's move is taken
				// first only if its score is positive.
				if (MorrisGame.moveList[MorrisGame.i][1] == MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][1]
						&& MorrisGame.moveList[MorrisGame.i][2] == MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][2]
						&& MorrisGame.moveList[MorrisGame.i][3] == MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][3]
						&& MorrisGame.moveList[MorrisGame.i][2] != 0
						&& (MorrisGame.ply < MorrisGame.searchDepth || MoveGenerator.moveScores[MorrisGame.i] > 0)) {
					MoveGenerator.quietFlags[MorrisGame.i] = true;
					return MorrisGame.i;
				}
				//If a new high score is found, it takes the move.
				if (MoveGenerator.moveScores[MorrisGame.i] > bestScore) {
					bestIndex = MorrisGame.i;
					bestScore = MoveGenerator.moveScores[MorrisGame.i];
				}
			}
		}
		//falls back to the last move of the list.
		if (bestScore < 4 && depth <= 0 && (MorrisGame.plyState[MorrisGame.ply][3] == 1 && MorrisGame.sideToMove == 1 || MorrisGame.plyState[MorrisGame.ply][4] == 1 && MorrisGame.sideToMove == -1)) {
			if (!MoveGenerator.quietFlags[MorrisGame.moveListStart[MorrisGame.ply + 1] - 1]) {
				MoveGenerator.quietFlags[MorrisGame.moveListStart[MorrisGame.ply + 1] - 1] = true;
				return MorrisGame.moveListStart[MorrisGame.ply + 1] - 1;
			} else {
				return 0;
			}
		}
		// At depth 0 or below, with no unused move scoring 2 or more, only the range's last move
		// is offered. The same holds at positive depth below closingDepth when plyState flags 3
		// and 4 are both set.
		if (bestScore < 2) {
			if (depth <= 0) {
				if (!MoveGenerator.quietFlags[MorrisGame.moveListStart[MorrisGame.ply + 1] - 1]) {
					MoveGenerator.quietFlags[MorrisGame.moveListStart[MorrisGame.ply + 1] - 1] = true;
					return MorrisGame.moveListStart[MorrisGame.ply + 1] - 1;
				} else {
					return 0;
				}
			} else {
				if (MorrisGame.plyState[MorrisGame.ply][3] == 1 && MorrisGame.plyState[MorrisGame.ply][4] == 1) {
					if (depth < MorrisGame.closingDepth) {
						if (!MoveGenerator.quietFlags[MorrisGame.moveListStart[MorrisGame.ply + 1] - 1]) {
							MoveGenerator.quietFlags[MorrisGame.moveListStart[MorrisGame.ply + 1] - 1] = true;
							return MorrisGame.moveListStart[MorrisGame.ply + 1] - 1;
						} else {
							return 0;
						}
					}
				}
			}
		}
		MoveGenerator.quietFlags[bestIndex] = true;
		return bestIndex;
	}
	//Routine designed to backup the main variation into savedMainline
	private static final void saveMainline() {
		// Repeated calls during one break-up keep the first copy.
		if (mainlineSaved) {
			return;
		}
		DebugLog.logLine("Saving PB Mainline: ");
		// Copies the root line up to its zero flag, writing a new terminator after each move.
		for (MorrisGame.loopJ = 0; MoveFormatter.variation[0][MorrisGame.loopJ][0] != 0; MorrisGame.loopJ++) {
			DebugLog.logText(MorrisGame.loopJ + " ");
			for (MorrisGame.i = 1; MorrisGame.i < 4; MorrisGame.i++) {
				savedMainline[MorrisGame.loopJ][MorrisGame.i] = MoveFormatter.variation[0][MorrisGame.loopJ][MorrisGame.i];
			}
			savedMainline[MorrisGame.loopJ][0] = 1;
			savedMainline[MorrisGame.loopJ + 1][0] = 0;
		}
		savedScore = lastScore;
		DebugLog.logLine("");
		mainlineSaved = true;
	}
	//This routine is the primary alpha/beta search. It's a principal variation
	//search with null window re-searches and a transposition table.
	private static final int search(int depth, int alpha, int beta) {
		int searchExtension = 0;
		int fromPrevious = 0;
		// Kept to decide at the end whether the best score improved on the window and may be
		// stored as exact.
		int originalAlpha = alpha;
		MorrisGame.nodeCount += 1L;
		MorrisGame.repetitionFound = false;
		int nodeFlag = 0;
		// Starts this node's child row empty before any child is searched.
		MoveFormatter.variation[MorrisGame.ply + 1][MorrisGame.ply + 1][0] = 0;
		// On break-up the root line is saved once and 0 is returned at every level as the stack
		// unwinds.
		if (breakUp) {
			saveMainline();
			return 0;
		}
		//Searches for previous repetitions.
		if (MorrisGame.ply > 3) {
			if (MorrisGame.hashHistory[MorrisGame.ply] == MorrisGame.hashHistory[MorrisGame.ply - 4]) {
				MorrisGame.repetitionFound = true;
				return 0;
			} else if (MorrisGame.ply > 7) {
				if (MorrisGame.hashHistory[MorrisGame.ply] == MorrisGame.hashHistory[MorrisGame.ply - 8]) {
					MorrisGame.repetitionFound = true;
					return 0;
				}
			}
		}
		//Looks the position up in the table of the previous search and the current one.
		//A stored entry deep enough ends the search, otherwise its move is tried first.
		if (MorrisGame.ply > 0) {
			// An entry from the previous search is copied into the current table the first time
			// this position is met.
			if (MorrisGame.previousTable.contains(MorrisGame.hashHistory[MorrisGame.ply]) && !MorrisGame.currentTable.contains(MorrisGame.hashHistory[MorrisGame.ply])) {
				entry = MorrisGame.previousTable.get(MorrisGame.hashHistory[MorrisGame.ply]);
				fromPrevious = 1;
				Engine.storePosition(MorrisGame.hashHistory[MorrisGame.ply], entry);
			}
			if (fromPrevious == 1 || MorrisGame.currentTable.contains(MorrisGame.hashHistory[MorrisGame.ply])) {
				if (fromPrevious != 1) {
					entry = Engine.getEntry(MorrisGame.hashHistory[MorrisGame.ply]);
				}
				// Depth 64 entries never end the search here; like too shallow entries they only
				// supply a move. A deep enough entry that is neither exact nor above beta sets no
				// move.
				if (entry.depth >= depth && entry.depth != 64) {
					// A non-exact entry comes from a beta cutoff, so its score ends the search
					// only while it is still above the current beta.
					if (!entry.exact && entry.score > beta) {
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][0] = 1;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][1] = entry.from;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][2] = entry.to;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][3] = entry.remove;
						return entry.score;
					}
					if (entry.exact) {
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][0] = 1;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][1] = entry.from;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][2] = entry.to;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][3] = entry.remove;
						return entry.score;
					}
				} else {
					// Puts the stored move into this ply's line, so pickNextMove tries it first.
					if (entry.to != 0) {
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][0] = 1;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][1] = entry.from;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][2] = entry.to;
						MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][3] = entry.remove;
					}
				}
			}
		}
		MorrisGame.threatSearch = false;
		BoardEvaluator.threatFound = false; //This needs to be reset each time.
		// staticScore is the negation of what this node returns as its static value.
		int staticScore = -BoardEvaluator.evaluate(false) * MorrisGame.sideToMove;
		// A threat reported by evaluate takes 7 plies off above ply 1, so depth 5 becomes -2 and
		// the node falls into the depth-0-or-below checks.
		if (MorrisGame.ply > 1 && BoardEvaluator.threatFound && MorrisGame.ply > 0) {
			depth -= 7;
		}
		//Won or lost positions are not searched any further.
		if (staticScore <= 900 && staticScore >= -900 || MorrisGame.ply <= 0) {
			// -depth counts plies past the nominal depth; once it reaches quiescenceDepth, the
			// static score is returned.
			if (-depth >= MorrisGame.quiescenceDepth) {
				return -staticScore;
			}
			if (limitedSearch && depth == 0) {
				return -staticScore;
			}
			if (MorrisGame.ply > 0) {
				if (depth <= 0) {
					// At depth 0 or below, a static score above beta fails high without generating
					// moves.
					if (-staticScore > beta) {
						return -staticScore;
					}
					//cuts off early when the static score already beats beta by a margin
				} else if (!limitedSearch && depth < cutoffDepth && -staticScore > beta) {
					// Example: aspirationWindow 30 at depth 2 gives margin 60, so with beta 10 a
					// static score above 70 returns 12. The margin is never below 10.
					nullMargin = aspirationWindow * depth;
					if (nullMargin < 10) {
						nullMargin = 10;
					}
					if (-staticScore > beta + nullMargin && !MorrisGame.threatSearch) {
						return beta + depth;
					}
				}
			}
			// Generates this ply's moves; pickNextMove then hands them out one at a time until it
			// returns 0.
			MoveGenerator.pushMoves(depth);
			MorrisGame.currentMove[MorrisGame.ply] = pickNextMove(depth);
			//Scores the first move with the full window.
			if (MorrisGame.currentMove[MorrisGame.ply] != 0 && MorrisGame.moveList[MorrisGame.currentMove[MorrisGame.ply]][2] != 0) {
				MoveGenerator.makeMove(MorrisGame.currentMove[MorrisGame.ply]);
				int best = -search(depth - 1, -beta, -alpha);
				// The index ply - 1 refers to this node's move, so ply is one deeper after
				// makeMove.
				MoveGenerator.unmakeMove(MorrisGame.currentMove[MorrisGame.ply - 1]);
				copyVariation();
				// Uses >=, so at the root a first move equal to alpha still becomes the best move.
				if (best >= alpha) {
					alpha = best;
					if (MorrisGame.ply == 0) {
						bestMoveIndex = (short) MorrisGame.currentMove[0];
						bestMoveScore = (short) best;
						if (depth > 1 && !MorrisGame.thinkingAhead) {
							MoveFormatter.printVariation(bestMoveScore);
						}
					}
				}
				if (best >= beta) {
					// A fail high is stored as a non-exact entry, except at the root and at depth
					// 1.
					if (MorrisGame.ply > 0 && depth > 1) {
						Engine.storePosition(MorrisGame.hashHistory[MorrisGame.ply],
								new CacheEntry(best, depth, false, MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][1],
										MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][2],
										MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][3], MorrisGame.hashHistory[MorrisGame.ply]));
					}
					return best;
				}
				//Scores other moves after the first with a null window.
				MorrisGame.currentMove[MorrisGame.ply] = pickNextMove(depth);
				while (MorrisGame.currentMove[MorrisGame.ply] != 0) {
					int score;
					// A move with to 0 takes the static score instead of being searched.
					if (MorrisGame.moveList[MorrisGame.currentMove[MorrisGame.ply]][2] == 0) {
						score = -staticScore;
					} else {
						MoveGenerator.makeMove(MorrisGame.currentMove[MorrisGame.ply]);
						// Null-window probe at alpha; only a score strictly inside the window is
						// re-searched. With alpha 10 and beta 50, a probe result of 11 triggers it
						// and 10 does not.
						score = -search(depth - 1, -alpha - 1, -alpha);
						if (score > alpha && score < beta) {
							score = -search(depth - 1, -beta, -alpha);
						}
						MoveGenerator.unmakeMove(MorrisGame.currentMove[MorrisGame.ply - 1]);
					}
					//if the score is greater than the best score so far, take it as a PB.
					if (score > best) {
						best = score;
						// The line is copied on any rise of best, even one that stays at or below
						// alpha.
						copyVariation();
						if (score > alpha) {
							alpha = score;
							if (MorrisGame.ply == 0) {
								bestMoveIndex = (short) MorrisGame.currentMove[0];
								bestMoveScore = (short) score;
								if (depth > 1 && !MorrisGame.thinkingAhead) {
									MoveFormatter.printVariation(bestMoveScore);
								}
							}
						}
						if (score >= beta) {
							if (MorrisGame.ply > 0 && depth > 1) {
								Engine.storePosition(MorrisGame.hashHistory[MorrisGame.ply],
										new CacheEntry(score, depth, false, MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][1],
												MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][2],
												MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][3], MorrisGame.hashHistory[MorrisGame.ply]));
							}
							return best;
						}
					}
					MorrisGame.currentMove[MorrisGame.ply] = pickNextMove(depth);
				}
				//an improved score is stored as exact.
				if (best > originalAlpha && depth > 2) {
					Engine.storePosition(MorrisGame.hashHistory[MorrisGame.ply],
							new CacheEntry(best, depth, true, MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][1],
									MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][2],
									MoveFormatter.variation[MorrisGame.ply][MorrisGame.ply][3], MorrisGame.hashHistory[MorrisGame.ply]));
				}
				return best;
			}
			// Reached when the first pick is 0 or a move with to 0.
			return -staticScore;
		}
		// At ply > 0, beyond ±900 the position counts as decided and its static score is returned.
		return -staticScore;
	}

	//Iterative deepening search of the current position.
	static final void think(int maxDepth) {
		applyStrengthProfile();
		int alpha = -999;
		int beta = 999;
		aspirationWindow = 30;
		MorrisGame.nodeCount = 0L; //Number of positions searched.
		lastScore = 0;
		MorrisGame.rootSide = MorrisGame.sideToMove;
		// drawContempt is -5 with side 1 to move and 5 with side -1.
		MorrisGame.drawContempt = -(5 * MorrisGame.sideToMove);
		MorrisGame.searchDepth = 0;
		MorrisGame.hashHistory[0] = Engine.computeHash(); //Current HashKey.
		//the table of the last search is kept, a new one is started.
		EntryTable table = new EntryTable();
		// Rotating the tables lets search reuse entries of the last think through previousTable.
		MorrisGame.previousTable = MorrisGame.currentTable;
		MorrisGame.currentTable = table;
		MorrisGame.mustRemove = false;
		Engine.loadBook();
		Engine.restoreBook();
		printMemoryStats();
		long startTime = System.currentTimeMillis();
		if (MorrisGame.experienceTable.contains(MorrisGame.hashHistory[0])) { //Check if the position is in the
			entry = MorrisGame.experienceTable.get(MorrisGame.hashHistory[0]);
			//experience book.
			DebugLog.logText("Experience: ");
			MoveFormatter.printMove(entry.from, entry.to, entry.remove);
			DebugLog.logLine(" " + entry.score + "/ " + entry.depth);
			// Depth 64 marks an experience move. pick is uniform in 0 to level, so level 1 plays
			// it half the time and level 4 one time in five; plyState[0][2] equal to 9 always
			// plays it.
			if (entry.depth == 64) {
				int pick = MorrisGame.random.nextInt(1 + level);
				if (MorrisGame.plyState[0][2] == 9) {
					pick = 1;
				}
				if (pick == 1) { //We pick it!
					GameController.lastValue = entry.score;
					GameController.lastDepth = 64;
					GameController.currentInfo = new BoardSet(MorrisGame.board, (short) MorrisGame.sideToMove, (short) MorrisGame.plyState[MorrisGame.ply][1]);
					// Only the move columns of the root line are written, and row 0 ends after one
					// move.
					MoveFormatter.variation[0][0][1] = entry.from;
					MoveFormatter.variation[0][0][2] = entry.to;
					MoveFormatter.variation[0][0][3] = entry.remove;
					variation[0][1][0] = 0;
					GameController.showMessage(LanguageStrings.textExperience);
					restoreWeights();
					return;
				}
			}
		}
		while (MorrisGame.searchDepth < maxDepth) {
			MorrisGame.searchDepth += 1;
			if (MorrisGame.searchDepth > 1) {
				// Example: lastScore -100 gives 70 and lastScore 5 gives 24; limitedSearch doubles
				// either.
				aspirationWindow = Math.abs(lastScore);
				if (aspirationWindow < 24) {
					aspirationWindow = 24;
				}
				if (aspirationWindow > 70) {
					aspirationWindow = 70;
				}
				if (limitedSearch) {
					aspirationWindow = aspirationWindow * 2;
				}
			}
			//Quiet positions skip a depth.
			if (MorrisGame.searchDepth != 1 && MorrisGame.plyState[0][5] == 1 && aspirationWindow < 60 && MorrisGame.plyState[0][3] == 0 && MorrisGame.plyState[0][4] == 0) {
				MorrisGame.searchDepth += 1;
			}
			// The randomizer is raised by 0 to randomizerRange - 1 for this iteration only;
			// cutoffDepth and closingDepth keep their earlier values.
			if (MorrisGame.plyState[0][2] > 5 + randomizerThreshold && MorrisGame.plyState[0][2] != 9) {
				byte savedRandomizer = MorrisGame.randomizer;
				MorrisGame.randomizer += MorrisGame.random.nextInt(randomizerRange);
				MorrisGame.evalScore = search(MorrisGame.searchDepth, -999, 999);
				DebugLog.logLine("Using Randomizer: " + MorrisGame.randomizer);
				MorrisGame.randomizer = savedRandomizer;
			} else {
				if (MorrisGame.plyState[0][5] == 1) {
					// Example: depth 8 gives cutoffDepth 6, halved to 3 when the last score's
					// magnitude exceeds 150, never below 2; closingDepth is set only in this
					// branch.
					cutoffDepth = MorrisGame.searchDepth - MorrisGame.searchDepth / 4;
					if (BoardEvaluator.abs2(lastScore) > 150) {
						cutoffDepth = cutoffDepth / 2;
					}
					if (cutoffDepth < 2) {
						cutoffDepth = 2;
					}
					MorrisGame.closingDepth = (byte) (MorrisGame.searchDepth - MorrisGame.searchDepth / 4);
				} else {
					cutoffDepth = MorrisGame.searchDepth - MorrisGame.searchDepth / 4;
					if (BoardEvaluator.abs2(lastScore) > 150) {
						cutoffDepth = cutoffDepth / 2;
					}
					if (cutoffDepth < 2) {
						cutoffDepth = 2;
					}
				}
				byte savedRandomizer = MorrisGame.randomizer;
				MorrisGame.evalScore = search(MorrisGame.searchDepth, -999, 999);
				MorrisGame.randomizer = savedRandomizer;
			}
			DebugLog.logText("T" + MorrisGame.searchDepth);
			MoveFormatter.printVariation(MorrisGame.evalScore);
			lastScore = MorrisGame.evalScore;
			// A score beyond ±900 is decided, so deeper iterations are skipped.
			if (MorrisGame.evalScore > 900 || MorrisGame.evalScore < -900) {
				break;
			}
			// Once plyState[0][2] exceeds 5 + randomizerThreshold, the loop ends after depth
			// exceeds 3 + randomizerThreshold: level 2 after depth 5 or more, levels 3 and 4 after
			// depth 1.
			if (MorrisGame.plyState[0][2] > 5 + randomizerThreshold && MorrisGame.searchDepth > 3 + randomizerThreshold) {
				MorrisGame.searchDepth = maxDepth;
			}
			long now = System.currentTimeMillis();
			//Thinking ahead has no time-out unless it is broken up.
			if (MorrisGame.thinkingAhead && !breakUp) {
				continue;
			}
			if (breakUp) {
				DebugLog.logLine("Breaking Up...");
				break;
			}
			// timeLimit is compared with elapsed milliseconds only between iterations, so one
			// iteration can run past it.
			if (now - startTime > timeLimit) {
				DebugLog.logLine("Time out!");
				break;
			}
		}
		if (!MorrisGame.thinkingAhead) {
			GameController.showMessage(MoveFormatter.formatEval(MorrisGame.evalScore));
		}
		long endTime = System.currentTimeMillis();
		DebugLog.logText("Time: " + (endTime - startTime) / 1000L);
		// Nodes per second, timed from after the book loading and memory report.
		DebugLog.logLine(" Speed: " + (int) ((float) MorrisGame.nodeCount / (endTime - startTime) * 1000.0F));
		GameController.lastValue = (short) MorrisGame.evalScore;
		GameController.lastDepth = (byte) MorrisGame.searchDepth;
		GameController.currentInfo = new BoardSet(MorrisGame.board, (short) MorrisGame.sideToMove, (short) MorrisGame.plyState[MorrisGame.ply][1]);
		restoreWeights();
	}

	static final void saveBoardState() {
		// evaluate(false) runs first, then the mill marks and two stone counts of the current ply
		// are copied.
		BoardEvaluator.evaluate(false);
		for (int i = 0; i < 25; i++) {
			savedMillMarks[i] = MorrisGame.millMarks[i];
		}
		savedStoneCounts[0] = MorrisGame.stoneCounts[ply][2];
		savedStoneCounts[2] = MorrisGame.stoneCounts[ply][0];
	}

	//Redraws the board and hands the legal moves to the window.
	static final void updateDisplay() {
		GameController.view.sideToMove = MorrisGame.sideToMove;
		GameController.view.syncWithGame();
		GameController.view.paintImmediately(0, 0, GameController.view.getWidth(), GameController.view.getHeight());
		BoardEvaluator.evaluate(false);
		// pushMoves(1) returns the move count, and moveList is read from index 1 up to that count.
		GameController.view.legalMoveCount = MoveGenerator.pushMoves(1);
		for (int i = 1; i <= GameController.view.legalMoveCount; i++) {
			GameController.view.legalMoves[i][1] = MorrisGame.moveList[i][1];
			GameController.view.legalMoves[i][2] = MorrisGame.moveList[i][2];
			GameController.view.legalMoves[i][3] = MorrisGame.moveList[i][3];
		}
		GameController.view.pieceTray.loadCounts();
		// Cleared after each redraw; onUserMove sets it.
		userMoved = false;
	}

	//Stops the search thread and waits until it has ended.
	static final void waitForWorker() {
		// breakUp is set again on every 100 ms poll and interrupts are ignored, so this returns
		// only once the thread has ended, with breakUp still true.
		breakUp = true;
		while (GameController.thinkAheadThread.isAlive()) {
			DebugLog.logLine("Waiting for PB...");
			try {
				Thread.sleep(100L);
				breakUp = true;
			} catch (InterruptedException e) {
			}
		}
	}

	static final void onUserMove(byte from, byte to, byte remove) {
		if (GameController.viewMode == 1) {
			GameController.view.statusPanel.clear();
		}
		// Paints the status panel at once instead of waiting for a repaint.
		GameController.view.statusPanel.paint(GameController.view.statusPanel.getGraphics());
		//the user played the reply the search was thinking ahead on
		if (to != 0 && MorrisGame.moveList[0][1] == from && MorrisGame.moveList[0][2] == to && MorrisGame.moveList[0][3] == remove) {
			DebugLog.logLine("Antwortzug erraten" + from + " " + to + " " + remove);
			replyGuessed = true;
			if (GameController.thinkAheadThread != null && GameController.thinkAheadThread.isAlive()) {
				// Priority 5 is Thread.NORM_PRIORITY; a TimeoutTask given a fifth of timeLimit
				// starts alongside.
				GameController.thinkAheadThread.setPriority(5);
				new Thread(new TimeoutTask(timeLimit / 5)).start();
			}
		} else {
			replyGuessed = false;
			// A mismatch asks the thinking-ahead search to stop.
			breakUp = true;
			DebugLog.logLine("Break Up Thinking Ahead! ");
		}
		// Polls every 400 ms until thinking ahead ends, so makeMove below does not run during a
		// search.
		while (MorrisGame.thinkingAhead) {
			DebugLog.logLine("Waiting for PB...");
			try {
				Thread.sleep(400L);
			} catch (InterruptedException e) {
			}
		}
		userMoved = true;
		awaitingCapture = 0;
		DebugLog.logText("Benutzerzug: ");
		MoveFormatter.printMove(from, to, remove);
		DebugLog.logLine("");
		BoardEvaluator.evaluate(false);
		// The user's move goes into slot 1 of moveList and is played through makeMove; ply 1's
		// state then becomes the new root state and ply returns to 0.
		MorrisGame.moveList[1][1] = from;
		MorrisGame.moveList[1][2] = to;
		MorrisGame.moveList[1][3] = remove;
		MoveGenerator.makeMove(1);
		for (int i = 0; i < 6; i++) {
			MorrisGame.plyState[0][i] = MorrisGame.plyState[1][i];
		}
		MorrisGame.ply = 0;
		GameController.lastTurn = sideToMove;
		updateDisplay();
		// The redraw and legal move list are in place before the computer's turn starts.
		GameController.startComputerMove();
	}

	private static final void printMemoryStats() {
		Runtime r = Runtime.getRuntime();
		// Garbage collection is requested first; the figures are truncated to whole megabytes.
		r.gc();
		DebugLog.logLine("Freier reservierter Speicher: " + (r.freeMemory() / (1024 * 1024)) + " MB");
		DebugLog.logLine("Reservierter Speicher: " + (r.totalMemory() / (1024 * 1024)) + " MB");
		DebugLog.logLine("Gesamter Hauptspeicher: " + (r.maxMemory() / (1024 * 1024)) + " MB");
	}
}
