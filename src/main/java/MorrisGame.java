/*
 * Holds the global state of a mill-game engine as static fields: rule-variant codes, evaluation
 * weights, the board and neighbour tables, per-ply search buffers and the move history.
 * Point-indexed arrays have 25 slots with slot 0 unused, and per-ply arrays have 68 rows. reset()
 * prepares a new game by clearing the board, history and stored positions, setting both sides'
 * starting counts and giving the move to side 1.
 */
import java.util.Random;
import java.util.Vector;

public class MorrisGame {
    public static byte worldVariant = 1;
    public static byte dachverbandVariant = 2;
    public static byte laskerVariant = 0;
    public static byte flyingLimit = 3;
    /**
     * Defaults to the Dachverband rules; this works only because dachverbandVariant is declared
     * above, as static fields are initialized in textual order.
     */
    public static byte rulesVariant = dachverbandVariant;
    public static boolean gameOver = false;
    public static Random random;
    public static int clear = -15;
    public static boolean humanTurn;
    public static EntryTable currentTable = new EntryTable();
    public static EntryTable previousTable = new EntryTable();
    public static EntryTable gamePositions = new EntryTable();
    public static EntryTable experienceTable = new EntryTable();
    static int[][] squareKeys = new int[25][3];
    static int sideKey;
    /**
     * These per-ply arrays have 68 rows, so any ply of 68 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    static int[] hashHistory = new int[68];
    static int[] pointFlags = new int[68];
    static byte selectedPoint = 0;
    static boolean mustRemove = false;
    static short lastMove = 0;
    static byte piecesPerPlayer = 3;
    /**
     * Evaluation and search weights; the three field values are also copied into column 0 of the
     * neighbours table.
     */
    static byte middleCornerValue = 3;
    static byte contestedMillWeight = 5;
    static byte stoneWeight = 30;
    static byte opponentMillWeight = 5;
    static byte millWeight = 9;
    static byte middleMillBonus = 13;
    static byte ownThreatWeight = 17;
    static byte plainMillBonus = 10;
    static byte crossMillBonus = 18;
    static byte materialLeadBonus = 34;
    static byte bookWeight = 5;
    static byte endgameBonus = 64;
    static byte doubleMillWeight = 16;
    static byte blockedWeight = 3;
    static byte blackSideOffset = 1;
    static byte mobileStoneWeight = 4;
    static byte quiescenceDepth = 4;
    static byte middleFieldValue = 9;
    static byte sideFieldValue = 6;
    static byte crowdingWeight = 2;
    static byte stoneSurplusBonus = 25;
    static int timeLimit;
    static byte maxPlies;
    static byte randomizer;
    static int field;
    static int direction;
    static int neighbor;
    static int whiteMoves;
    static int blackMoves;
    static int positionScore;
    static byte stone;
    static byte whiteStones;
    static byte blackStones;
    static short score;
    static short materialScore;
    static short mobilityScore;
    static short millScore;
    static boolean zugzwang;
    static boolean thinkingAhead;
    static boolean repetitionFound;
    static boolean threatSearch;
    static byte closingDepth;
    static int rootSide;
    static int drawContempt;
    static short maxScore = 100;
    static int pendingCount;
    static int turnCount;
    static int removedCount;
    static byte[][] neighborCounts = new byte[25][3];
    static byte[] threatStones = new byte[25];
    static byte[] threatMarks = new byte[25];
    static byte[] pointTypes = new byte[68];
    static int[] closedMarks = new int[25];
    static int[] narrowMarks = new int[25];
    static int[] currentMove = new int[68];
    static boolean moveMade;
    /**
     * Contents of points 1 to 24, all 0 after reset; slot 0 is unused.
     */
    static short[] board = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Lists each of the 24 points once: first the middle-ring midpoints D2, F4, B4 and D6, then
     * the middle-ring corners, inner midpoints, outer midpoints and finally the outer and inner
     * corners.
     */
    static int[] pointOrder = {0, 5, 14, 11, 20, 4, 6, 19, 21, 8, 12, 13, 17, 2, 10, 15, 23, 1, 3, 22, 24, 7, 9, 16, 18};
    /**
     * Index 0 names the empty point; 1 to 24 run rank by rank from A1 to G7, matching the
     * numbering of the neighbours table.
     */
    static String[] notationNames = {"LEER", "A1", "D1", "G1", "B2", "D2", "F2", "C3", "D3", "E3", "A4", "B4", "C4", "E4", "F4", "G4", "C5", "D5", "E5", "B6", "D6", "F6", "A7", "D7", "G7"};
    String[] notationNamesLower= {"leer", "a1", "d1", "g1", "b2", "d2", "f2", "c3", "d3", "e3", "a4", "b4", "c4", "e4", "f4", "g4", "c5", "d5", "e5", "b6", "d6", "f6", "a7", "d7", "g7"};
    String[] shortCodes= {"LEER", "zz", "cm", "mz", "rm", "ng", "ZG", "MR", "MK", "SE", "SN", "TS", "ZW", "MT", "QM", "ZM", "RM", "MF", "ZF"};
    /**
     * Per point, column 0 is its positional value (0 for the corners of the outer and inner
     * squares) and columns 1 to 4 are its neighbours toward a higher letter, a lower rank, a lower
     * letter and a higher rank, with 0 for none. Example: A1 (1) has D1 (2) in column 1 and A4
     * (10) in column 4. The value constants must stay declared above this table, or they would
     * read as 0.
     */
    static byte[][] neighbors = {{0, 0, 0, 0, 0}, {0, 2, 0, 0, 10}, {sideFieldValue, 3, 0, 1, 5}, {0, 0, 0, 2, 15}, {middleCornerValue, 5, 0, 0, 11}, {middleFieldValue, 6, 2, 4, 8}, {middleCornerValue, 0, 0, 5, 14}, {0, 8, 0, 0, 12}, {sideFieldValue, 9, 5, 7, 0}, {0, 0, 0, 8, 13}, {sideFieldValue, 11, 1, 0, 22}, {middleFieldValue, 12, 4, 10, 19}, {sideFieldValue, 0, 7, 11, 16}, {sideFieldValue, 14, 9, 0, 18}, {middleFieldValue, 15, 6, 13, 21}, {sideFieldValue, 0, 3, 14, 24}, {0, 17, 12, 0, 0}, {sideFieldValue, 18, 0, 16, 20}, {0, 0, 13, 17, 0}, {middleCornerValue, 20, 11, 0, 0}, {middleFieldValue, 21, 17, 19, 23}, {middleCornerValue, 0, 14, 20, 0}, {0, 23, 10, 0, 0}, {sideFieldValue, 24, 20, 22, 0}, {0, 0, 15, 23, 0}};
    static long positionKey;
    static long nodeCount;
    static short bestScore;
    /**
     * Shared move buffer of 1999 four-byte entries, each ply's list starting at moveListStart of
     * that ply.
     */
    static byte[][] moveList = new byte[1999][4];
    static short[] moveListStart = new short[68];
    static byte[][] plyState = new byte[68][6];
    static byte[][] stoneCounts = new byte[68][3];
    static byte sideToMove;
    static short lastEval;
    static byte[] millMarks = new byte[25];
    static byte[] pinMarks = new byte[25];
    static short bestIndex;
    static short alphaBound;
    static short betaBound;
    static int searchDepth;
    static short bestMove;
    static int evalScore;
    static int nodeVisits;
    static int tempValue;
    static int i;
    static int loopJ;
    static int loopK;
    static int searchIndex;
    static int depthLimit;
    static byte ply;
    static int hashIndex;
    static byte killerFrom;
    static byte killerTo;
    /**
     * Visits the neighbour columns as lower letter, higher rank, higher letter, lower rank; entry
     * 0 is padding.
     */
    static byte[] directionOrder = {0, 3, 4, 1, 2};
    /**
     * Number of moveHistory entries currently played; reset empties both.
     */
    public static int historyIndex = 0;

    public static Vector moveHistory = new Vector();




    public static final void reset()
    {
        historyIndex = 0;
        moveHistory.clear();
        // A fresh, unseeded Random for each game, so random choices differ between games.
        random= new Random();

        gamePositions.clear();
        for(int i = 1; i < 25; i++) {
            board[i] = 0;
        }
        // Row 0 describes the starting position: columns 1 and 2 start at 9 each, or 10 under
        // Lasker rules, and columns 3 to 5 at 0.
        plyState[0][1] = 9;
        plyState[0][2] = 9;
        if (GameController.laskerRules){
            plyState[0][1] = 10;
            plyState[0][2] = 10;}

        plyState[0][3] = 0;
        plyState[0][4] = 0;
        plyState[0][5] = 0;
        // Side 1 moves first, at ply 0.
        sideToMove =(byte) 1;
        ply = 0;
        pointTypes[0]= 0;
        pointTypes[1]= 0;
        // Move lists are 1-based, so ply 0's list begins at index 1.
        moveListStart[0] = 1;
        moveList[0][2] = 0;
    }

}
