/*
 * Records wins and losses on a Stats object and checks its streak counters. It then reads a fresh
 * Stats to show that a started game with no result counts as a loss when the next game starts.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StatsRulesTest {
	@Test
	public void streaksCountRunsAndAnUnfinishedGameIsALossAtTheNextStart() throws Exception {
		Phone.start();
		Stats s = new Stats(176, 208);
		s.recordLoss();
		s.recordLoss();
		// currentStreak is negative during a losing run and positive during a winning run, and it
		// restarts at 1 or -1 when the outcome changes.
		assertEquals(-2, s.currentStreak);
		s.recordWin();
		assertEquals(1, s.currentStreak);
		s.recordWin();
		s.recordLoss();
		assertEquals(-1, s.currentStreak);
		assertEquals(2, s.winStreak);
		assertEquals(2, s.loseStreak);
		assertEquals(2, s.wins);

		s.startGame();
		// A new Stats reads back what was stored: 2 wins, both longest streaks at 2, and the game
		// startGame left open.
		Stats next = new Stats(176, 208);
		assertEquals(2, next.winStreak);
		next.startGame();
		assertEquals(2, next.gamesPlayed);
		// The open game becomes a loss, so the streak goes from -1 to -2.
		assertEquals(-2, next.currentStreak);
		assertEquals(2, next.loseStreak);
		assertEquals(2, next.wins);
	}
}
