/*
 * Splash window that shows splash.png on white, placed in the middle horizontally and a third of
 * the way down. run waits until master.ready is 1, then shows the main window and closes the
 * splash; a click through SplashClickListener does the same once ready.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JWindow;

// Die Klasse für das Splashimage.
public class SplashWindow extends JWindow implements Runnable{
	Image image;
	Dimension screenSize;
	Master master;
	String text = "";
	
	// Das Image und die Position setzen.
  	public SplashWindow(Master master){
		this.master = master;
		screenSize = this.master.getToolkit().getScreenSize();
		image=this.master.loadImage("splash.png");
		setLocation((screenSize.width-image.getWidth(this))/2,
		(screenSize.height-image.getHeight(this))/3);
    setSize(image.getWidth(this),image.getHeight(this));
		this.setBackground(Color.white); 
    addMouseListener(new SplashClickListener(this, this));
		this.setVisible(true);
	}
	
  	public final void paint(Graphics graphics){
        super.paintComponents(graphics);
		graphics.setColor(Color.white);
		graphics.fillRect(0,0, image.getWidth(this), image.getHeight(this));
		graphics.drawImage(image, 0,0, image.getWidth(this), image.getHeight(this), this);
 	 }
  
	public final void hideSplash(){};
	
	public final void run(){
		this.setVisible(true);
			// Polls every 2000 until the main window reports readiness.
			while(master.ready != 1)
			{
				try {Thread.sleep(2000);} catch (InterruptedException e) {e.printStackTrace();}
				System.out.println("Waiting to start...");
			}
			System.out.println("ok"); 
		hideSplash();
	
		// Keeps the splash up for 1000 more before the main window appears.
		try {Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
		master.setVisible(true);
		
		this.dispose();
	}
}
