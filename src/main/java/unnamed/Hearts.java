/*
 * MIDlet that connects the Hearts canvas, a help form and three commands to the display through
 * AppController, and handles command events for both screens. Commands, texts, the display and the
 * canvas are created once, on the first showGame call, so showGame must come before any command or
 * help request.
 */
package unnamed;

import app.AppController;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class Hearts extends MIDlet implements CommandListener {

	public Display display;
	public Command exitCommand, menuCommand, backCommand;
	private Form helpForm;
	private HeartsCanvas canvas;
	
	public String statusText, rulesText, helpText;

	private boolean initialized;

	/**
	 * Builds the canvas last, after the display and texts it may read from this MIDlet.
	 */
	public void initCommands() {
		exitCommand = new Command("Exit", Command.EXIT, 60);
	    menuCommand = new Command("Menu", Command.SCREEN, 60);
	    backCommand = new Command("Back", Command.BACK, 60);
		
		statusText = "";
	    
		rulesText = "The objective is to have the lowest score when the game ends. Each heart counts 1 point and the queen of spades 13 points. If you get all the point cards in a round, the other players get 26 points. The game ends when a player reaches 100 points.";
		helpText = rulesText;

		display = Display.getDisplay(this);
		canvas = new HeartsCanvas(this);
	}

	public void showGame() {
		if (!initialized) {
			initialized = true;
			initCommands();
		}
		// Each call puts the canvas back to state 0 before it is shown.
		canvas.setState(0);
		canvas.addCommand (exitCommand);
		canvas.setCommandListener(this);
		AppController.show(display, canvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		AppController.show(display, null);
		canvas.closeStores();
		AppController.exit();
	}

	public void exitApp() {
		destroyApp(false);
	}

	/**
	 * Called by the system to indicate that a command has been invoked on a particular displayable.
	 */
	public void commandAction(Command c, Displayable s) {
		if (c == exitCommand)
			exitApp();
		else if (c == backCommand) {
			// The back command is added only to the help form, so it returns from help to the
			// canvas main menu.
			canvas.showMainMenu ();
			canvas.repaint();
		}
		else if (c == menuCommand) {
			// Menu resets the canvas to state 0 and points it at its score menu.
			canvas.setState(0);
			canvas.currentMenu = canvas.scoreMenu;
			canvas.repaint();
		}
	}
	
	public void showHelp() {
		// The form is built once and reused, while its listener is reassigned on every show.
		if (helpForm == null) {
			helpForm = new Form ("Hearts Help");
			helpForm.append (helpText);
			helpForm.addCommand(backCommand);
		}
		helpForm.setCommandListener(this);
		AppController.show(display, helpForm);
	}

	/**
	 * The constructor has already registered this MIDlet as AppController.midlet before startApp
	 * runs.
	 */
	public void startApp() {
		AppController.instance.start();
	}

	public Hearts() {
		AppController.midlet = this;
	}
}
