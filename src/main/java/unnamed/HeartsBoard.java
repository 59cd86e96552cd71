package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Game engine for four seats (index 0 is the human at S); also runs queued AI turns on the UI
 * thread through run().
 */
public class HeartsBoard implements Runnable
{
    //board size
    public int width;
    public int height;

    //passing direction on each round
    private final static String[] passNames = { "", "left", "right", "across" };
    /**
     * Indexed by round number % 4, in step with passNames. 0 means no pass; otherwise seat i
     * passes to (i + 4 + offset) % 4.
     */
    private final static int[] passOffsets = { 0, -1, 1, 2 };
    private final static int maxRounds = 100;

    //fonts
    private final static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private final static Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private final static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

    //score to end game
    private final static int targetScore = 100;

    public final static int backgroundColor = 0x00cc00;
    private final static String[] seatNames = { "S", "E", "N", "W" };

    //companion objects
    public HeartsHand[] hands;
    public HeartsHand selector;
    public HeartsPot pot;
    public HeartsCanvas canvas;

    //current game state
    public int turn;
    public int round;
    public int phase;
    public int subPhase; // phase-specific data
    public int leader;
    public int state;
    public int[][] scores;

    //setup
    public HeartsBoard(HeartsCanvas canvas)
    {
	hands = new HeartsHand[4];
	// scores[seat][round] holds running totals. Rounds count from 1, so column 0 stays the zero
	// base that round 1 adds to.
	scores = new int[4][maxRounds];

	width = canvas.getWidth();
	height = canvas.getHeight();

	pot = new HeartsPot(width, height, titleFont);
	this.canvas = canvas;
    }

    //start a new game, shuffle and deal cards
    public void startGame()
    {
	for (int i=0; i < 4; ++i)
	{
	    hands[i] = new HeartsHand(i==0);
	    scores[0][0] = 0;
	}

	state = 0;
	round = 0;
	turn = 0;
	startRound();
    }

    //next round within game
    public void startRound()
    {
	deal();
	round += 1;
	phase = 0;
	subPhase = 0;
	state = 0;
	pot.reset();

	// Every fourth round has no pass. The 1000 added to turn is taken back by startTrick.
	if (passOffsets[round % 4] == 0)
	{
	    //no passing, skip passing stage
	    turn += 1000;
	    startTrick();
	}
    }

    //deal a fresh shuffled deck
    public void deal()
    {
	int[] cards = new int[52];
	Random rand = new Random();
	for (int i = 0; i < 52; ++i)
	{
	    cards[i] = i;
	}
	for (int i = 0; i < 52; ++i)
	{
	    // The remainder lies in -51..51, and negating it gives a valid index 0..51. Each position
	    // is swapped with a random one.
	    int idx = rand.nextInt() % 52;
	    if (idx < 0) idx *= -1;
	    int card = cards[idx];
	    cards[idx] = cards[i];
	    cards[i] = card;
	}
	for (int i = 0; i < 4; ++i)
	{
	    hands[i].clear();
	}
	for (int i = 0; i < 52; ++i)
	{
	    // Round-robin deal gives each seat 13 cards.
	    hands[i % 4].addCard(cards[i]);
	}
	for (int i = 0; i < 4; ++i)
	{
	    hands[i].sortCards();
	}
    }

