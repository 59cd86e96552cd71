package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.Hearts;

/**
 * Starts the game for the running MIDlet, changes the current screen and tells the host when the
 * MIDlet has ended.
 */
public class AppController {

	public static MIDlet midlet;
	public static AppController instance = new AppController();

	public void start() {
		((Hearts) midlet).showGame();
	}

	public static void show(Display display, Displayable displayable) {
		display.setCurrent(displayable);
	}

	public static void exit() {
		midlet.notifyDestroyed();
	}
}
