/*
 * Turns the learn-position dialog's evaluation slider into a status text once the user releases
 * it. Slider values 1 to 7 pick a verdict from LanguageStrings, running from lost through equal to
 * won. The result is written into the dialog's label. Every verdict except equal is followed by
 * the dialog's side text.
 */
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class EvaluationSliderListener implements ChangeListener{

	
	private final LearnPositionDialog dialog;
	
	public EvaluationSliderListener(LearnPositionDialog jDialog){
		dialog=jDialog;
	}
	
	public final void stateChanged(final ChangeEvent e){
		String strStatus="";
		final JSlider source=(JSlider)e.getSource();
		// Events fired during a drag are skipped, so the label only changes for the settled value.
		if (!source.getValueIsAdjusting()){
			strStatus+=LanguageStrings.savePositionAs+" ";
        
        	// Values outside 1 to 7 add no verdict, so the label shows only the save prefix.
        	if (source.getValue()==1)
        		strStatus+=LanguageStrings.evalLost+" "+dialog.sideText;
        	else
        		if (source.getValue()==2)
        			strStatus+=LanguageStrings.evalVeryBad+" "+dialog.sideText;
        		else
        			if (source.getValue()==3)
        				strStatus+=LanguageStrings.evalBad+" "+dialog.sideText;
        			else
        				if (source.getValue()==4)
        					strStatus+=LanguageStrings.evalEqual;
        				else
        					if (source.getValue()==5)
        						strStatus+=LanguageStrings.evalGood+" "+dialog.sideText;
        					else
        						if (source.getValue()==6)
        							strStatus+=LanguageStrings.evalVeryGood+" "+dialog.sideText;
        						else
        							if (source.getValue()==7)
        								strStatus+=LanguageStrings.evalWon+" "+dialog.sideText;
        
        	dialog.label.setText(strStatus);
            dialog.repaint();
        	
        }  
        
	}
    
}
