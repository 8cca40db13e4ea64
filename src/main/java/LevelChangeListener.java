/*
 * Keeps the level dialog's label in step with its slider, mapping 1, 2 and 3 to their own labels
 * and any other value to the high label.
 */
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LevelChangeListener implements ChangeListener {
	private final LevelDialog2 dialog;

	public LevelChangeListener(LevelDialog2 dialog) {
		this.dialog = dialog;
	}

	public final void stateChanged(ChangeEvent event) {
		JSlider slider = (JSlider) event.getSource();
		// Skips events fired while the slider is still being dragged and relabels only once it has
		// settled.
		if (!slider.getValueIsAdjusting()) {
			if (slider.getValue() == 1) {
				dialog.levelLabel.setText(LanguageStrings.competitionLabel);
			} else if (slider.getValue() == 2) {
				dialog.levelLabel.setText(LanguageStrings.randomLowLabel);
			} else if (slider.getValue() == 3) {
				dialog.levelLabel.setText(LanguageStrings.randomMediumLabel);
			} else {
				dialog.levelLabel.setText(LanguageStrings.randomHighLabel);
			}
			dialog.repaint();
		}
	}
}
