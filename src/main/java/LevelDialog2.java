/*
 * Builds and shows a modal dialog for choosing the playing level. It stacks three rows: a label
 * naming the level, a snapping slider from 1 to 4, and the OK and Cancel buttons. The label and
 * the slider start from ThinkingSolver.level.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class LevelDialog2 extends JDialog {
	JSlider levelSlider;
	JPanel labelPanel;
	JLabel levelLabel;
	String levelText;

	public LevelDialog2(Master master, Color color) {
		super(master, LanguageStrings.randomLabel, true);
		LevelDialog2.this.getContentPane().setLayout(new GridLayout(3, 1));
		if (ThinkingSolver.level == 1) {
			LevelDialog2.this.levelText = LanguageStrings.competitionLabel;
		} else if (ThinkingSolver.level == 2) {
			LevelDialog2.this.levelText = LanguageStrings.randomLowLabel;
		} else if (ThinkingSolver.level == 3) {
			LevelDialog2.this.levelText = LanguageStrings.randomMediumLabel;
		} else {
			LevelDialog2.this.levelText = LanguageStrings.randomHighLabel;
		}
		levelLabel = new JLabel(LevelDialog2.this.levelText);
		labelPanel = new JPanel();
		labelPanel.add(levelLabel);
		labelPanel.setBackground(color);
		LevelDialog2.this.getContentPane().add(labelPanel);
		// Minimum 1, maximum 4, initial 1; with tick spacing 1 and snapping, only whole levels can
		// be chosen.
		levelSlider = new JSlider(JSlider.HORIZONTAL, 1, 4, 1);
		levelSlider.setMinorTickSpacing(1);
		levelSlider.setPaintTicks(true);
		levelSlider.setSnapToTicks(true);
		levelSlider.setBackground(color);
		levelSlider.setPreferredSize(new Dimension(272, 30));
		LevelChangeListener levelSliderListener = new LevelChangeListener(this);
		// The listener is added before setValue, so moving the slider from 1 to a different
		// current level fires it.
		levelSlider.addChangeListener(levelSliderListener);
		levelSlider.setValue(ThinkingSolver.level);
		LevelDialog2.this.getContentPane().add(levelSlider);
		LevelDialog2.this.getContentPane().add(new DialogButtons(this, this, color));
		LevelDialog2.this.setBackground(color);
		LevelDialog2.this.pack();
		LevelDialog2.this.setLocation(300, 300);
		// setSize after pack replaces the packed size with a fixed 280 by 90.
		LevelDialog2.this.setSize(new Dimension(280, 90));
		LevelDialog2.this.repaint();
		// Because the dialog is modal, this call blocks until a button disposes it.
		LevelDialog2.this.setVisible(true);
	}
}
