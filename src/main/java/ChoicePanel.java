/*
 * Provides the OK/exit button row of the learn-position dialog. OK reads the dialog's slider and
 * maps that value through levelValues to a rating. It passes the rating to
 * ExperienceStore.saveCurrentMove and then closes the dialog. The exit button only closes it.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

class ChoicePanel extends JPanel implements ActionListener
{
  // ---------------------------------------------------------------------------------------------------
  // Felder
  // ---------------------------------------------------------------------------------------------------
  JButton okButton,cancelButton;
  LearnPositionDialog dialog;
  short [] levelValues;

  // ---------------------------------------------------------------------------------------------------
  // Klassenreferenz
  // ---------------------------------------------------------------------------------------------------
  private final LearnPositionDialog owner;

  // ---------------------------------------------------------------------------------------------------
  // Konstruktor
  // ---------------------------------------------------------------------------------------------------
  public ChoicePanel(LearnPositionDialog owner,Color bg,LearnPositionDialog frame)
  {
    this.owner=owner;
    // Indexed directly by the slider value: 1 gives -900, 4 gives 0 and 7 gives 900, while slot 0
    // is 0 as well. A slider value outside 0..7 throws an index exception in actionPerformed.
    levelValues=new short[]{
    0,-900,-100,-30,0,30,100,900};

    // The frame argument is the dialog whose slider actionPerformed reads and which it disposes.
    dialog=frame;
    setBackground(bg);
    // One row with columns added as needed, so OK and exit share the width equally.
    setLayout(new GridLayout(1,0));

    okButton=new JButton("OK");
    okButton.addActionListener(this);
    okButton.setBackground(bg);
    add(okButton);
    cancelButton=new JButton(LanguageStrings.exitMenu);
    cancelButton.addActionListener(this);
    cancelButton.setBackground(bg);
    add(cancelButton);
  }

  // ---------------------------------------------------------------------------------------------------
  // ActionEvent
  // ---------------------------------------------------------------------------------------------------
  public final void actionPerformed(ActionEvent event)
  {
    Object classObject=event.getSource();
    int value;

    if(classObject==okButton)
    {
      value=dialog.slider.getValue();
      // The rating is stored before dispose; events from any other source are ignored.
      ExperienceStore.saveCurrentMove(levelValues[value]);
      dialog.dispose();
    }
    else if(classObject==cancelButton) dialog.dispose();
  }
}
