/*
 * Supplies the OK and Cancel buttons of the level dialog. OK applies the slider's value as the
 * playing level, reports it and logs the new randomizer settings. Both buttons then close the
 * dialog.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

class DialogButtons extends JPanel implements ActionListener {
	JButton okButton;
	JButton cancelButton;
	LevelDialog2 dialog;
	private final LevelDialog2 levelDialog;

	public DialogButtons(LevelDialog2 levelDialog, LevelDialog2 dialog, Color color) {
		this.levelDialog = levelDialog;
		this.dialog = dialog;
		setBackground(color);
		// One row with as many columns as components, so the two buttons share the width equally.
		setLayout(new GridLayout(1, 0));
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		okButton.setBackground(color);
		add(okButton);
		cancelButton = new JButton(LanguageStrings.exitMenu);
		cancelButton.addActionListener(this);
		cancelButton.setBackground(color);
		add(cancelButton);
	}

	public final void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == okButton) {
			// setLevel must run before the log line, so that the line prints the range and
			// threshold of the new level.
			ThinkingSolver.setLevel(levelDialog.levelSlider.getValue());
			GameController.showMessage(LanguageStrings.randomLevelPrefix + dialog.levelSlider.getValue());
			DebugLog.logLine("Randomizer set to " + ThinkingSolver.randomizerRange + "/" + ThinkingSolver.randomizerThreshold);
			dialog.dispose();
		} else if (source == cancelButton) {
			dialog.dispose();
		}
	}
}
