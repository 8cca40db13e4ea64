/*
 * Paints the name of the current difficulty on a small panel in the background colour. The text is
 * picked from Master's slider value 1..7; any other value leaves only the background.
 */
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class LevelLabel extends JPanel
{
  // -------------------------------------------------------------------------------------------------------------------------------
  // Klassenreferenz
  // -------------------------------------------------------------------------------------------------------------------------------
  private final Master master;

  // ------------------------------------------------------------------------------------------------------------------------------
  // Konstruktor
  // ------------------------------------------------------------------------------------------------------------------------------
  public LevelLabel(Master master)
  {
    this.master=master;
    setBackground(master.background);
    setPreferredSize(new Dimension(130,40));
  }

  // ---------------------------------------------------------------------------------------------------
  // Neu zeichnen
  // ---------------------------------------------------------------------------------------------------
  public final void paint(Graphics g)
  {
    // The component background is cleared before the text is drawn, so the previous level name is
    // removed.
    super.paintComponent(g);

    if(master.slider.getValue()==1)
    {
      // Every level text is drawn at x=5 with its baseline at 30, inside the 40-px-high panel.
      g.drawString(LanguageStrings.levelBeginner1,5,30);
    }
    else if(master.slider.getValue()==2)
    {
      g.drawString(LanguageStrings.levelBeginner2,5,30);
    }
    else if(master.slider.getValue()==3)
    {
      g.drawString(LanguageStrings.levelBeginner3,5,30);
    }
    else if(master.slider.getValue()==4)
    {
      g.drawString(LanguageStrings.levelAmateur1,5,30);
    }
    else if(master.slider.getValue()==5)
    {
      g.drawString(LanguageStrings.levelAmateur2,5,30);
    }
    // This if starts a second chain, but values 1 to 5 match nothing here, so each value draws
    // exactly one string.
    if(master.slider.getValue()==6)
    {
      g.drawString(LanguageStrings.levelAmateur3,5,30);
    }
    else if(master.slider.getValue()==7)
    {
      g.drawString(LanguageStrings.levelPro,5,30);
    }
  }
}
