package tools;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Shows a message in a dialog, or on the console where there is no screen.
 */
public class Popups {

	public static void write(String text) {
		// JOptionPane cannot open a dialog without a display, so headless runs print instead.
		if (GraphicsEnvironment.isHeadless()) System.out.println(text);
		else JOptionPane.showMessageDialog(null, text);
	}
}
