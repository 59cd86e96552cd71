/*
 * Chooses the computer players' moves in Hearts: which three cards to pass and which card to play
 * into the current trick. playCard first records shared static state (hasQueen, firstTrick,
 * currentHand) from the full hand. planHand then copies the hand and strips cards that may not or
 * should not be played, and chooseCard picks a position in that filtered copy according to its
 * seat in the trick, handing off to lead, follow, last-seat and discard strategies. Results are
 * returned as card index values rather than positions, so they stay valid across the copy.
 */
package unnamed;

import java.util.Random;

public class HeartsAI {
	
	/**
	 * Shared generator behind randomIndex for every random fallback.
	 */
	public static Random random = new Random();

	/**
	 * Whether the full hand held the queen of spades when playCard began. It stays true on the
	 * first trick even though planHand removes the queen from the copy.
	 */
	public static boolean hasQueen;
	/**
	 * True while the hand still has all 13 cards. chooseCard then plays the highest club when
	 * following.
	 */
	public static boolean firstTrick;

	/**
	 * Full, unfiltered hand of the player whose move is being computed, set by playCard before
	 * planning.
	 */
	public static HeartsHand currentHand;

	/**
	 * For the human's hand the existing selection is passed as is; otherwise it is cleared and the
	 * AI fills it.
	 */
	public static int[] selectPassCards(HeartsHand hand) {
		int[] ret = new int[3];
		int ncards = 0;

		if (!hand.human) {
			hand.clearSelection ();
			choosePassCards (hand);
		}
		// checkCondition is given the failure condition: exactly three cards must be selected at
		// this point, whether by the human or by choosePassCards.
		HeartsBoard.checkCondition (hand.countSelected() != 3);
		
		for (int i = 0; i < hand.cardCount; i++) {
			if (hand.selected[i]) {
				ret[ncards++] = hand.cards[i].index;
				// Each passed card's slot is rewritten to index 999 rather than removed. After the
				// loop the hand is re-sorted and its count is reduced by three.
				hand.cards[i].setCard(999,true);
			}
		}
		
		hand.clearSelection();
		hand.cardCount -= 3;
		hand.sortCards ();

		return ret;
	}
	
	/**
	 * Returns the 0–51 index of the single selected card. For an AI hand, that card is selected in
	 * the planned copy, whose entries carry the same index values as the real hand.
	 */
	public static int playCard(HeartsHand hand, HeartsPot pot) {
		if (!hand.human) {
			hasQueen = hand.contains(Card.RANK_QUEEN, Card.SUIT_SPADES);

			// Thirteen cards means this hand has not played yet this round.
			firstTrick = hand.cardCount == 13;

			currentHand = hand;
			// From here on, hand refers to the filtered copy, so both the selection and the
			// returned value come from it.
			hand = planHand (hand, pot);

			hand.clearSelection();
			int idx = chooseCard (hand, pot);
			HeartsBoard.checkCondition (idx >= hand.cardCount);
			hand.toggleSelected (idx);
		}
		
		HeartsBoard.checkCondition (hand.countSelected() != 1);
		for( int i = 0; i < hand.cardCount; i++ ) {
			if (hand.selected[i]) {
				return hand.cards[i].index;
			}
		}
		// Reached only if the selected card was counted but not found below cardCount. The flag
		// passed is always a failure.
		HeartsBoard.checkCondition (true);
		return -1;
	}
	
