/**
 * Writes messages and numbers to standard output only while ThinkingSolver.debugOutput is set;
 * logText and logNumber add no line break.
 */
public class DebugLog {
	
	public static final void logLine(String message) {
		if (ThinkingSolver.debugOutput)
			System.out.println(message);
	}
	
	public static final void logText(String message) {
		if (ThinkingSolver.debugOutput)
			System.out.print(message);
	}
	
	public static final void logNumber(long number) {
		if (ThinkingSolver.debugOutput)
			System.out.print(number);
	}

}
