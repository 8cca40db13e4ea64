/*
 * Builds the top row of the piece size dialog, a label with the current piece size and a reset
 * button. Both are created here but stored in fields of the owning PieceSizeDialog, and the panel
 * listens to its own button. A click resets the board's piece size, moves the dialog's slider to
 * match and rewrites the label.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/***
 * 
 *Upper part of the piece size dialog: a label showing the <br>
 *current piece size and a button resetting it to the default.
 */

class DefaultPanel extends JPanel implements ActionListener
{
		private final PieceSizeDialog dialog;
		public DefaultPanel(PieceSizeDialog dialog,Color background)
		{
			this.dialog=dialog;
			setBackground(background);
			setLayout( new GridLayout(0,2) );
			// Stored on the dialog rather than here so that DialogSliderListener and
			// actionPerformed can both reach the label through the dialog.
			dialog.valueLabel=new JLabel(LanguageStrings.pieceSizePrefix+Integer.toString(dialog.master.board.getPieceSize()));
			dialog.valueLabel.setBackground(background);
			add ( dialog.valueLabel );
			dialog.defaultButton=new JButton("Default");
			dialog.defaultButton.addActionListener(this);
			dialog.defaultButton.setBackground(background);
			add ( dialog.defaultButton );
			
		}

		public final void actionPerformed (   final ActionEvent e ) 
		{
		if ( e.getSource() == dialog.defaultButton )
			{
				dialog.master.board.setPieceSize(0);
				// This inverts the slider listener's size = 12 + 4 * value. For example, a size of
				// 52 gives position (52 - 12) / 4 = 10, and integer division drops any remainder.
				dialog.slider.setValue((dialog.master.board.getPieceSize()-12)/4);
				dialog.valueLabel.setText(LanguageStrings.pieceSizePrefix+Integer.toString(dialog.master.board.getPieceSize()));
				repaint();
			}
		}
}
