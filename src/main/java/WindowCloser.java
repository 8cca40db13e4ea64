/*
 * Window listener that hides, rather than disposes, the given RulesFrame on a close request, so it
 * can be reshown.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter {
	private final RulesFrame adaptee;

	WindowCloser(RulesFrame adaptee) {
		this.adaptee = adaptee;
	}

	public final void windowClosing(WindowEvent e) {
		adaptee.setVisible(false);
	}


}
