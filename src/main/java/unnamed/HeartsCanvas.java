package unnamed;

import app.AppController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HeartsCanvas extends Canvas
{
    //generic menu
    public Menu mainMenu;
    public Menu scoreMenu;
    /**
     * Index order matters: handleMainMenu switches on these positions.
     */
    public static String[] menuLabels = 
	{ "New game", "Resume", "Stats", "Help", "About", "Exit" };
    public static final String[] scoreMenuLabels = 
	{ "Score", "Exit to Main", "Resume" };

    public Display display; 	// to show menu
    public Hearts  midlet; 	// to receive notifications
    public HeartsBoard board; 	// real game logic
    public Score   savedGame;	// the saved game
    public Stats   statsScreen;	// stats screen

    public Menu currentMenu;

    // Screen states
    // 0 : MainMenu screen
    // 1 : board screen
    // 2 : help screen
    // 3 : about screen
    // 4 : message screen
    // 5 : stats screen
    public int state;

    //initialization
    public HeartsCanvas(Hearts midlet)
    {
        this.midlet = midlet;
        createMenus(); 	// creates the menu objects
    }

    public void setState(int state) {
        this.state = state;
    }

    //flush refresh during paint
    public void showNotify()
    {
	repaint();
    }

    //create menu objects
    //font is smaller on small screens
    public void createMenus()
    {
	int size = Font.SIZE_MEDIUM;
        // Screens under 130 pixels tall get the small menu font.
        if (getHeight() < 130)
        {
            size = Font.SIZE_SMALL;
        }
        mainMenu = new Menu(menuLabels, "Hearts",
                Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size),
                Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE),
                getWidth(), getHeight());
	scoreMenu = new Menu(scoreMenuLabels, 
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
		getWidth(), getHeight());

	mainMenu.setColors(HeartsBoard.backgroundColor, 0x000000, 0x99ff66, 0xffffff, 0x99ff66);
	scoreMenu.setColors(0xffff66, 0x000000, 0x99ff66, 0xffffff, 0x000000);

        savedGame = new Score(getWidth(), getHeight());
	statsScreen = new Stats(getWidth(), getHeight());
	display = Display.getDisplay(midlet);
	state = 0; // show menu
	currentMenu = mainMenu;

	addCommand(midlet.exitCommand);

	// HeartsBoard reads this canvas's size and later uses display for callSerially, so it is built
	// after display is set.
	board = new HeartsBoard(this);
	View.init(this);
    }

    public void closeStores()
    {
	savedGame.closeStore();
	statsScreen.closeStore();
    }

    //shows the corresponding screen view according to state
    public void paint(Graphics g)
    {
	if (state == 0)
	{
            currentMenu.paint(g);
	}
	else if (state == 1)
	{
	    board.paint(g);
	}
	else if (state == 3)
	{
	    View.drawTitle(g);
	}
	else if (state == 5) // Stats screen
	{
	    statsScreen.drawStats(g);
	}
	else if (state == 4)
	{
	    View.drawMessageBox(g, "No saved game", "available");
	}
    }

    //directs user key events to game or menu
    //converts numeric keys up down left right and fire to standard game keys
    public void keyPressed(int keyCode)
    {
	// Keys are ignored while state is -1.
	if (state == -1) return;

	// Help, about and message screens return to the main menu on any key.
	if (state == 2 || state == 3 || state == 4)
	{
	    //Go back to main menu
	    showMainMenu();
	    repaint();
	}
	else
	{
	    int key = -1;
	    switch (keyCode)
	    {
		case Canvas.KEY_POUND:
		    key = Canvas.GAME_B;
		    break;
		case Canvas.KEY_STAR:
		    key = Canvas.GAME_A;
		    break;
		case Canvas.KEY_NUM0:
		    key = Canvas.GAME_C;
		    break;
		case Canvas.KEY_NUM2:
		    key = Canvas.UP;
		    break;
		case Canvas.KEY_NUM4:
		    key = Canvas.LEFT;
		    break;
		case Canvas.KEY_NUM5:
		    key = Canvas.FIRE;
		    break;
		case Canvas.KEY_NUM6:
		    key = Canvas.RIGHT;
		    break;
		case Canvas.KEY_NUM8:
		    key = Canvas.DOWN;
		    break;
		default:
		    key = getGameAction(keyCode);
	    }

	    // Keys reach only the board (1) and the menu (0); other states drop them here.
	    if (state == 1)
	    {
		board.handleKey(this, key);
	    }
	    else if (state == 0)
	    {
                currentMenu.handleKey(this, key);
	    }
	}
    }

    //direct the key event to the proper menu actionperformed method
    public void handleMenuAction(int index)
    {
        if (currentMenu == mainMenu)
            handleMainMenu(index);
        else if (currentMenu == scoreMenu)
            handleScoreMenu(index);
    }

    //handle main menu events
    public void handleMainMenu(int index)
    {
        if (index == 0)
        {
            //start a new game
            removeCommand(midlet.exitCommand);
            addCommand(midlet.menuCommand);
            state = 1;
	    statsScreen.startGame();
            board.startGame();
        }
        else if (index == 1)
        {
            //resume saved game
            if (savedGame.hasRecords)
            {
                state = 1;
                removeCommand(midlet.exitCommand);
                addCommand(midlet.menuCommand);
                // The saved bytes use the layout written by HeartsBoard.saveState.
                board.restoreState(savedGame.loadRecord());
            }
            else
            {
                state = 4;
            }
        }
	else if (index == 2)
	{
	    //show stats
	    addCommand(midlet.backCommand);
	    removeCommand(midlet.exitCommand);
	    state = 5; // Stats screen
	}
        else if (index == 3)
        {
            state = 2;
            midlet.showHelp();
        }
        else if (index == 4)
        {
            state = 3;
	    removeCommand(midlet.exitCommand);
            addCommand(midlet.backCommand);
        }
        else if (index == 5)
        {
            //exit game
            midlet.exitApp();
        }
    }

    //handles score menu selection
    public void handleScoreMenu(int index)
    {
	if (index == 2)
	{
	    state = 1;
	}
	else if (index == 0)
	{
	    //show scores
	    state = 1;
	    // board.state 3 makes the board draw the score table until the next key. At the end of a
	    // round (state 1 or 2) the board keeps its state, which leads on to the score table.
	    if (board.state == 0)
		board.state = 3;
	}
	else if (index == 1)
	{
	    //exit to menu
	    removeCommand(midlet.menuCommand);
	    addCommand(midlet.exitCommand);
	    setState(0);
            currentMenu = mainMenu;
	    // A finished game (board.state 2) is not saved, so Resume finds no record.
	    if (board.state != 2)
	    {
		savedGame.saveRecord(board.saveState());
	    }
	    else
	    {
		savedGame.clearRecords();
	    }
	}
    }

    //displays the main menu screen
    public void showMainMenu()
    {
        state = 0;
        currentMenu = mainMenu;
	removeCommand(midlet.backCommand);
	removeCommand(midlet.menuCommand);
	addCommand(midlet.exitCommand);

        AppController.show(display, this);
    }
}
