import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderHandler implements ChangeListener
{
  // -------------------------------------------------------------------------------------------------------------------------------
  // Klassenreferenz
  // -------------------------------------------------------------------------------------------------------------------------------
  private final Master master;

  public SliderHandler(Master master)
  {
    this.master=master;
  }

  // ---------------------------------------------------------------------------------------------------
  // Stufe neu anzeigen: LevelLabel.paint liest den Regler und setzt die Stufe
  // ---------------------------------------------------------------------------------------------------
  public final void stateChanged(ChangeEvent e)
  {
    master.rules.repaint();
  }
}
