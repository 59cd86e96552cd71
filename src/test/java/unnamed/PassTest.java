/*
 * Tests the first round's pass. It checks that the cursor wraps and that * needs exactly three
 * marked cards. It then checks that the marked cards end at seat 3, that every seat trades three,
 * and who leads the two of clubs after FIRE.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class PassTest {
	@Test
	public void threeMarkedCardsGoLeftThenTwoOfClubsLeads() throws Exception {
		Phone.start();
		Phone.keys(Phone.FIRE);
		HeartsBoard b = Phone.board();
		List<?>[] before = new List<?>[4];
		for (int seat = 0; seat < 4; seat++) before[seat] = Phone.cards(b.hands[seat]);

		Phone.keys(Phone.RIGHT);
		assertEquals(1, b.turn);
		// The cursor in turn wraps: from 1, two LEFTs give 0 and then 12.
		Phone.keys(Phone.LEFT, Phone.LEFT);
		assertEquals(12, b.turn);
		Phone.keys(Phone.FIRE, Phone.RIGHT, Phone.FIRE, Phone.STAR);
		// Only two marked: * changes nothing.
		assertEquals(0, b.subPhase);
		assertEquals(13, b.hands[0].cardCount);
		Phone.keys(Phone.RIGHT, Phone.FIRE);
		assertEquals(3, b.hands[0].countSelected());
		Phone.keys(Phone.STAR);

		assertEquals(1, b.subPhase);
		// Slots 12, 0 and 1 of seat 0's sorted hand before the pass are the marked cards, and all
		// of them must now be at seat 3.
		for (int i : new int[] { 12, 0, 1 }) assertEquals(3, Phone.seatHolding((Integer) before[0].get(i)));
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(13, b.hands[seat].cardCount);
			List<Integer> now = Phone.cards(b.hands[seat]);
			now.retainAll(before[seat]);
			// Keeping 10 of its first 13 while still holding 13 shows each seat gave away three
			// and got three.
			assertEquals("seat " + seat + " passed three", 10, now.size());
		}

		int holder = Phone.seatHolding(Card.TWO_OF_CLUBS);
		Phone.keys(Phone.FIRE);
		assertEquals(1, b.phase);
		// If the human holds the two of clubs, the cursor rests on it. Otherwise the computer
		// holder has already played it as the trick's first card.
		if (holder == 0) {
			assertEquals(0, b.leader);
			assertEquals(Card.TWO_OF_CLUBS, b.hands[0].cards[b.turn].index);
		} else {
			assertEquals(Card.TWO_OF_CLUBS, b.pot.playedCards[0].index);
			assertEquals(holder, b.pot.seats[0]);
		}
	}
}