    //called when three cards are selected by the human
    //ai players choose three of their own
    //cards get moved to the proper direction
    public void passCards()
    {
	int[][] passCards = new int[4][];
	int passDir = passOffsets[round % 4];
	subPhase += 1;
	// Taken back by startTrick, which runs on the next confirm key.
	turn += 1000;

	//select cards
	for (int i=0; i < 4; ++i)
	{
	    passCards[i] = HeartsAI.selectPassCards(hands[i]);
	}

	//pass cards, recipient selects them immediately
	for (int i=0; i < 4; ++i)
	{
	    // Adding 4 keeps the sum non-negative before %. For example, seat 0 passing left (-1)
	    // gives seat 3.
	    int recv = (i + 4 + passDir) % 4;
	    for (int j=0; j < 3; ++j)
	    {
		hands[recv].addCard(passCards[i][j]);
		if (passCards[i][j] == Card.QUEEN_OF_SPADES)
		{
		    //tell the pot who is the person passing the queen
		    pot.setPassedTo(i, recv);
		}
	    }
	    // Sort first so the received cards are marked at their final positions.
	    hands[recv].sortCards();
	    for (int j=0; j < 3; ++j)
	    {
		hands[recv].selectCard(passCards[i][j]);
	    }
	}

	//debug
	boolean[] usedCard = new boolean[52];
	// Every card index 0..51 must appear in exactly one hand. A duplicate or a missing card
	// throws.
	for (int i=0; i < 52; ++i)
	{
	    usedCard[i] = false;
	}
	for (int i=0; i < 4; ++i)
	{
	    for (int j=0; j < hands[i].cardCount; ++j)
	    {
		checkCondition(usedCard[hands[i].cards[j].index]);
		usedCard[hands[i].cards[j].index] = true;
	    }
	}
	for (int i = 0; i < 52; ++i)
	{
	    checkCondition(usedCard[i] != true);
	}
	// end debug 
    }

    //starts a new trick, initially selects who gets to play first
    public void startTrick()
    {
	turn -= 1000;
	phase += 1;
	subPhase = 0;
	leader = -1;
	for (int i=0; i < 4; ++i)
	{
	    hands[i].clearSelection();
	    // Whoever holds the two of clubs leads the first trick.
	    if (hands[i].contains(2, Card.SUIT_CLUBS))
	    {
		leader = i;
	    }
	}
	checkCondition(leader == -1);
	pot.startTrick(leader);
	hands[leader].clearSelection();

	if (leader != 0)
	{
	    scheduleAiTurn();
	}
	else
	{
	    //player needs to plan which cards are safe to play
	    //for possible point collisions down the road
	    selector = HeartsAI.planHand(hands[0], pot);
	    // Start at the last index so moveTurn(1) wraps to 0 and stops on the first card the plan
	    // allows.
	    turn = hands[0].cardCount - 1;
	    moveTurn(1);
	}
    }

    //ends a trick by finding who threw the winning card
    //if there are cards left, schedule the next turn for the AI
    //otherwise calculate the scores and go to end of round
    public void endTrick()
    {
	leader = pot.finishTrick();
	// Every seat plays one card per trick, so an empty human hand means all hands are empty.
	if (hands[0].cardCount != 0)
	{
	    //continue to next trick
	    hands[leader].clearSelection();
	    if (leader != 0)
	    {
		scheduleAiTurn();
	    }
	    else
	    {
		//select which cards to play
		selector = HeartsAI.planHand(hands[0], pot);
		turn = hands[0].cardCount - 1;
		moveTurn(1);
	    }
	}
	else
	{
	    //end of round, count the points taken
	    boolean shot = false;
	    int shooter = -1;
	    for (int i=0; i < 4; ++i)
	    {
		scores[i][round] = pot.countPoints(i);
		// 26 is every point in the deck: the 13 hearts plus 13 for the queen of spades.
		if (scores[i][round] == 26)
		{
		    shot = true;
		    shooter = i;
		}
	    }
	    //if shot the moon every other player gets 26
	    if (shot)
	    {
		for (int i=0; i < 4; ++i)
		{
		    if (i != shooter)
		    {
			scores[i][round] = 26;
		    }
		    else
		    {
			scores[i][round] = 0;
		    }
		}
	    }
	    //add previous scores and see who won
	    pot.sortTaken();
	    boolean gameOver = false;
	    for (int i=0; i < 4; ++i)
	    {
		// This turns round points into a running total. Round 1 adds the zero column 0.
		scores[i][round] += scores[i][round - 1];
		if (scores[i][round] >= targetScore)
		{
		    gameOver = true;
		}
	    }

	    // subPhase 1 shows the taken cards, and the next key moves to 2, the score table. state 1
	    // then starts the next round; state 2 ends the game.
	    subPhase = 1;
	    if (gameOver)
	    {
		state = 2;
	    }
	    else
	    {
		state = 1;
	    }
	}
    }

