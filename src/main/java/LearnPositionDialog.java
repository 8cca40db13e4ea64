/*
 * Modal dialog for storing the current position with a chosen value: a label row, a slider from 1
 * to 7 watched by EvaluationSliderListener, and a ChoicePanel. All three rows take the given
 * background colour.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class LearnPositionDialog extends JDialog {
	JSlider slider;
	JPanel panel;
	JLabel label;
	
	String sideText;
	
	public LearnPositionDialog(Master master, Color color){
		
		super(master, LanguageStrings.learnPositionLabel, true);
		
		getContentPane().setLayout(new GridLayout(3,1));
		
		
		sideText = LanguageStrings.forWhite;
		
		// sideText is for white unless black, side -1, is to move.
		if (ThinkingSolver.sideToMove == -1)
			sideText = LanguageStrings.forBlack;
		
		label = new JLabel(" " + LanguageStrings.savePositionAs + " " + LanguageStrings.evalEqual);
		
		panel = new JPanel();
		panel.add(label);
		panel.setBackground(color);
		getContentPane().add(panel);
		
		slider = new JSlider(1, 7, 1);
		
		slider.setMinorTickSpacing(1);
		slider.setPaintTicks(true);
		slider.setSnapToTicks(true);
		
		slider.setBackground(color);
		
		this.slider.setPreferredSize(new Dimension(275,30));
		
		EvaluationSliderListener msl = new EvaluationSliderListener(this); 
			
		slider.addChangeListener(msl);
		
		// Set after the listener is attached, so moving from 1 to 6 fires a change event and the
		// listener sees the start value.
		slider.setValue(6);
		
		getContentPane().add(slider);
		
		ChoicePanel cp = new ChoicePanel(this, color, this);
		getContentPane().add(cp);
		
		this.setBackground(color);
		pack();
		this.setLocation(300,300);

		// On a modal dialog setVisible blocks until it closes, so the size and repaint below apply
		// only afterwards.
		this.setVisible(true);
		
		this.setSize(new Dimension(280,90));
		
		this.repaint();
	}
}
