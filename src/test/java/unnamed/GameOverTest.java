/*
 * Resumes a game so that a saved record exists, then plays it to the end with Phone.playGame. At
 * the end the top total must have reached 100. One more FIRE must record the result in the stats,
 * empty the saved game and its store, and return to the main menu without the menu command.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameOverTest {
	@Test
	public void gameEndsAtHundredRecordsResultAndClearsSavedGame() throws Exception {
		Phone.start();
		Phone.keys(Phone.FIRE);
		// Leave the game and resume it, so that a saved game exists.
		Phone.command(Phone.midlet.menuCommand);
		// In the in-game menu, DOWN and FIRE leave to the main menu. There DOWN and FIRE pick
		// Resume.
		Phone.keys(Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		assertTrue(Phone.canvas.savedGame.hasRecords);
		HeartsBoard b = Phone.board();
		Phone.playGame();

		int max = 0;
		// The human, seat 0, wins when no seat has a lower total, so a tie for lowest still counts
		// as a win.
		boolean win = true;
		for (int seat = 0; seat < 4; seat++) {
			max = Math.max(max, b.scores[seat][b.round]);
			if (b.scores[seat][b.round] < b.scores[0][b.round]) win = false;
		}
		assertTrue(max >= 100);
		Phone.keys(Phone.FIRE);
		Stats stats = Phone.canvas.statsScreen;
		assertEquals(win ? 1 : 0, stats.wins);
		// After a first finished game, the streak is 1 for a win and -1 for a loss.
		assertEquals(win ? 1 : -1, stats.currentStreak);
		assertFalse(Phone.canvas.savedGame.hasRecords);
		assertEquals(0, RecordStore.openRecordStore("HeartsGame", false).getNumRecords());
		assertEquals(0, Phone.canvas.state);
		assertSame(Phone.canvas.mainMenu, Phone.canvas.currentMenu);
		// The menu command must be removed from the canvas once the game is over.
		assertFalse(Phone.commands(Phone.canvas).contains(Phone.midlet.menuCommand));
	}
}
