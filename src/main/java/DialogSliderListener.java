import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/***
 * 
 *A ChangeListener on the piece size slider. It sets the
 *piece size and updates the label.
 *
 */
class DialogSliderListener implements ChangeListener{

	
	private final PieceSizeDialog dialog;
	
	//Sole constructor.
	/***
	 * 
	 * @param dialog
	 * the PieceSizeDialog holding the slider and the label.
	 */
	public DialogSliderListener(PieceSizeDialog dialog){
		this.dialog=dialog;
	}
	
	//Overrided method stateChanged.
	/***
	 * 
	 * This method will be triggered by the slider if it is <br>
	 * moved. It sets the piece size and changes the text of the<br>
	 * size label in relation to its actual value.
	 * @param e
	 * ... triggers the action and changes the properties of the event<br>
	 * object as soon as the method stateChanged is invoked.
	 */
	public final void stateChanged(final ChangeEvent e){
		
		final JSlider source=(JSlider)e.getSource();
      
		// Only the final position after a drag is applied, so the board is resized once per
		// release rather than at every step.
		if (!source.getValueIsAdjusting()){
        	
        	// The slider range 1 to 30 fits a byte; size is 12+4*position, so 1 gives 16 and 30
        	// gives 132.
        	byte value=(byte)source.getValue();
            dialog.master.board.setPieceSize(12+4*value);
        	dialog.valueLabel.setText(LanguageStrings.pieceSizePrefix+Integer.toString(dialog.master.board.getPieceSize()));
            dialog.repaint();
        	
        }  
        
	}
    
}
