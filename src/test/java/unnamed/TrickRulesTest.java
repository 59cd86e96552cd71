/*
 * Checks HeartsPot trick resolution and HeartsAI's legal-card plans directly, using pots from
 * pot() and hands from CardRulesTest.hand. The last test deals 300 seeded shuffles and lets
 * HeartsAI play every seat. Each chosen card must be in that seat's planned list, and each round
 * must give out 26 points.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.CardRulesTest.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class TrickRulesTest {
	@BeforeClass
	public static void phone() throws Exception {
		Phone.start();
	}

	static HeartsPot pot() {
		return new HeartsPot(176, 208, Font.getDefaultFont());
	}

	@Test
	public void offSuitDiscardsNeverWinAndTheWinnerTakesThePoints() {
		HeartsPot pot = pot();
		// Seat 1 leads and play runs 1, 0, 3, 2. The nine of clubs at trick slot 2 is the highest
		// club, so seat 3 wins, taking 1 + 13 = 14 points and the next lead. The heart discard
		// breaks hearts.
		pot.startTrick(1);
		pot.playCard(card(5, C));
		pot.playCard(card(1, H));
		pot.playCard(card(9, C));
		pot.playCard(Card.QUEEN_OF_SPADES);
		assertEquals(2, pot.winningIndex());
		assertEquals(3, pot.finishTrick());
		assertEquals(4, pot.takenCount[3]);
		assertEquals(14, pot.points[3]);
		assertEquals(14, pot.countPoints(3));
		assertTrue(pot.heartsBroken);
		assertEquals(3, pot.currentSeat);
		assertEquals(0, pot.cardsInTrick);
	}

	@Test
	public void planHandAllowsOnlyLegalCards() {
		HeartsPot pot = pot();
		pot.startTrick(0);
		HeartsHand full = hand(Card.TWO_OF_CLUBS, card(9, C), card(1, H), card(4, H), Card.QUEEN_OF_SPADES, card(3, S),
				card(5, D), card(6, D), card(7, D), card(8, D), card(9, D), card(10, D), card(11, D));
		// On the first lead, a hand holding the two of clubs may play only that card.
		assertEquals(Arrays.asList(Card.TWO_OF_CLUBS), Phone.cards(HeartsAI.planHand(full, pot)));

		// First trick, no clubs: neither hearts nor the queen of spades.
		pot.playCard(Card.TWO_OF_CLUBS);
		HeartsHand noClubs = hand(card(1, H), card(4, H), Card.QUEEN_OF_SPADES, card(3, S), card(5, D), card(6, D),
				card(7, D), card(8, D), card(9, D), card(10, D), card(11, D), card(12, D), card(13, D));
		List<Integer> allowed = Phone.cards(HeartsAI.planHand(noClubs, pot));
		assertEquals(10, allowed.size());
		assertFalse(allowed.contains(Card.QUEEN_OF_SPADES));
		assertFalse(allowed.contains(card(1, H)));

		HeartsHand later = hand(card(9, C), card(1, H), card(4, H), Card.QUEEN_OF_SPADES, card(3, S));
		// A hand holding a club must follow clubs.
		assertEquals(Arrays.asList(card(9, C)), Phone.cards(HeartsAI.planHand(later, pot)));
		pot.startTrick(0);
		// On a fresh lead with hearts unbroken, any non-heart may lead, the queen included. Once
		// hearts are broken all five cards may, and a hand of only hearts may lead them anyway.
		assertEquals(Arrays.asList(card(9, C), card(3, S), Card.QUEEN_OF_SPADES), Phone.cards(HeartsAI.planHand(later, pot)));
		pot.heartsBroken = true;
		assertEquals(5, HeartsAI.planHand(later, pot).cardCount);
		pot.heartsBroken = false;
		assertEquals(2, HeartsAI.planHand(hand(card(1, H), card(4, H)), pot).cardCount);
	}

	@Test
	public void computerSeatsAlwaysPlayALegalCardOfTheirHand() {
		// Fixed seeds, one for the deal and one for HeartsAI's choices, make any failing round
		// repeatable.
		Random random = new Random(7);
		HeartsAI.random = new Random(11);
		List<Integer> deck = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++) deck.add(i);
		for (int round = 0; round < 300; round++) {
			Collections.shuffle(deck, random);
			HeartsHand[] hands = new HeartsHand[4];
			HeartsPot pot = pot();
			for (int seat = 0; seat < 4; seat++) {
				hands[seat] = hand();
				// The 13 dealt cards overwrite the empty hand's marker slots, so the count must
				// then be set by hand.
				for (int i = 0; i < 13; i++) hands[seat].cards[i] = new Card(deck.get(seat * 13 + i));
				hands[seat].cardCount = 13;
				hands[seat].sortCards();
				// The holder of the two of clubs leads the first trick.
				if (hands[seat].contains(2, C)) pot.startTrick(seat);
			}
			for (int trick = 0; trick < 13; trick++) {
				for (int i = 0; i < 4; i++) {
					// pot.currentSeat names the seat to play next, so the seats play in the pot's
					// own order.
					HeartsHand hand = hands[pot.currentSeat];
					List<Integer> allowed = Phone.cards(HeartsAI.planHand(hand, pot));
					int card = HeartsAI.playCard(hand, pot);
					assertTrue("round " + round + " trick " + trick, allowed.contains(card));
					pot.playCard(card);
					hand.removeCard(card);
				}
				pot.finishTrick();
			}
			int points = 0;
			for (int seat = 0; seat < 4; seat++) points += pot.countPoints(seat);
			// Raw point counts, with no moon adjustment, must sum to 26 each round because every
			// point card is taken by someone.
			assertEquals(26, points);
		}
	}
}
