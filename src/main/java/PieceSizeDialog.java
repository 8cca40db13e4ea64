/*
 * Non-modal dialog for changing the board's piece size: a DefaultPanel row with the current size
 * and a reset button sits above a slider. DialogSliderListener maps slider positions 1 to 30 to
 * sizes 12 + 4 * value, giving 16 to 132. The dialog exposes its slider, label, button and master
 * as package fields, which those helpers read and write.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;

/***
 * 
 *Dialog for adjusting the piece size.
 *
 */
public class PieceSizeDialog extends JDialog{
    
		JSlider slider;
        JLabel valueLabel;
        JButton defaultButton;
        Master master;
	    	
		/***
		 * Sole Constructor.
		 * @param master
		 * The master class
		 */
		public PieceSizeDialog(final Master master,Color background)
		{   super(master,LanguageStrings.pieceSizePrefix,false);
        
			this.master=master;
			getContentPane().setLayout( new GridLayout(2,0) );
            // Built first because DefaultPanel creates valueLabel, which the slider listener
            // writes when setValue below fires a change.
            DefaultPanel panel1=new DefaultPanel(this,background);
            getContentPane().add(panel1);
            // Minimum 1, maximum 30, initial 1. A stored size below 16 therefore maps to a
            // position the slider clamps to 1.
            slider= new JSlider(1,30,1);
            slider.setMinorTickSpacing(1);
            slider.setPaintTicks(true);
            slider.setSnapToTicks(true);
            slider.setBackground(background);
            DialogSliderListener listener=new DialogSliderListener(this);
            slider.addChangeListener(listener);
            // The listener is attached first, so this call fires it when the position changes, and
            // the board size is rewritten as 12 + 4 * position.
            slider.setValue((master.board.getPieceSize()-12)/4);
            getContentPane().add(slider);
            setLocation(300,300);
            setVisible(true);
            // pack on the next line resizes the dialog to its preferred size, replacing this fixed
            // size.
            setSize(new Dimension(205,100));
            pack();
            repaint();     
        }
}
