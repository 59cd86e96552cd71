/*
 * Starts a game and leaves it, then starts a second and leaves that too. It then opens the stats
 * screen and reads a fresh Stats to check the stored counts.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StatsTest {
	@Test
	public void statsScreenShowsCountsKeptInTheRecordStore() throws Exception {
		Phone.start();
		Phone.keys(Phone.FIRE);
		Phone.command(Phone.midlet.menuCommand);
		// In the in-game menu, DOWN and FIRE leave to the main menu, whose cursor is still on New
		// game.
		Phone.keys(Phone.DOWN, Phone.FIRE);
		// A second game counts the first, left unfinished, as a loss.
		Phone.keys(Phone.FIRE);
		Phone.command(Phone.midlet.menuCommand);
		// Both menus keep their cursor, so FIRE leaves at once and two DOWNs from New game reach
		// the stats screen, state 5.
		Phone.keys(Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(5, Phone.canvas.state);

		Stats stored = new Stats(176, 208);
		assertEquals(2, stored.gamesPlayed);
		assertEquals(0, stored.wins);
		// The first game became one loss, so the streak is -1, the longest losing run is 1, and
		// there are no wins.
		assertEquals(1, stored.loseStreak);
		assertEquals(-1, stored.currentStreak);
		Phone.command(Phone.midlet.backCommand);
		assertEquals(0, Phone.canvas.state);
		assertSame(Phone.canvas.mainMenu, Phone.canvas.currentMenu);
	}
}