	/**
	 * Builds the candidate cards for this move in a fresh hand.
	 */
	public static HeartsHand planHand(HeartsHand hand, HeartsPot pot) {
		HeartsHand h = new HeartsHand(false);
		
		// With an empty trick and all 13 cards in hand, the plan holds only the two of clubs.
		if (pot.cardsInTrick == 0 && hand.cardCount == 13) {
			h.addCard (Card.TWO_OF_CLUBS);
			return h;
		}
		
		h.copyFrom (hand);
		
		// On the first trick, hearts and the queen of spades are removed from the candidates.
		if (hand.cardCount==13) {
			h.removeSuit(Card.SUIT_HEARTS);
			h.removeCard (Card.QUEEN_OF_SPADES);
		}
		
		if (pot.cardsInTrick == 0) {
			// When leading before hearts are broken, hearts are dropped unless nothing else is
			// left. For example, 4 hearts and 3 clubs leave the 3 clubs, while 7 hearts stay as
			// they are.
			if (!pot.heartsBroken && h.countSuit (Card.SUIT_HEARTS) != h.cardCount) {
				h.removeSuit (Card.SUIT_HEARTS);
			}
		}
		else if (h.hasSuit (pot.playedCards[0].getSuit()) ) {
			h.keepOnlySuit (pot.playedCards[0].getSuit());
		}
		
		// Planning must leave at least one candidate.
		HeartsBoard.checkCondition (h.cardCount == 0);
		
		return h;
	}
	
	/**
	 * Marks the card at cardIdx and returns how many slots are still open. A cardIdx of -1, a card
	 * already marked, or no open slots changes nothing, so callers can offer the same card twice
	 * without using up a slot.
	 */
	private static int markForPass (HeartsHand h, int cardIdx, int leftOver) {
		if (cardIdx != -1) {
			if (leftOver > 0 && !h.selected[cardIdx]) {
				h.selected[cardIdx]=true;
				leftOver--;
			}
		}
		return leftOver;
	}
	
