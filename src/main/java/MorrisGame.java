import java.util.Random;
import java.util.Vector;

public class MorrisGame {
    public static byte playerOne = 1;
    public static byte playerTwo = 2;
    public static byte flyingLimit = 3;
    public static byte currentPlayer = playerTwo;
    public static boolean gameOver = false;
    public static Random random;
    public static int clear = -15;
    public static boolean humanTurn;
    public static EntryTable undoState = new EntryTable();
    public static EntryTable redoState = new EntryTable();
    public static EntryTable gameState = new EntryTable();
    public static EntryTable backupState = new EntryTable();
    static int[][] millLines = new int[25][3];
    static int moveCount;
    static int[] pointStates = new int[68];
    static int[] pointFlags = new int[68];
    static byte selectedPoint = 0;
    static boolean mustRemove = false;
    static short lastMove = 0;
    static byte piecesPerPlayer = 3;
    static byte startingPieces = 9;
    static byte codeThree = 3;
    static byte codeSix = 6;
    static byte codeFiveA = 5;
    static byte codeThirty = 30;
    static byte codeFiveB = 5;
    static byte codeNine = 9;
    static byte codeThirteen = 13;
    static byte codeSeventeen = 17;
    static byte codeTen = 10;
    static byte codeEighteen = 18;
    static byte codeThirtyFourA = 34;
    static byte codeThirtyFourB = 34;
    static byte codeSixtyFour = 64;
    static byte codeSixteen = 16;
    static byte codeThreeB = 3;
    static byte codeOne = 1;
    static byte codeFour = 4;
    static byte codeThirtySix = 36;
    static byte codeOneB = codeOne;
    static byte codeOneC = codeOne;
    static byte codeTwo = 2;
    static byte codeTwentyFive = 25;
    static short maxScore = 100;
    static int pendingCount;
    static int turnCount;
    static int removedCount;
    static byte[][] pointLinks = new byte[25][3];
    static byte[] pointMarks = new byte[25];
    static byte[] pointOwners = new byte[25];
    static byte[] pointTypes = new byte[68];
    static int[] pointRows = new int[25];
    static int[] pointWeights = new int[25];
    static int[] pointIndices = new int[68];
    static boolean moveMade;
    static short[] pointBonus = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    static int[] pointOrder = {0, 5, 14, 11, 20, 4, 6, 19, 21, 8, 12, 13, 17, 2, 10, 15, 23, 1, 3, 22, 24, 7, 9, 16, 18};
    static String[] notationNames = {"LEER", "A1", "D1", "G1", "B2", "D2", "F2", "C3", "D3", "E3", "A4", "B4", "C4", "E4", "F4", "G4", "C5", "D5", "E5", "B6", "D6", "F6", "A7", "D7", "G7"};
    String[] notationNamesLower= {"leer", "a1", "d1", "g1", "b2", "d2", "f2", "c3", "d3", "e3", "a4", "b4", "c4", "e4", "f4", "g4", "c5", "d5", "e5", "b6", "d6", "f6", "a7", "d7", "g7"};
    String[] shortCodes= {"LEER", "zz", "cm", "mz", "rm", "ng", "ZG", "MR", "MK", "SE", "SN", "TS", "ZW", "MT", "QM", "ZM", "RM", "MF", "ZF"};
    static byte[][] neighbors = {{0, 0, 0, 0, 0}, {0, 2, 0, 0, 10}, {codeSix, 3, 0, 1, 5}, {0, 0, 0, 2, 15}, {codeThree, 5, 0, 0, 11}, {startingPieces, 6, 2, 4, 8}, {codeThree, 0, 0, 5, 14}, {0, 8, 0, 0, 12}, {codeSix, 9, 5, 7, 0}, {0, 0, 0, 8, 13}, {codeSix, 11, 1, 0, 22}, {startingPieces, 12, 4, 10, 19}, {codeSix, 0, 7, 11, 16}, {codeSix, 14, 9, 0, 18}, {startingPieces, 15, 6, 13, 21}, {codeSix, 0, 3, 14, 24}, {0, 17, 12, 0, 0}, {codeSix, 18, 0, 16, 20}, {0, 0, 13, 17, 0}, {codeThree, 20, 11, 0, 0}, {startingPieces, 21, 17, 19, 23}, {codeThree, 0, 14, 20, 0}, {0, 23, 10, 0, 0}, {codeSix, 24, 20, 22, 0}, {0, 0, 15, 23, 0}};
    static long positionKey;
    static int nodeCount;
    static short bestScore;
    static byte[][] transpositionTable = new byte[1999][4];
    static short[] pointValues = new short[68];
    static byte[][] pointLines = new byte[68][6];
    static byte[][] pointSlots = new byte[68][3];
    static byte turnPhase;
    static short lastEval;
    static byte[] millCounts = new byte[25];
    static byte[] blockCounts = new byte[25];
    static short bestIndex;
    static short alphaBound;
    static short betaBound;
    static short searchDepth;
    static short bestMove;
    static int evalScore;
    static int nodeVisits;
    static int tempValue;
    static int loopIndex;
    static int loopJ;
    static int loopK;
    static int searchIndex;
    static int depthLimit;
    static byte ply;
    static int hashIndex;
    static byte killerFrom;
    static byte killerTo;
    static byte[] directionOrder = {0, 3, 4, 1, 2};
    public static int historyIndex = 0;

    public static Vector moveHistory = new Vector();




    public static final void reset()
    {
        historyIndex = 0;
        moveHistory.clear();
        random= new Random();

        gameState.clear();
        for(int i = 1; i < 25; i++) {
            pointBonus[i] = 0;
        }
        pointLines[0][1] = 9;
        pointLines[0][2] = 9;
        if (GameController.moveCached){
            pointLines[0][1] = 10;
            pointLines[0][2] = 10;}

        pointLines[0][3] = 0;
        pointLines[0][4] = 0;
        pointLines[0][5] = 0;
        turnPhase =(byte) 1;
        lastEval = 0;
        pointTypes[0]= 0;
        pointTypes[1]= 0;
        pointValues[0] = 1;
    }

}
