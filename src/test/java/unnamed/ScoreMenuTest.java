/*
 * The menu command during play opens the score menu on the main canvas state. FIRE on its first
 * entry shows board state 3, and LEFT returns to play with the cursor unchanged. UP and FIRE then
 * resume the game with its saved bytes and cursor untouched.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreMenuTest {
	@Test
	public void menuShowsScoresAndResumesTheBoard() throws Exception {
		Phone.start();
		Phone.keys(Phone.FIRE);
		Phone.passThree();
		Phone.keys(Phone.FIRE);
		HeartsBoard b = Phone.board();
		byte[] before = b.saveState();
		int turn = b.turn;

		Phone.command(Phone.midlet.menuCommand);
		assertEquals(0, Phone.canvas.state);
		assertSame(Phone.canvas.scoreMenu, Phone.canvas.currentMenu);
		Phone.keys(Phone.FIRE);
		assertEquals(1, Phone.canvas.state);
		assertEquals(3, b.state);
		Phone.keys(Phone.LEFT);
		assertEquals(0, b.state);
		assertEquals(turn, b.turn);

		Phone.command(Phone.midlet.menuCommand);
		Phone.keys(Phone.UP, Phone.FIRE);
		assertEquals(1, Phone.canvas.state);
		assertArrayEquals(before, b.saveState());
		assertEquals(turn, b.turn);
	}
}