    //plays a card from an AI player
    public void playAiTurn()
    {
	int card = HeartsAI.playCard(hands[leader], pot);
	pot.playCard(card);
	hands[leader].removeCard(card);
	hands[leader].clearSelection();

	// After the fourth card nothing is scheduled. The fire key then calls endTrick.
	if (pot.cardsInTrick != 4)
	{
	    // Play passes to the next lower seat index. Adding 4 keeps the result non-negative.
	    leader = (leader - 1 + 4) % 4;
	    hands[leader].clearSelection();
	    if (leader != 0)
	    {
		scheduleAiTurn();
	    }
	    else
	    {
		selector = HeartsAI.planHand(hands[0], pot);
		turn = hands[0].cardCount - 1;
		moveTurn(1);
	    }
	}
    }

    //draws everything in the game screen
    public void paint(Graphics g)
    {
	// state 3 is the score view requested from the score menu during play.
	if (state == 3 || phase == 1 && subPhase == 2)
	{
	    drawScores(g);
	    return;
	}
	g.setColor(backgroundColor);
	g.fillRect(0, 0, width, height);
	if (phase == 1 && subPhase == 1)
	{
	    pot.paintTaken(g);
	}
	else
	{
	    drawStatus(g);
	    drawHand(g);
	    pot.paint(g);
	}
    }

    //displays the scores of all players since the start of the game
    //also displays round scores and total for each player each round
    //only the most recent round, all other rounds are compressed
    private void drawScores(Graphics g)
    {
	//fake increase and decrease, paint during game over
	if (state == 3)
	    round -= 1;

	int min = 1000;
	for (int i=0; i < 4; ++i)
	{
	    if (scores[i][round] < min)
		min = scores[i][round];
	}

	g.setColor(0xffffff);
	g.fillRect(5, 5, width - 10, height - 10);
	g.setColor(0x000000);
	g.drawRect(5, 5, width - 10, height - 10);
	g.drawRect(4, 4, width - 8, height - 8);

	int h = smallFont.getHeight();
	int w = (width - 10) / 4;
	// Rows that fit below the header row.
	int lines = (height - 10) / h - 1;

	int baseLine = 1;
	// This scrolls to show the newest rows. For example, lines=5 and round=8 gives rows 4..8.
	if (lines < round)
	    baseLine = round - lines + 1;

	for (int i=0; i < 4; ++i)
	{
	    int x = w * i + w / 2;
	    g.setColor(0x000000);
	    g.setFont(boldFont);
	    g.drawString(seatNames[i], x, 10, Graphics.TOP | Graphics.HCENTER);
	    // Seat 0 keeps the bold font for its numbers.
	    if (i != 0)
		g.setFont(smallFont);
	    for (int j=baseLine; j <= round; ++j)
	    {
		//default color, gray
		int col = 0xBEBEBE;
		// Red and blue test the seat's latest total, so they colour every row in that column.
		if (scores[i][round] >= targetScore)
		{
		    //score reaches end of game, red
		    col = 0xff0000;
		}
		else if (scores[i][round] == min)
		{
		    //lowest score, blue
		    col = 0x3399FF;
		}
		else if (j == round)
		{
		    //round total score, highlight it with black
		    col = 0x000000;
		}
		g.setColor(col);
		g.drawString("" + scores[i][j], x, 10 + h * (j - baseLine + 1), Graphics.TOP | Graphics.HCENTER);
	    }
	}

	//fake increase, still in game over
	if (state == 3)
	    round += 1;
    }

    //draws text related to the game status
    private void drawStatus(Graphics g)
    {
	g.setColor(0x000000);
	if (phase == 0 && subPhase == 0)
	{
	    View.drawMenuBox(g, 
		    "Select 3 cards to ",
		    "pass " + passNames[round % 4],
		    "and press *",
		    0x99ff66);
	}
	else if (phase == 1)
	{
	    int offset = titleFont.getHeight() / 2;
	    int y = height / 2 - offset;
	    g.setFont(titleFont);
	    g.drawString(seatNames[1], width, y, Graphics.RIGHT | Graphics.TOP);
	    g.drawString(seatNames[2], width/2, 0, Graphics.HCENTER | Graphics.TOP);
	    g.drawString(seatNames[3], 0, y, Graphics.LEFT | Graphics.TOP);
	}
    }

