/*
 * Plays a whole round as the human. On each turn it checks that RIGHT presses visit exactly
 * HeartsAI's legal cards. After FIRE it checks that the trick runs in seat order and goes to the
 * highest card of the led suit, and that the winner leads next.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TrickTest {
	@Test
	public void cursorKeepsToLegalCardsAndHighestOfLedSuitTakesTheTrick() throws Exception {
		Phone.start();
		Phone.keys(Phone.FIRE);
		Phone.passThree();
		Phone.keys(Phone.FIRE);
		HeartsBoard b = Phone.board();
		HeartsPot pot = b.pot;
		for (int trick = 0; trick < 13; trick++) {
			// Computer turns have already run, so the board waits at seat 0 with fewer than four
			// cards down.
			assertEquals(0, b.leader);
			assertTrue(pot.cardsInTrick < 4);
			Set<Integer> visited = new HashSet<Integer>();
			// Thirteen RIGHT presses make at least a full lap of any hand, so the visited set
			// holds every slot the cursor may stop on.
			for (int i = 0; i < 13; i++) {
				visited.add(b.hands[0].cards[b.turn].index);
				Phone.keys(Phone.RIGHT);
			}
			assertEquals(new HashSet<Integer>(Phone.cards(HeartsAI.planHand(b.hands[0], pot))), visited);

			int card = b.hands[0].cards[b.turn].index;
			int position = pot.cardsInTrick;
			Phone.keys(Phone.FIRE);
			assertFalse(Phone.cards(b.hands[0]).contains(card));
			assertEquals(card, pot.playedCards[position].index);
			assertEquals(4, pot.cardsInTrick);
			int winner = 0;
			for (int i = 0; i < 4; i++) {
				// Seats play in the order s, s+3, s+2, s+1 mod 4. Only cards of the led suit can
				// win, and high() makes aces rank 14.
				if (i > 0) assertEquals((pot.seats[i - 1] + 3) % 4, pot.seats[i]);
				if (pot.playedCards[i].getSuit() == pot.playedCards[0].getSuit()
						&& high(pot.playedCards[i]) > high(pot.playedCards[winner])) winner = i;
			}
			int seat = pot.seats[winner];
			int taken = pot.takenCount[seat];

			Phone.keys(Phone.FIRE);
			assertEquals(taken + 4, pot.takenCount[seat]);
			if (b.hands[0].cardCount == 0) break;
			// If the winner is a computer seat, it has already led a card at slot 0. Otherwise the
			// trick is empty and the winner must be seat 0.
			assertEquals(seat, pot.cardsInTrick == 0 ? 0 : pot.seats[0]);
		}
		assertEquals(1, b.subPhase);
	}

	private static int high(Card c) {
		return c.getRank() == 1 ? 14 : c.getRank();
	}
}
