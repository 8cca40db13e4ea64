/*
 * Passes each new slider value to the game controller as the playing level and repaints the level
 * label.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderHandler implements ChangeListener
{
  // -------------------------------------------------------------------------------------------------------------------------------
  // Klassenreferenz
  // -------------------------------------------------------------------------------------------------------------------------------
  private final Master master;

  /**
   * The Master is kept so that each change can reach its slider and level label.
   */
  public SliderHandler(Master master)
  {
    this.master=master;
  }

  // ---------------------------------------------------------------------------------------------------
  // Stufe des Reglers setzen und neu anzeigen
  // ---------------------------------------------------------------------------------------------------
  public final void stateChanged(ChangeEvent e)
  {
    // The int value is cast to a byte and would wrap outside -128..127; the level is set before
    // the repaint so the label is redrawn after the change.
    GameController.setLevel((byte)master.slider.getValue());
    master.levelLabel.repaint();
  }
}
