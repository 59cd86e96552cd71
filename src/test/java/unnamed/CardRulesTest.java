/*
 * Checks card indices, rank order and hand handling without starting the phone. Two helpers, which
 * other rule tests import statically, build the inputs: card turns a rank and suit into an index,
 * and hand fills and sorts a 13-slot HeartsHand. The tests then check Card's getters, beats and
 * losesTo, and HeartsHand sorting, removal, copying and suit filtering.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class CardRulesTest {
	static final int S = Card.SUIT_SPADES, H = Card.SUIT_HEARTS, C = Card.SUIT_CLUBS, D = Card.SUIT_DIAMONDS;

	/** The index of a card: ranks run ace, king, queen ... two, four suits each. */
	static int card(int rank, int suit) {
		// The ace maps to row 0 and any other rank r to row 14 - r. The king of hearts is (14 -
		// 13) * 4 + H, and a two is 12 * 4 + suit, in the last row.
		return (rank == 1 ? 0 : 14 - rank) * 4 + suit;
	}

	/** A hand as the game keeps it: 13 slots, those past the count holding the empty marker. */
	static HeartsHand hand(int... cards) {
		HeartsHand hand = new HeartsHand(false);
		for (int c : cards) hand.addCard(c);
		// Slots past the given cards get index 99, outside 0..51, before sorting. With no
		// arguments this yields a count of 0 and thirteen markers.
		for (int i = cards.length; i < 13; i++) hand.cards[i] = new Card(99);
		hand.sortCards();
		return hand;
	}

	@Test
	public void ranksRunFromTwoUpToAce() {
		assertEquals(Card.RANK_QUEEN, new Card(Card.QUEEN_OF_SPADES).getRank());
		assertEquals(S, new Card(Card.QUEEN_OF_SPADES).getSuit());
		assertEquals(2, new Card(Card.TWO_OF_CLUBS).getRank());
		assertEquals(C, new Card(Card.TWO_OF_CLUBS).getSuit());
		Card ace = new Card(card(1, H)), king = new Card(card(13, H)), two = new Card(card(2, H));
		assertTrue(ace.beats(king));
		assertFalse(king.beats(ace));
		assertTrue(king.beats(two));
		assertTrue(two.losesTo(king));
		assertFalse(ace.losesTo(king));
		assertFalse(king.losesTo(two));
		Card otherTwo = new Card(card(2, S));
		assertFalse(two.beats(otherTwo));
		assertFalse(two.losesTo(otherTwo));
	}

	@Test
	public void handSortsBySuitAceHighAndRemovesOrKeepsCards() {
		HeartsHand hand = hand(card(1, H), card(2, C), card(13, S), card(5, D), card(1, C), Card.QUEEN_OF_SPADES,
				card(3, H), card(10, C), card(13, D), card(3, S), card(7, H), card(11, H), card(9, H));
		// The expected order runs clubs, diamonds, spades, hearts, each from two up to ace, so the
		// ace of clubs follows the ten.
		Integer[] sorted = { card(2, C), card(10, C), card(1, C), card(5, D), card(13, D), card(3, S),
				Card.QUEEN_OF_SPADES, card(13, S), card(3, H), card(7, H), card(9, H), card(11, H), card(1, H) };
		assertEquals(Arrays.asList(sorted), Phone.cards(hand));

		hand.removeCard(Card.QUEEN_OF_SPADES);
		// The four of clubs is not in the hand, so the count drops only to 12 and later cards
		// shift down by one slot: the king of spades moves from slot 7 to 6.
		hand.removeCard(card(4, C));
		assertEquals(12, hand.cardCount);
		assertFalse(hand.contains(Card.RANK_QUEEN, S));
		assertEquals(card(13, S), hand.cards[6].index);
		assertEquals(card(1, H), hand.cards[11].index);

		HeartsHand hearts = new HeartsHand(false);
		hearts.copyFrom(hand);
		// The copy keeps the five hearts, which are slots 8 to 12 of the sorted list, in the same
		// order.
		hearts.keepOnlySuit(H);
		assertEquals(Arrays.asList(Arrays.copyOfRange(sorted, 8, 13)), Phone.cards(hearts));
		hand.removeSuit(H);
		// 12 cards less the 5 hearts leave 7.
		assertEquals(7, hand.cardCount);
		assertFalse(hand.hasSuit(H));

		Card[] points = { new Card(Card.QUEEN_OF_SPADES), new Card(card(1, H)), new Card(card(2, H)) };
		// With the flag true, the two of hearts comes first and the queen of spades last; the ace
		// of hearts in between is not checked.
		HeartsHand.sort(points, 3, true);
		assertEquals(card(2, H), points[0].index);
		assertEquals(Card.QUEEN_OF_SPADES, points[2].index);
	}
}
