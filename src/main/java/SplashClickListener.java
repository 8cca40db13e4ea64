import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Shows the main window when the splash is clicked and the program is ready
class SplashClickListener extends MouseAdapter{
	SplashWindow target;	
	private final SplashWindow window;
  	public SplashClickListener(SplashWindow window, SplashWindow target){
  		this.window=window;
  		this.target = target;
	}
    /**
     * Clicks are ignored until master.ready is 1. SplashWindow passes itself as target, so the
     * splash closes.
     */
    public final void mouseClicked(MouseEvent event){
    	if(window.master.ready == 1){
	    	window.master.setVisible(true);
	    	target.dispose();
    	}
    }
}
