/*
 * Mouse listener that disposes the given AboutWindow dialog on any click reaching the component it
 * is registered on.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DialogClickCloser extends MouseAdapter {
	AboutWindow dialog;
	private final AboutWindow adaptee;

	public DialogClickCloser(AboutWindow adaptee, AboutWindow dialog) {
		this.adaptee = adaptee;
		this.dialog = dialog;
	}

	public final void mouseClicked(MouseEvent e) {
		dialog.dispose();
	}
}
