/*
 * Window that loads the file named by its argument into a read-only editor pane inside a scroll
 * pane, then shows itself.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class RulesFrame extends JFrame {
    
    private JEditorPane infoPane;
    
    /** Creates a new instance of RulesFrame */
    public RulesFrame(String httplink, Image image) {
       super("Spielregeln"); 

	this.setIconImage(image);
                
        this.setLocation(200,50);
        this.setSize(new Dimension(400,400));

        this.addWindowListener(new WindowCloser(this));
        
        infoPane = new JEditorPane();
        
        infoPane.setEditable(false);
        
        JScrollPane scrollPane = new JScrollPane(infoPane);
        
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        
        // The argument is opened as a local file path, not fetched over the network.
        File localfile = new File(httplink);
        
        FileReader fr = null;
        try {
	    fr = new FileReader(localfile);
	    
	    infoPane.read(fr, null);
	   
	    
	}
	catch (IOException ee) {
	    // On a read failure the frame is still shown, with an empty pane.
	    System.out.println("Probleme beim Öffnen von "+localfile.getName());
	}
	finally {
	    try { fr.close(); }
	    catch (Exception f) { }
	}
        
        this.setVisible(true);
    }
}
