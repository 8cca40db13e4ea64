/*
 * On window close, sets ThinkingSolver.breakUp to stop a running search, interrupts any
 * think-ahead thread, saves the settings through Master, then ends the process.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Exit WindowListener
class ExitListener extends WindowAdapter{
	private final Master master;
	ExitListener(Master master){
		this.master = master;
	}
	
    public final void windowClosing(WindowEvent event){
		ThinkingSolver.breakUp = true;
    	if(GameController.thinkAheadThread != null){
    	    GameController.thinkAheadThread.interrupt();
    	}
    	System.out.println("Saving Settings...");
			master.saveSettings();
   		System.out.println("Exiting Master...");
		System.exit(0);
	}
}