    //draws the hand toolbar, usually the last bottom
    //highlights selected cards and turn indicator
    private void drawHand(Graphics g)
    {
	int deltaX = width / 13;
	// Centres 13 card slots. For example, width 128 gives deltaX 9 and startX 5.
	int startX = (width - deltaX * 13) / 2;

	for (int i = 0; i < hands[0].cardCount; ++i)
	{
	    int y = height - View.cardHeight;
	    if (hands[0].selected[i])
	    {
		// A selected card rises two thirds of its height; the cursor card rises one third.
		y -= View.cardHeight / 3 * 2;
	    }
	    else if (i == turn)
	    {
		y -= View.cardHeight / 3;
	    }
	    View.drawSelectableCard(g, hands[0].cards[i], startX + deltaX*i, y, 
		    (i == turn) ? 0xffff00 : -1);
	}
    }

    //handles a key press according to game state
    //directional keys, number pad and game action need to be translated
    public void handleKey(Canvas canvas, int key)
    {
	if (state == 3)
	{
	    //leave the score display and return to the game
	    state = 0;
	    canvas.repaint();
	    return;
	}
	else if (phase == 1 && subPhase == 2)
	{
	    if (state == 1)
	    {
		//continue to next round
		startRound();
		canvas.repaint();
		return;
	    }
	    else if (state == 2)
	    {
		//find if the player is winner, update store and show main menu
		boolean win = true;
		// The human wins when no other seat has a lower total; ties count as wins.
		for (int i = 1; i < 4; ++i)
		{
		    if (scores[i][round] < scores[0][round])
		    {
			win = false;
		    }
		}
		if (win)
		    ((HeartsCanvas)canvas).statsScreen.recordWin();
		else
		    ((HeartsCanvas)canvas).statsScreen.recordLoss();
		((HeartsCanvas)canvas).savedGame.clearRecords();
		((HeartsCanvas)canvas).showMainMenu();
		canvas.repaint();
		return;
	    }
	}
	else if (phase == 1 && subPhase == 1)
	{
	    subPhase += 1;
	    canvas.repaint();
	    return;
	}

	switch (key)
	{
	    case Canvas.LEFT:
		if (phase == 0 && subPhase == 0)
		{
		    // While passing, the cursor visits every card. During play, moveTurn skips cards the
		    // plan excludes.
		    turn = (turn + hands[0].cardCount - 1) % hands[0].cardCount;
		}
		else if (phase > 0)
		{
		    if (leader == 0 && pot.cardsInTrick < 4)
		    {
			moveTurn(-1);
		    }
		}
		break;
	    case Canvas.RIGHT:
		if (phase == 0 && subPhase == 0)
		{
		    turn = (turn + hands[0].cardCount + 1) % hands[0].cardCount;
		}
		else if (phase > 0)
		{
		    if (leader == 0 && pot.cardsInTrick < 4)
		    {
			moveTurn(+1);
		    }
		}
		break;
	    case Canvas.UP:
	    case Canvas.DOWN:
	    case Canvas.GAME_C:
		//cancel
		break;
	    case Canvas.FIRE:
		if (phase == 0 && subPhase == 0)
		{
		    hands[0].toggleSelected(turn);
		}
		else if (phase == 0 && subPhase == 1)
		{
		    startTrick();
		}
		else if (phase > 0 && leader == 0 && pot.cardsInTrick < 4)
		{
		    // The human's marked card goes through the same deferred path as an AI card, since
		    // playAiTurn uses hands[leader] with leader 0.
		    hands[0].toggleSelected(turn);
		    scheduleAiTurn();
		}
		else if (phase > 0 && pot.cardsInTrick == 4)
		{
		    endTrick();
		}
		break;
	    case Canvas.GAME_A:
	    case Canvas.GAME_B:
		//ok
		if (phase == 0 && subPhase == 0 && hands[0].countSelected() == 3)
		{
		    passCards();
		}
		else if (phase == 0 && subPhase == 1)
		{
		    startTrick();
		}
		break;
	    default:
		return;
	}
	canvas.repaint();
    }

