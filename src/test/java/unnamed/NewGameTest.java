/*
 * FIRE on the main menu's first entry starts a game. The canvas moves to state 1, four hands of 13
 * are dealt, one game is counted, and the board starts at round 1, phase 0, sub-phase 0.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class NewGameTest {
	@Test
	public void newGameDealsThirteenEachAndCountsTheGame() throws Exception {
		Phone.start();
		Phone.keys(Phone.FIRE);
		HeartsBoard b = Phone.board();
		assertEquals(1, Phone.canvas.state);
		Set<Integer> all = new HashSet<Integer>();
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(13, b.hands[seat].cardCount);
			all.addAll(Phone.cards(b.hands[seat]));
		}
		// 52 distinct indices across four hands of 13 mean that no card was dealt twice.
		assertEquals(52, all.size());
		assertEquals(1, Phone.canvas.statsScreen.gamesPlayed);
		assertEquals(1, b.round);
		assertEquals(0, b.phase);
		assertEquals(0, b.subPhase);
	}
}