	/**
	 * Marks three cards in priority order: high spades, high hearts, high diamonds and clubs, the
	 * two of clubs, cards from suits of two or fewer, the remaining club and diamond honours, then
	 * random cards. Once three are marked, every later markForPass call does nothing, so earlier
	 * groups take precedence.
	 */
	private static void choosePassCards (HeartsHand hand) {
		int leftOver = 3;
		int cardIdx;
		
		int spadesBelowQueen = hand.countSuitBelow(Card.SUIT_SPADES,Card.RANK_QUEEN);
		
		//king of spades, ace of spades, queen of spades
		cardIdx = hand.indexOf(Card.RANK_KING, Card.SUIT_SPADES);
		// The king and ace of spades are offered only when fewer than 3 spades are counted below
		// the queen. The queen itself is offered when fewer than 4 are.
		if (cardIdx != -1) {
			if (spadesBelowQueen < 3) leftOver = markForPass (hand, cardIdx, leftOver);
		}
		cardIdx = hand.indexOf(Card.RANK_ACE, Card.SUIT_SPADES);
		if (cardIdx != -1) {
			if (spadesBelowQueen < 3) leftOver = markForPass (hand, cardIdx, leftOver);
		}
		cardIdx = hand.indexOf(Card.RANK_QUEEN, Card.SUIT_SPADES);
		if (cardIdx != -1) {
			if (spadesBelowQueen < 4) leftOver = markForPass (hand, cardIdx, leftOver);
		}
		
		//heart
		if (hand.countSuit(Card.SUIT_HEARTS) != hand.countSuitBelow(Card.SUIT_HEARTS,Card.RANK_JACK)) {
			// Runs only when some hearts are not counted below the jack. The top heart is marked
			// when fewer than two hearts count below 6. The loop then marks the next-lower heart
			// each time the card just reached ranks above 10, so one heart past the run of
			// jack-to-king cards is marked too.
			cardIdx = hand.highestOfSuit(Card.SUIT_HEARTS);
			if (hand.countSuitBelow(Card.SUIT_HEARTS,6) < 2)
				leftOver = markForPass (hand, cardIdx, leftOver);
			while (cardIdx != -1 && hand.cards[cardIdx].getRank() > 10) {
				cardIdx = hand.highestBelow(Card.SUIT_HEARTS, hand.cards[cardIdx].getRank());
				if (cardIdx != -1)
					leftOver = markForPass (hand, cardIdx, leftOver);
			}
		}
		
		//diamond 
		int suit = Card.SUIT_DIAMONDS;
		int countSuit = hand.countSuit(suit);
		int countBelowJack = hand.countSuitBelow(suit,Card.RANK_JACK);
		int countBelowEight = hand.countSuitBelow(suit,8);
		// A suit qualifies when it holds cards not counted below the jack and at most two counted
		// below 8. The do-while marks from the top down and continues while the card just marked
		// ranks above the jack (queen or king), so one card after those is marked as well.
		if (countSuit != countBelowJack && countBelowEight <= 2) {
			cardIdx = -1;
			do {
				if (cardIdx == -1)
					cardIdx = hand.highestOfSuit(suit);
				else
					cardIdx = hand.highestBelow (suit, hand.cards[cardIdx].getRank());
				if (cardIdx !=-1)
					leftOver = markForPass (hand, cardIdx, leftOver);
			} while (cardIdx != -1 && hand.cards[cardIdx].getRank() > Card.RANK_JACK);
		}
		
		//two of clubs
		cardIdx = hand.indexOf(2, Card.SUIT_CLUBS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		
		//club cards
		suit = Card.SUIT_CLUBS;
		countSuit = hand.countSuit(suit);
		countBelowJack = hand.countSuitBelow(suit,Card.RANK_JACK);
		countBelowEight = hand.countSuitBelow(suit,8);
		// Same rule as for diamonds, applied after the two of clubs has been offered.
		if (countSuit != countBelowJack && countBelowEight <= 2) {
			cardIdx = -1;
			do {
				if (cardIdx == -1)
					cardIdx = hand.highestOfSuit(suit);
				else
					cardIdx = hand.highestBelow (suit, hand.cards[cardIdx].getRank());
				if (cardIdx !=-1)
					leftOver = markForPass (hand, cardIdx, leftOver);
			} while (cardIdx != -1 && hand.cards[cardIdx].getRank() > Card.RANK_JACK);
		}
		
		//short diamonds and clubs
		if (hand.countSuit (Card.SUIT_DIAMONDS) <= 2) {
			// With two or fewer diamonds, the top two are offered. markForPass ignores the -1
			// returned when the suit is empty or has only one card.
			cardIdx = hand.highestOfSuit(Card.SUIT_DIAMONDS);
			leftOver = markForPass (hand, cardIdx, leftOver);
			if (cardIdx != -1) {
				cardIdx = hand.highestBelow(Card.SUIT_DIAMONDS, hand.cards[cardIdx].getRank());
				leftOver = markForPass (hand, cardIdx, leftOver);
			}
		}
		// Same treatment for a short club suit.
		if (hand.countSuit (Card.SUIT_CLUBS) <= 2) {
			cardIdx = hand.highestOfSuit(Card.SUIT_CLUBS);
			leftOver = markForPass (hand, cardIdx, leftOver);
			if (cardIdx != -1) {
				cardIdx = hand.highestBelow(Card.SUIT_CLUBS, hand.cards[cardIdx].getRank());
				leftOver = markForPass (hand, cardIdx, leftOver);
			}
		}
		
		//aces, kings, queens and jacks of clubs and diamonds
		cardIdx = hand.indexOf(Card.RANK_ACE, Card.SUIT_CLUBS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		cardIdx = hand.indexOf(Card.RANK_ACE, Card.SUIT_DIAMONDS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		cardIdx = hand.indexOf(Card.RANK_KING, Card.SUIT_CLUBS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		cardIdx = hand.indexOf(Card.RANK_KING, Card.SUIT_DIAMONDS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		cardIdx = hand.indexOf(Card.RANK_QUEEN, Card.SUIT_CLUBS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		cardIdx = hand.indexOf(Card.RANK_QUEEN, Card.SUIT_DIAMONDS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		cardIdx = hand.indexOf(Card.RANK_JACK, Card.SUIT_CLUBS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		cardIdx = hand.indexOf(Card.RANK_JACK, Card.SUIT_DIAMONDS);
		if (cardIdx != -1)
			leftOver = markForPass (hand, cardIdx, leftOver);
		
		// Random positions are tried until three cards are marked. Picks that are already marked
		// consume nothing.
		if (hand.countSelected() != 3) {
			System.out.println ("random pass!");
			while (leftOver != 0) {
				int rnd = randomIndex(hand.cardCount);
				leftOver = markForPass (hand, rnd, leftOver);
			}
		}
	}
	
	/**
	 * Returns a position in the planned hand, with the seat read from pot.cardsInTrick. A count of
	 * 0 leads, 3 plays last, and 1 or 2 follows. A player without the led suit discards, and on
	 * the first trick a follower plays its highest club.
	 */
	private static int chooseCard (HeartsHand hand, HeartsPot pot) {
		HeartsBoard.checkCondition (hand.cardCount == 0);
		
		// A single candidate needs no strategy.
		if (hand.cardCount == 1)
			return 0;
		
		if (pot.cardsInTrick == 0) {
			return chooseLead (hand, pot);
		}
		if (pot.cardsInTrick == 3) {
			if (!hand.hasSuit(pot.playedCards[0].getSuit())) {
				return discard (hand, pot);
			}
			if (firstTrick) {
				return playHighestClubAlt (hand, pot);
			}
			return playLast (hand, pot);
		}
		
		if (!hand.hasSuit(pot.playedCards[0].getSuit())) {
			return discardFallback (hand, pot);
		}
		
		if (firstTrick) {
			return playHighestClub (hand, pot);
		}
		return playFollower (hand, pot);
	}
		
	/**
	 * Picks a lead under three conditions: holding the queen of spades, the queen still out
	 * elsewhere, or the queen already played. Each tries short suits in pot.rankSuits() order,
	 * then suits the pot checks allow, then falls back to a random position.
	 */
	private static int chooseLead(HeartsHand hand, HeartsPot pot) {
		int[] ranking = pot.rankSuits();
		
		if (hasQueen) {//we have queen of spades
			
			if (hand.contains(Card.RANK_QUEEN, Card.SUIT_SPADES)
					&& !pot.allSuitAccounted(hand, Card.SUIT_SPADES)
					&& pot.allLowerPlayed(hand, Card.RANK_QUEEN, Card.SUIT_SPADES)) {
				return hand.indexOf(Card.RANK_QUEEN, Card.SUIT_SPADES);
			}
			
			//lead short suit
			for (int i = 0;i < 4; i++) {
				if (ranking[i] == Card.SUIT_SPADES) continue;
				// A short suit means at most 3 cards in hand and pot.suitCounts at most 6 for that
				// suit. Its lowest card is led.
				if (hand.hasSuit(ranking[i]) && pot.suitCounts[ranking[i]] <= 6 && hand.countSuit(ranking[i]) <= 3) 
					return hand.lowestOfSuit(ranking[i]);
			}
			
			for (int i = 0;i < 4; i++) {
				if (ranking[i] == Card.SUIT_SPADES) continue;
				if (hand.hasSuit(ranking[i]) && !pot.allSuitAccounted(hand, ranking[i])) {
					int idx = hand.lowestOfSuit(ranking[i]);
					if (idx != -1 && !pot.allHigherPlayed(hand, hand.cards[idx].getRank(), ranking[i])) 
						return idx;
				}
			}
			
			//lead spades
			if (!pot.allSuitAccounted(hand, Card.SUIT_SPADES)) {
				int idx = hand.lowestOfSuit(Card.SUIT_SPADES);
				if (idx != -1 && !pot.allHigherPlayed(hand, hand.cards[idx].getRank(), Card.SUIT_SPADES) 
						&& hand.cards[idx].getRank() != Card.RANK_QUEEN) {
					return idx;
				}
			}
			System.out.println ("random lead?? have q!");
			int rnd;
			// chooseCard has already returned for a one-card hand, so at least one card other than
			// the queen is present and this loop ends.
			do {
				rnd = randomIndex(hand.cardCount);
			} while (hand.cards[rnd].index == Card.QUEEN_OF_SPADES);
			
			return rnd;
		}
		
		// When the queen is neither held nor played, spades may be led as a short suit. After
		// that, the lowest spade is led if it is below the queen and is not the ace.
		if (!pot.hasPlayedRank( Card.RANK_QUEEN, Card.SUIT_SPADES)) {
			for (int i = 0;i < 4; i++) {
				if (hand.hasSuit(ranking[i]) && pot.suitCounts[ranking[i]] <= 6 && hand.countSuit(ranking[i]) <= 3) 
					return hand.lowestOfSuit(ranking[i]);
			}
			if (hand.hasSuit(Card.SUIT_SPADES) && !pot.allSuitAccounted(hand, Card.SUIT_SPADES)) {
				int idx = hand.lowestOfSuit(Card.SUIT_SPADES);
				if (hand.cards[idx].getRank() != Card.RANK_ACE && hand.cards[idx].getRank() < Card.RANK_QUEEN) {
					return idx;
				}
			}
			
			for (int i = 0;i < 4; i++) {
				if (ranking[i] == Card.SUIT_SPADES) continue;
				if (hand.hasSuit(ranking[i]) && !pot.allSuitAccounted(hand, ranking[i])) {
					if (pot.suitCounts[ranking[i]] < 6 ) {//they take risk for inexpensive 10
						// When pot.suitCounts is below 6, a card ranked 6 to 10 is preferred, as
						// long as pot.canPassHigher reports false for it.
						int idx = hand.findInRange(ranking[i], 6, 10);
						if (idx!=-1 && !pot.canPassHigher(hand, idx))
							return idx;
					}
					int idx = hand.lowestOfSuit(ranking[i]);
					if (idx != -1 && !pot.canPassHigher(hand, idx)) 
						return idx;
				}
			}
			System.out.println ("random lead?? notplayed!");
			return randomIndex(hand.cardCount);
		}

		//rest
		for (int i = 0;i < 4; i++) {
			// The queen has already been played, so the short-suit rule covers every suit, spades
			// included.
			if (hand.hasSuit(ranking[i]) && pot.suitCounts[ranking[i]] <= 6 && hand.countSuit(ranking[i]) <= 3)  //else if (short)
				return hand.lowestOfSuit(ranking[i]);
		}
		
		for (int i = 0;i < 4; i++) {
			if (hand.hasSuit(ranking[i]) && !pot.allSuitAccounted(hand, ranking[i])) {
				if (pot.suitCounts[ranking[i]] < 6 ) {//they take risk for inexpensive 10
					int idx = hand.findInRange(ranking[i], 6, 10);
					if (idx!=-1 && !pot.canPassHigher(hand, idx))
						return idx;
				}
				int idx = hand.lowestOfSuit(ranking[i]);
				if (idx != -1 && !pot.allHigherPlayed(hand, hand.cards[idx].getRank(), ranking[i])) 
					return idx;
			}
		}
		System.out.println ("random lead?? else!");
		return randomIndex(hand.cardCount);
	}
		
	/**
	 * Reached only when the hand holds the led suit, since chooseCard sends hands without it to
	 * discard first.
	 */
	private static int playHighestClub (HeartsHand hand, HeartsPot pot) {
		return hand.highestOfSuit (Card.SUIT_CLUBS);
	}
	
	private static int playHighestClubAlt (HeartsHand hand, HeartsPot pot) {
		return hand.highestOfSuit (Card.SUIT_CLUBS);
	}
		
	/**
	 * Middle-seat play when the hand can follow suit, split by lead suit and queen holding. When
	 * the pot allows passing under the leading card, the highest card of the suit is played.
	 * Otherwise a follow or beating card is used only if it loses to a queen, with the lowest card
	 * of the suit as the fallback.
	 */
	private static int playFollower (HeartsHand hand, HeartsPot pot) {
		int leadingSuit = pot.playedCards[0].getSuit();
		
		if (leadingSuit == Card.SUIT_SPADES && hasQueen) {//we have q
			// The held queen is dropped when the pot reports that a queen would not win the trick.
			if (hand.contains(Card.RANK_QUEEN, Card.SUIT_SPADES) && !pot.rankWouldWin(Card.RANK_QUEEN)) {
				return hand.indexOf(Card.RANK_QUEEN, Card.SUIT_SPADES);
			}
			else if (pot.canPassLeadingCard(hand)) {
				return hand.highestOfSuit(leadingSuit);
			}
			
			int idx = pot.findBeatingIndex(hand);
			if (idx != -1) {
				return idx;
			}
			
			return hand.lowestOfSuit(leadingSuit);
		}
		else if (leadingSuit == Card.SUIT_SPADES && !pot.hasPlayedRank(Card.RANK_QUEEN, Card.SUIT_SPADES)) {//lead spades
			if (!pot.hasQueen() && pot.queenReceiverPlayed()) {
				return hand.highestOfSuit(leadingSuit);
			}
			else if (pot.canPassLeadingCard(hand)) {
				return hand.highestOfSuit(leadingSuit);
			}
			else if (pot.wantsToPlay(hand)) {
				int follow = pot.findFollowIndex(hand);
				// losesToRank(RANK_QUEEN) accepts ranks 2 to jack. A king (13) or an ace (rank 1,
				// counted high) is refused.
				if (follow != -1 && hand.cards[follow].losesToRank(Card.RANK_QUEEN)) {
					return follow;
				}
			}
			int idx = pot.findBeatingIndex(hand);
			if (idx != -1 && hand.cards[idx].losesToRank(Card.RANK_QUEEN)) {
				return idx;
			}
			return hand.lowestOfSuit(leadingSuit);
		}
		else {//rest suits
			if (pot.canPassLeadingCard(hand)) {
				return hand.highestOfSuit(leadingSuit);
			} 
			else if (pot.wantsToPlay(hand)) {
				int follow = pot.findFollowIndex(hand);
				if (follow != -1 && hand.cards[follow].losesToRank(Card.RANK_QUEEN)) {
					return follow;
				}
			}
			
			// When pot.moonShooter reports a player and pot.hasQueen is false, the pot's follow
			// card is played even if it might win.
			if (pot.moonShooter() != -1) {//take it.
				if (!pot.hasQueen()) {
					int idx = pot.findFollowIndex(hand);
					if (idx != -1)
						return idx;
				}
			}
			
			int idx = pot.findBeatingIndex(hand);
			if (idx != -1 && hand.cards[idx].losesToRank(Card.RANK_QUEEN)) {
				return idx;
			}
			return hand.lowestOfSuit(leadingSuit);
		}
	}
	
	/**
	 * Last-seat play with the led suit in hand. The order is: play high if everything passes under
	 * the winner, play the pot's follow choice, play high against a moon shooter, then the spade
	 * and queen cases, then beat the trick or play high.
	 */
	private static int playLast(HeartsHand hand, HeartsPot pot) {
		int leadingSuit = pot.playedCards[0].getSuit();
		if (pot.canPassWinner(hand)) {
			int idx = hand.highestOfSuit(leadingSuit);
			// The queen is never thrown on a passing trick here; the spade branch below handles
			// it.
			if (hand.cards[idx].index != Card.QUEEN_OF_SPADES)
				return idx;
		} 
		
		if (pot.wantsToPlay(hand)) {
			int follow = pot.findFollowIndex(hand);
			if (follow != -1 && hand.cards[follow].index != Card.QUEEN_OF_SPADES) {
				return follow;
			}
		}
		
		if (pot.moonShooter() != -1) {//take it.
			if (!pot.hasQueen()) {
				int idx = hand.highestOfSuit(leadingSuit);
				if (hand.cards[idx].index != Card.QUEEN_OF_SPADES)
					return idx;
			}
		}
		
		if (leadingSuit == Card.SUIT_SPADES && hasQueen) {
			if (pot.canPassWinner(hand)) {
				// Passing under the winner, the highest spade below the queen is played so the
				// queen stays in hand.
				return hand.highestBelow(leadingSuit, Card.RANK_QUEEN);
			}
			if (hand.contains(Card.RANK_QUEEN, Card.SUIT_SPADES) && !pot.rankWouldWin(Card.RANK_QUEEN)) {
				return hand.indexOf(Card.RANK_QUEEN, Card.SUIT_SPADES);
			}
			int idx = pot.findBeatingIndex(hand);
			if (idx != -1 && hand.cards[idx].losesToRank(Card.RANK_QUEEN)) {
				return idx;
			}
			return hand.lowestOfSuit(leadingSuit);
		}
		// When pot.hasQueen is true, a beating card is taken if one is found, otherwise the
		// highest card of the suit.
		if (pot.hasQueen()) {
			int idx = pot.findBeatingIndex(hand);
			if (idx != -1) {
				return idx;
			}
			return hand.highestOfSuit(leadingSuit);
		}
		
		// The queen is not held, not played and not in the trick, and no one plays after this
		// seat, so the ace or king of spades can take the trick.
		if (leadingSuit == Card.SUIT_SPADES && !pot.hasPlayedRank(Card.RANK_QUEEN, Card.SUIT_SPADES)) {
			int idx = hand.indexOf(Card.RANK_ACE, Card.SUIT_SPADES);
			if (idx != -1) {//ace of spades
				return idx;
			}
			idx = hand.indexOf(Card.RANK_KING, Card.SUIT_SPADES);
			if (idx != -1) {//king of spades
				return idx;
			}
		}
		
		int idx = pot.findBeatingIndex(hand);
		if (idx != -1) {
			return idx;
		}
		
		return hand.highestOfSuit(leadingSuit);
	}
	
	private static int discardFallback(HeartsHand hand, HeartsPot pot) {
		return discard (hand, pot);
	}
	
	/**
	 * Used when the hand cannot follow. The queen goes first, then the ace or king of spades while
	 * the queen is still out, then high cards, hearts, and finally the highest card of a ranked
	 * suit.
	 */
	private static int discard (HeartsHand hand, HeartsPot pot) {
		int[] ranking = pot.rankSuits();
		
		if (hand.contains(Card.RANK_QUEEN, Card.SUIT_SPADES)) {//queen of spades in hand, get rid of it
			return hand.indexOf(Card.RANK_QUEEN, Card.SUIT_SPADES);
		}
		
		// hasQueen describes the full hand. On the first trick the planned copy lacks the queen,
		// so this step is skipped while the real hand still holds it.
		if (!pot.hasPlayedRank(Card.RANK_QUEEN, Card.SUIT_SPADES)
				&& !hasQueen) { //hard cards
			int idx = hand.indexOf(Card.RANK_ACE, Card.SUIT_SPADES);
			if (idx != -1) {//ace of spades
				return idx;
			}
			idx = hand.indexOf(Card.RANK_KING, Card.SUIT_SPADES);
			if (idx != -1) {//king of spades
				return idx;
			}
		}
		
		// Scanning from the last suit in pot.rankSuits() to the first, a suit with a card above 10
		// gives up that card when its lowest card beats rank 6, meaning it is 7 or higher or an
		// ace.
		for (int i = 3;i >= 0; i--) {
			int low = hand.lowestOfSuit(ranking[i]);
			int idx = hand.lowestAbove(ranking[i], 10);
			if (idx == -1) continue;
			if (hand.cards[low].beatsRank(6)) {
				return idx;
			}
		}
		
		// With more than three hearts, the top heart goes if the pot sees no moon shooter and more
		// than 16 cards have been played. Otherwise the card just before the top heart's position
		// is played, if it is also a heart.
		if (hand.countSuit (Card.SUIT_HEARTS) > 3) { //kill hearts if we have many
			if (pot.moonShooter() == -1 && pot.countPlayed() > 16) { 
				return hand.highestOfSuit (Card.SUIT_HEARTS);
			}
			
			int idx = hand.highestOfSuit (Card.SUIT_HEARTS);
			if (idx > 0 && hand.cards[idx-1].getSuit() == Card.SUIT_HEARTS)
				return idx-1;
		}
		
		// Otherwise the highest card of the first suit present is played, scanning back from
		// ranking[3].
		for (int i = 3; i >= 0; i--) {
			int hi = hand.highestOfSuit(ranking[i]);
			if (hi != -1) return hi; 
		}
		
		System.out.println ("random tsak!");
		return randomIndex(hand.cardCount);
	}
	
	
	/**
	 * Maps nextInt() into the range 0 to cc-1. A negative r becomes -(r+1), so Integer.MIN_VALUE
	 * maps to Integer.MAX_VALUE without overflow. For example, r = -8 and cc = 5 give 7 % 5 = 2.
	 * cc must be positive.
	 */
	private static int randomIndex(int cc) {
		int rnd = random.nextInt();
		if (rnd < 0) rnd = -(rnd + 1);
		return rnd%cc;
	}
}
