/*
 * Shows a borderless window with an image and two white text lines painted below it. The
 * constructor sizes the window to the image plus a margin and places it centred horizontally, a
 * third of the way down the screen. It then shows the window at once, and a mouse click handled by
 * DialogClickCloser closes it.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JWindow;

public class AboutWindow extends JWindow
{
  // ---------------------------------------------------------------------------------------------------
  // Felder
  // ---------------------------------------------------------------------------------------------------
  Dimension screenSize;
  Image image;
  Master master;

  // ---------------------------------------------------------------------------------------------------
  // Konstruktor
  // ---------------------------------------------------------------------------------------------------
  public AboutWindow(Master master,Image image)
  {
    this.image=image;
    this.master=master;
    screenSize=master.getToolkit().getScreenSize();
    // The spare width is halved but the spare height is divided by three, so the window sits above
    // centre. For example, a 768-px-high screen and a 300-px-high image give y=156.
    setLocation(
    (screenSize.width-image.getWidth(this))/2,
    (screenSize.height-image.getHeight(this))/3);
    // The extra 10 px give a 5-px border on each side, and the extra 35 px of height hold the text
    // lines drawn at image height +15 and +28.
    setSize(image.getWidth(this)+10,image.getHeight(this)+35);
    setBackground(Color.black);
    addMouseListener(new DialogClickCloser(this,this));
    setVisible(true);
  }

  public final void paint(Graphics g)
  {
    // The offset (5,5) matches the margin added to the window size in the constructor.
    g.drawImage(image,5,5,master);
    g.setColor(Color.white);
    g.drawString("Master 2.1  "+'\u00A9'+" 2004/05 by Max Beispiel",20,image.getHeight(this)+15);
    g.drawString("- www.author.example - author@mail.example -",20,image.getHeight(this)+28);
  }
}
