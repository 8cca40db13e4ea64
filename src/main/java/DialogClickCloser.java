import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DialogClickCloser extends MouseAdapter {
	SplashWindow2 dialog;
	private final SplashWindow2 adaptee;

	public DialogClickCloser(SplashWindow2 adaptee, SplashWindow2 dialog) {
		this.adaptee = adaptee;
		this.dialog = dialog;
	}

	public final void mouseClicked(MouseEvent e) {
		dialog.dispose();
	}
}
