/*
 * Builds the side control column and creates the shared widgets directly in Master's fields, so
 * other classes reach them through Master. Order matters: the level label already exists when the
 * slider gets its listener. The slider is moved to 7 only after SliderHandler is attached, so that
 * change reaches the handler as a ChangeEvent.
 */
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSlider;

class ControlPanel extends JPanel
{
  // -------------------------------------------------------------------------------------------------------------------------------
  // Klassenreferenz
  // -------------------------------------------------------------------------------------------------------------------------------
  private final Master master;

  // ------------------------------------------------------------------------------------------------------------------------------
  // Konstruktor
  // ------------------------------------------------------------------------------------------------------------------------------
  public ControlPanel(Master master)
  {
    this.master=master;
    setPreferredSize(new Dimension(160,300));

    // Narrow spacer panel in the background colour at the top of the column.
    master.panel=new JPanel();
    master.panel.setPreferredSize(new Dimension(130,10));
    master.panel.setBackground(master.background);
    add(master.panel);

    master.buttonPanel=new ButtonPanel(master);
    add(master.buttonPanel);

    master.levelLabel=new LevelLabel(master);
    add(master.levelLabel);

    // The range 1..7 matches the seven level texts LevelLabel draws; the start value 1 is replaced
    // by 7 below.
    master.slider=new JSlider(JSlider.HORIZONTAL,1,7,1);
    master.slider.setMinorTickSpacing(1);
    master.slider.setPaintTicks(true);
    master.slider.setSnapToTicks(true);
    master.slider.setBackground(master.background);
    master.slider.setPreferredSize(new Dimension(50,20));
    SliderHandler sliderHandler=new SliderHandler(master);
    master.slider.addChangeListener(sliderHandler);
    master.slider.setValue(7);

    add(master.slider);

    master.statusPanel=new StatusPanel(master.background);
    add(master.statusPanel);

    master.pieceTray=new PieceTrayPanel(master.background,master.whiteImage,master.blackImage);
    add(master.pieceTray);
  }

}