    //debug, raises an exception when condition is true
    public static void checkCondition(boolean cond)
    {
	if (cond)
	{
	    // Division by zero throws ArithmeticException deliberately.
	    int i = 1/0;
	}
    }

    private void scheduleAiTurn()
    {
	//trigger execution of the run method on the UI thread
	//this allows deferring changes until the canvas is refreshed
	//to show an intermediate state
	canvas.display.callSerially(this);
    }

    private void moveTurn(int dir)
    {
	// Recurses until the cursor lands on a card in selector, so selector must hold at least one
	// card of this hand.
	turn = (turn + dir + hands[0].cardCount) % hands[0].cardCount;
	if (!selector.contains(hands[0].cards[turn].getRank(), hands[0].cards[turn].getSuit()))
	{
	    moveTurn(dir);
	}
    }

    //called to flush changes before waiting for ai's turn
    public void run()
    {
	playAiTurn();
	canvas.repaint();
    }

    //load state from bytes
    public void restoreState(byte[] data)
    {
	// Layout: round, phase, subPhase and leader in bytes 0..3; 28 bytes per hand from 4; four
	// score bytes per round 0..round; state; pot length; pot bytes.
	round = data[0];
	phase = data[1];
	subPhase = data[2];
	leader = data[3];
	for (int i=0; i < 4; ++i)
	{
	    hands[i] = new HeartsHand(false);
	    hands[i].readFrom(data, 4 + 28*i);
	}
	int off = 4 + 28*4;
	for (int i=0; i <= round; ++i)
	{
	    scores[0][i] = data[off+i*4+0];
	    scores[1][i] = data[off+i*4+1];
	    scores[2][i] = data[off+i*4+2];
	    scores[3][i] = data[off+i*4+3];
	}
	off += 4*(round+1);
	state = data[off];
	byte[] potData = new byte[data[off+1]];
	for (int i=0; i < potData.length; ++i)
	{
	    potData[i] = data[off+i+2];
	}
	pot.fromBytes(potData);

	//turn is set here...
	if (phase == 1 && state != 1 && hands[0].cardCount != 0)
	{
	    selector = HeartsAI.planHand(hands[0], pot);
	    turn = hands[0].cardCount - 1;
	    moveTurn(1);
	}
	else
	{
	    turn = 0;
	}
    }
    
    //save state to bytes
    public byte[] saveState()
    {
	byte[] potData = pot.toBytes();
	// Header 4 bytes plus state and length 2 bytes gives the same total as 5 + 1. For example,
	// round 3 and a pot of 10 bytes gives 144.
	byte[] data = new byte[5 + 28*4 + 4*(round+1) + 1 + potData.length];

	data[0] = (byte)round;
	data[1] = (byte)phase;
	data[2] = (byte)subPhase;
	data[3] = (byte)leader;
	for (int i = 0; i < 4; ++i)
	{
	    hands[i].writeTo(data, 4+28*i);
	}
	int off = 4+28*4;
	for (int i = 0; i <= round; ++i)
	{
	    // Each total is kept in one signed byte.
	    data[off+i*4+0] = (byte) scores[0][i];
	    data[off+i*4+1] = (byte) scores[1][i];
	    data[off+i*4+2] = (byte) scores[2][i];
	    data[off+i*4+3] = (byte) scores[3][i];
	}
	off += 4*(round+1);
	data[off] = (byte)state;
	data[off+1] = (byte)potData.length;
	for (int i=0; i < potData.length; ++i)
	{
	    data[off+i+2] = potData[i];
	}

	return data;
    }

    public String toString()
    {
	String text = "" + round + " | " + phase + " | " + subPhase + " | " + leader + " | " + state + "\n";
	for (int i=0; i < 4; ++i)
	{
	    // Starts at 1 because column 0 is only the zero base.
	    for (int j=1; j<=round; ++j)
	    {
		text += "" + scores[i][j] + " ";
	    }
	    text += "\n";
	}
	for (int i=0; i < 4; ++i)
	{
	    text += hands[i].toString();
	}
	text += pot.toString();
	return text;
    }
}
