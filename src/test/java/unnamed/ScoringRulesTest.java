/*
 * Tests end-of-round scoring and save/restore on HeartsBoard objects, starting the phone once for
 * the class because a board needs its canvas. The first test builds a board where seat 2 has taken
 * every point card except those in the last trick. The second plays on until hearts break, then
 * restores the saved bytes into a fresh board.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.CardRulesTest.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoringRulesTest {
	@BeforeClass
	public static void phone() throws Exception {
		Phone.start();
	}

	@Test
	public void shootingTheMoonGivesTheOthersTwentySixAndTotalsEndTheGame() {
		HeartsBoard b = new HeartsBoard(Phone.canvas);
		b.startGame();
		b.round = 2;
		int[] before = { 10, 80, 30, 40 };
		for (int seat = 0; seat < 4; seat++) {
			b.scores[seat][1] = before[seat];
			b.hands[seat].clear();
		}
		HeartsPot pot = b.pot;
		// Before the last trick, seat 2 already holds hearts two to ten and the queen of spades.
		for (int rank = 2; rank <= 10; rank++) pot.taken[2][pot.takenCount[2]++] = new Card(card(rank, H));
		pot.taken[2][pot.takenCount[2]++] = new Card(Card.QUEEN_OF_SPADES);
		// Play runs 3, 2, 1, 0, so seat 2 plays the ace of hearts and takes the last four hearts
		// too.
		pot.startTrick(3);
		pot.playCard(card(11, H));
		pot.playCard(card(1, H));
		pot.playCard(card(12, H));
		pot.playCard(card(13, H));
		// All hands are empty, so endTrick also ends the round and scores it into column 2.
		b.endTrick();

		// Seat 2 shot the moon, so it stays at 30 while each other seat gains 26, as 10 + 26 = 36.
		// Seat 1 reaching 106 puts the board in state 2, the end that playGame waits for.
		int[] after = { 36, 106, 30, 66 };
		for (int seat = 0; seat < 4; seat++) assertEquals(after[seat], b.scores[seat][2]);
		assertEquals(1, b.subPhase);
		assertEquals(2, b.state);
	}

	@Test
	public void savedStateRestoresIntoAnotherBoard() throws Exception {
		Phone.keys(Phone.FIRE);
		Phone.passThree();
		HeartsBoard b = Phone.board();
		// Play on to the human's turn after the trick that broke hearts.
		while (!b.pot.heartsBroken) Phone.keys(Phone.FIRE);
		byte[] saved = b.saveState();
		HeartsBoard other = new HeartsBoard(Phone.canvas);
		// A separate board restored from the bytes must save the same bytes and match the round,
		// turn, hands, taken cards, pass targets and current trick.
		other.restoreState(saved);
		assertArrayEquals(saved, other.saveState());
		assertEquals(b.round, other.round);
		assertEquals(b.leader, other.leader);
		assertEquals(b.turn, other.turn);
		assertEquals(b.pot.heartsBroken, other.pot.heartsBroken);
		assertEquals(b.pot.cardsInTrick, other.pot.cardsInTrick);
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(Phone.cards(b.hands[seat]), Phone.cards(other.hands[seat]));
			assertEquals(b.hands[seat].human, other.hands[seat].human);
			assertEquals(b.pot.points[seat], other.pot.points[seat]);
			assertEquals(b.pot.takenCount[seat], other.pot.takenCount[seat]);
			assertEquals(b.pot.passedTo[seat], other.pot.passedTo[seat]);
		}
		for (int i = 0; i < b.pot.cardsInTrick; i++) assertEquals(b.pot.playedCards[i].index, other.pot.playedCards[i].index);
	}
}
