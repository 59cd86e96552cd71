/*
 * Plays round 1 to the taken-cards view and checks the point-card counts shown there. It then
 * checks the points the round adds. Over the next rounds it checks where the human's three passed
 * cards go, and that round 4 begins in play.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class RoundTest {
	@Test
	public void roundEndsWithTakenCardsThenScoresAndNextRoundsPassRightAcrossThenNone() throws Exception {
		Phone.start();
		Phone.keys(Phone.FIRE);
		HeartsBoard b = Phone.board();
		Phone.playRound();
		// "Score" from the in-game menu leaves the round's end as it was.
		Phone.command(Phone.midlet.menuCommand);
		Phone.keys(Phone.FIRE);
		assertEquals(1, Phone.canvas.state);
		assertEquals(1, b.subPhase);
		assertEquals(1, b.state);
		int shown = 0;
		for (int seat = 0; seat < 4; seat++) shown += b.pot.pointCount[seat];
		// The 14 point cards, thirteen hearts and the queen of spades, must all show up across the
		// four seats' counts.
		assertEquals(14, shown);
		Phone.keys(Phone.FIRE);
		assertEquals(2, b.subPhase);
		int sum = 0, zeros = 0;
		for (int seat = 0; seat < 4; seat++) {
			int points = b.scores[seat][1] - b.scores[seat][0];
			sum += points;
			if (points == 0) zeros++;
		}
		// A round adds 26 points: 13 hearts at 1 each plus 13 for the queen. If one seat takes all
		// of them it gets 0 and the other three get 26 each, 78 in all.
		assertTrue("round points " + sum, sum == 26 || sum == 78 && zeros == 1);

		// receiver[round] is the seat that gets the human's passed cards in rounds 2 and 3; slots
		// 0 and 1 are not read.
		int[] receiver = { 0, 0, 1, 2 };
		for (int round = 2; round <= 4; round++) {
			Phone.keys(Phone.FIRE);
			assertEquals(round, b.round);
			// Round 4 starts straight in play, so passThree must not run for it.
			if (round == 4) break;
			assertEquals(0, b.phase);
			for (int card : Phone.passThree()) assertEquals(receiver[round], Phone.seatHolding(card));
			Phone.playRound();
			Phone.keys(Phone.FIRE);
		}
		// Round 4 has no pass: play has begun.
		assertEquals(1, b.phase);
	}
}
