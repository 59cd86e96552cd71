/*
 * Tracks one round of four-seat play: the trick in progress, in play order with the seat of each
 * card, and per seat the cards and point cards taken and the points scored, plus which ranks and
 * how many cards of each suit have left play. playCard adds to the trick and moves currentSeat;
 * finishTrick scores the trick into the per-seat tables and restarts it with the winner. The query
 * methods read this state to judge what a hand can safely play. toBytes and fromBytes save and
 * rebuild it, recomputing the derived tables from who took each card, and the paint methods draw
 * the trick and the point cards.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HeartsPot {
	/* Cards played so far this trick */
	public Card[] playedCards = new Card[4];

	/* Seats for each played card in pot */
	public int[] seats = new int[4];

	/* Cards taken by each seat. */
	public Card[][] taken = new Card[4][52];

	/* Point cards taken by each seat. */
	public Card[][] pointCards = new Card[4][14];

	public int[] pointCount = new int[4];
	public int[] takenCount = new int[4];

	/* Which cards have been played, so far, this round */
	public boolean[][] playedRanks = new boolean[4][13];

	/* How many of each suit has been played already this round. */
	public int[] suitCounts = new int[4];

	/* Points so far this round */
	public int[] points = new int[4];

	/**
	 * -1 means no pass recorded for that seat; toBytes stores the value plus one so -1 is saved as
	 * 0.
	 */
	public int[] passedTo = new int[4];

	/* The number of cards played so far in this trick */
	public int cardsInTrick;
	public int currentSeat;
	public int width, height, lineHeight, sideMargin;
	public boolean heartsBroken;

	/* Three bytes per seat, then the trick state, then the seat that took each card. */
	public byte[] toBytes()
	{
		// Bytes 0 to 11 are three per trick position (card index or 0 when null, seat, passedTo
		// plus one), bytes 12 and 13 hold cardsInTrick and currentSeat, and byte 14 + i names the
		// seat that took card i, or 5 when none has.
		byte[] data = new byte[66];
		int player, i, p;

		for (player = 0; player < 4; player++) {
			if (playedCards[player] != null) {
				data[player * 3] = (byte)playedCards[player].index;
			} else {
				data[player * 3] = 0;
			}
			data[(player * 3) + 1] = (byte)seats[player];
			data[(player * 3) + 2] = (byte)(passedTo[player] + 1);
		}

		data[12] = (byte)cardsInTrick;
		data[13] = (byte)currentSeat;

		for (i = 0; i < 52; i++) {
			data[14 + i] = 5; /* Not taken */
			for (p = 0; p < 4; p++) {
				for (player = 0; player < takenCount[p]; player++) {
					if (taken[p][player].index == i) {
						data[14 + i] = (byte)p;
					}
				}
			}
		}

		return data;
	}

	public void fromBytes(byte data[])
	{
		int index, player, i;

		reset();

		for (player = 0; player < 4; player++) {
			// A position saved as null comes back as Card(0).
			playedCards[player] = new Card(data[(player * 3)]);
			seats[player] = data[(player * 3) + 1];
			passedTo[player] = data[(player * 3) + 2] - 1;
		}

		cardsInTrick = data[12];
		currentSeat = data[13];

		// Points, point cards, heartsBroken, suitCounts and playedRanks are not stored but
		// recomputed from each card's taker; the marker 5 fails the index < 4 test and is skipped.
		for (i = 0; i < 52; i++) {
			index = data[14 + i]; /* Seat that took the card */
			if (index < 4) {
				taken[index][takenCount[index]++] = new Card(i);
				if (taken[index][takenCount[index] - 1].getSuit() == Card.SUIT_HEARTS) {
					heartsBroken = true;
					points[index]++;
					pointCards[index][pointCount[index]++] = new Card(i);
				} else if (i == Card.QUEEN_OF_SPADES) {
					points[index] += 13;
					pointCards[index][pointCount[index]++] = new Card(i);
				}
				suitCounts[taken[index][takenCount[index] - 1].getSuit()]++;
				playedRanks[taken[index][takenCount[index] - 1].getSuit()][(taken[index][takenCount[index] - 1].getRank() + 13 - 2) % 13] = true;
			}
		}

		sortTaken();
	}

	public HeartsPot(int width, int height, Font font) {
		this.width = width;
		this.height = height;
		this.lineHeight = font.getHeight() + 2;
		this.sideMargin = font.stringWidth("W") + 2;
		reset();
	}

	public void reset() {
		int player;

		// Clears the round tables and passes but not the trick in progress, which startTrick
		// resets.
		heartsBroken = false;
		for (player = 0; player < 4; player++) {
			takenCount[player] = points[player] = suitCounts[player] = pointCount[player] = 0;
			passedTo[player] = -1;
			int rank;
			for (rank = 0; rank < 13; rank++) {
				playedRanks[player][rank] = false;
			}
		}
	}

	public void setPassedTo(int fromSeat, int toSeat)
	{
		passedTo[fromSeat] = toSeat;
	}

	/* Whether the seat the current seat passed the queen to has already played in this trick */
	public boolean queenReceiverPlayed()
	{
		int i;

		if (passedTo[currentSeat] == -1) {
			return false;
		}

		for (i = 0; i < cardsInTrick; i++) {
			if (seats[i] == passedTo[currentSeat]) {
				return true;
			}
		}

		return false;
	}

	public int countPoints(int seat)
	{
		int i, points = 0;

		// Recomputes from the taken list rather than reading points: one per heart and 13 for
		// QUEEN_OF_SPADES.
		for (i = 0; i < takenCount[seat]; i++) {
			if (taken[seat][i].getSuit() == Card.SUIT_HEARTS) {
				points++;
			} else if (taken[seat][i].index == Card.QUEEN_OF_SPADES) {
				points += 13;
			}
		}

		return points;
	}

	public boolean hasPointCard()
	{
		int index;

		for (index = 0; index < cardsInTrick; index++) {
			if (playedCards[index].getSuit() == Card.SUIT_HEARTS) return true;
			if (playedCards[index].index == Card.QUEEN_OF_SPADES) return true;
		}

		return false;
	}

	public int moonShooter()
	{
		int p, shooter, queenTaken;

		shooter = -1;
		// Only a seat holding every point so far can qualify; a second seat with points returns -1
		// at once.
		for (p = 0; p < 4; p++) {
			if (points[p] != 0) {
				if (shooter != -1) return -1;
				shooter = p;
			}
		}

		if (shooter == -1) return -1;

		if (points[shooter] < 5) return -1;

		queenTaken = 0;
		for (p = 0; p < takenCount[shooter]; p++) {
			if (taken[shooter][p].index == Card.QUEEN_OF_SPADES) queenTaken = 1;
		}

		// With QUEEN_OF_SPADES taken the total must include three hearts: queen plus three hearts
		// is 16 and qualifies, plus two is 15 and does not; without it five hearts are needed.
		if ((queenTaken != 0) && (points[shooter] >= 16)) return shooter;
		if ((queenTaken == 0) && (points[shooter] >= 5)) return shooter;

		return -1;
	}

	public int countSuitInPot(int suit)
	{
		int i, count;

		count = 0;
		for (i = 0; i < cardsInTrick; i++) {
			if (playedCards[i].getSuit() == suit) count++;
		}
		return count;
	}

	public boolean wantsToPlay(HeartsHand hand)
	{
		int suit, lowIndex;

		if (hasPointCard()) return false;

		// Unless this is the fourth card of the trick, it declines while QUEEN_OF_SPADES is still
		// out if the led card is a spade or more than six cards of the led suit have left play.
		if (cardsInTrick != 3) {
			if (!hasPlayedRank(Card.RANK_QUEEN, Card.SUIT_SPADES)) {
				if (playedCards[0].getSuit() == Card.SUIT_SPADES) return false;
				if (suitCounts[playedCards[0].getSuit()] > 6) return false;
			}
		}

		for (suit = 0; suit < 4; suit++) {
			if (hand.hasSuit(suit)) {
				if (suitCounts[suit] < 7) {
					if ((!heartsBroken) &&
						(countSuitInPot(suit) == 0) &&
						(suit == Card.SUIT_HEARTS)) {
						continue;
					}

					// suitCounts covers finished tricks only, so adding the hand's count and
					// countSuitInPot gives every card of the suit this seat can see; under 10
					// leaves at least four elsewhere, e.g. 3 held, 5 played and 1 in the pot is 9.
					if ((hand.countSuit(suit) + suitCounts[suit]) + countSuitInPot(suit) < 10) {
						lowIndex = hand.lowestOfSuit(suit);
						// The lowest card qualifies when some higher card of its suit is still
						// unseen and either every lower card is accounted for or its rank passes
						// the test below.
						if (!canPassHigher(hand, lowIndex)) {
							if (canPassCard(hand, lowIndex)) {
								return true;
							} else {
								// An ace or a rank of 7 or more does not count; a rank of 2 to 6
								// does.
								if ((hand.cards[lowIndex].getRank() == Card.RANK_ACE) ||
									(hand.cards[lowIndex].getRank() >= 7)) {
								} else {
									return true;
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	public void startTrick(int firstSeat)
	{
		currentSeat = firstSeat;
		cardsInTrick = 0;
	}

	public int winningIndex()
	{
		int winIndex, i;

		if (cardsInTrick == 0) return -1;

		winIndex = 0;
		// winIndex starts at the led card and only moves to a card of the same suit, so it always
		// follows the led suit; the result is a trick position, not a seat.
		for (i = 1; i < cardsInTrick; i++) {
			/* Throw away means they can't win */
			if (playedCards[i].getSuit() == playedCards[winIndex].getSuit()) {
				if (playedCards[i].beats(playedCards[winIndex])) {
					winIndex = i;
				}
			}
		}

		return winIndex;
	}

	public boolean rankWouldWin(int rank)
	{
		int winIndex = winningIndex();
		if (winIndex == -1) return true; /* No one has played yet */

		if (playedCards[winIndex].beatsRank(rank)) return false;

		return true;
	}

	public int findBeatingIndex(HeartsHand hand)
	{
		int winIndex, i, playIndex;

		winIndex = winningIndex();
		if (winIndex == -1) return -1;

		playIndex = -1;
		// Keeps the last matching slot, which in a hand kept in sortCards order is the highest
		// card of the suit that still loses; -1 when none does or the trick is empty.
		for (i = 0; i < hand.cardCount; i++) {
			if (hand.cards[i].getSuit() == playedCards[winIndex].getSuit()) {
				if (hand.cards[i].losesTo(playedCards[winIndex])) {
					playIndex = i;
				}
			}
		}

		return playIndex;
	}

	public int findFollowIndex(HeartsHand hand)
	{
		int winIndex, i;

		winIndex = winningIndex();
		if (winIndex == -1) return -1;

		for (i = 0; i < hand.cardCount; i++) {
			if (hand.cards[i].getSuit() == playedCards[winIndex].getSuit()) {
				if (hand.cards[i].beats(playedCards[winIndex])) {
					return i;
				}
			}
		}

		return -1;
	}

	public boolean hasHeart()
	{
		int i;

		for (i = 0; i < cardsInTrick; i++) {
			if (playedCards[i].getSuit() == Card.SUIT_HEARTS) return true;
		}

		return false;
	}

	public int finishTrick()
	{
		int winner, i;

		// Needs at least one card in the trick, since -1 would index seats out of range, and the
		// loop below reads all four positions, so each must hold a card.
		winner = winningIndex();
		winner = seats[winner];

		if (hasHeart()) {
			heartsBroken = true;
		}

		for (i = 0; i < 4; i++) {
			taken[winner][takenCount[winner]++] = new Card(playedCards[i].index);
			if (playedCards[i].getSuit() == Card.SUIT_HEARTS) {
				points[winner]++;
				pointCards[winner][pointCount[winner]++] = new Card(playedCards[i].index);
			} else if (playedCards[i].index == Card.QUEEN_OF_SPADES) {
				points[winner] += 13;
				pointCards[winner][pointCount[winner]++] = new Card(playedCards[i].index);
			}

			playedRanks[playedCards[i].getSuit()][(playedCards[i].getRank() + 13 - 2) % 13] = true;
			suitCounts[playedCards[i].getSuit()]++;
		}

		// The winner becomes currentSeat and leads the next trick.
		startTrick(winner);

		return winner;
	}

	public boolean hasPlayedRank(int rank, int suit)
	{
		return playedRanks[suit][(rank - 2 + 13) % 13];
	}

	/* Can discard the card if all cards lower than it in suit have been played or are in the hand. */
	public boolean canPassCard(HeartsHand hand, int index)
	{
		return allLowerPlayed(hand, hand.cards[index].getRank(), hand.cards[index].getSuit());
	}

	public boolean allLowerPlayed(HeartsHand hand, int rank, int suit)
	{
		int r;

		// Walks the slots below the card's slot: rank 5 is slot 3, so ranks 2, 3 and 4 must each
		// be played or held.
		for (r = 0; r < ((rank - 2 + 13) % 13); r++) {
			if ((!playedRanks[suit][r]) && (!hand.contains((r + 1) % 13 + 1, suit))) {
				return false;
			}
		}

		return true;
	}

	public boolean canPassLeadingCard(HeartsHand hand)
	{
		if (cardsInTrick == 0) return false;

		int index = hand.lowestOfSuit(playedCards[0].getSuit());
		if (index == -1) return false;

		return allHigherPlayed(hand, hand.cards[index].getRank(),
							   hand.cards[index].getSuit());
	}

	public boolean canPassWinner(HeartsHand hand)
	{
		int index, winIndex;

		winIndex = winningIndex();
		if ((cardsInTrick == 0) || (winIndex == -1)) return false;

		index = hand.lowestOfSuit(playedCards[0].getSuit());
		if (index == -1) return false;

		return hand.cards[index].beats(playedCards[winIndex]);
	}

	public boolean hasQueen()
	{
		int i;

		for (i = 0; i < cardsInTrick; i++) {
			if (playedCards[i].index == Card.QUEEN_OF_SPADES) return true;
		}

		return false;
	}

	/* Can discard the card if all cards higher than it in suit have been played or are in the hand. */
	public boolean canPassHigher(HeartsHand hand, int index)
	{
		return allHigherPlayed(hand, hand.cards[index].getRank(), hand.cards[index].getSuit());
	}

	public boolean allHigherPlayed(HeartsHand hand, int rank, int suit)
	{
		int r;
		// Starts one slot above the card: rank 10 is slot 8, so slots 9 to 12, meaning ranks 11,
		// 12, 13 and 1, are checked.
		for (r = ((rank - 2 + 13) % 13) + 1; r < 13; r++) {
			if ((!playedRanks[suit][r]) && (!hand.contains((r + 1) % 13 + 1, suit))) {
				return false;
			}
		}

		return true;
	}

	public int[] rankSuits()
	{
		int i, j;
		int order[] = new int[4];
		int places[] = new int[4];

		// Each pair of suits adds one to the place of the suit with more finished cards, the lower
		// suit number winning ties, so places is a permutation of 0 to 3 and order runs from
		// fewest to most played; counts {3, 3, 0, 5} give places {2, 1, 0, 3} and order {2, 1, 0,
		// 3}.
		for (i = 0; i < 4; i++) {
			order[i] = -1;
			for (j = i + 1; j < 4; j++) {
				if (this.suitCounts[i] >= this.suitCounts[j]) {
					places[i]++;
				} else {
					places[j]++;
				}
			}
		}

		for (i = 0; i < 4; i++) {
			order[places[i]] = i;
		}

		for (i = 0; i < 4; i++)
		{
			// The expression passed is true if any place was left unfilled.
			HeartsBoard.checkCondition(order[i] == -1);
		}

		return order;
	}

	public boolean allSuitAccounted(HeartsHand hand, int suit)
	{
		// Cards in the current trick are not in suitCounts, so they do not count here.
		return (this.suitCounts[suit] + hand.countSuit(suit) == 13);
	}

	public void playCard(int whichCard)
	{
		playedCards[cardsInTrick] = new Card(whichCard);
		seats[cardsInTrick] = currentSeat;
		cardsInTrick++;
		// Adding 3 modulo 4 moves play from seat 0 to 3, then 2, then 1.
		currentSeat = (currentSeat - 1 + 4) % 4;
	}

	private int seatX(int seat)
	{
		// Seats 0 and 2 are centred horizontally, seat 1 sits against the right margin and seat 3
		// against the left.
		if ((seat == 0) || (seat == 2)) {
			return (width - View.cardWidth) / 2;
		} else if (seat == 1) {
			return width - View.cardWidth - sideMargin;
		} else {
			return sideMargin;
		}
	}

	public void sortTaken()
	{
		int i;

		for (i = 0; i < 4; i++) {
			// Sorts only the filled point cards, with queenHigh so QUEEN_OF_SPADES is drawn after
			// the hearts.
			HeartsHand.sort(pointCards[i], pointCount[i], true);
		}
	}

	private int seatY(int seat)
	{
		// Seats 1 and 3 are centred vertically; seat 0 sits two card heights plus 8 px above the
		// bottom and seat 2 one line below the top.
		if ((seat == 1) || (seat == 3)) {
			return (height - View.cardHeight) / 2;
		} else if (seat == 0) {
			return height - (View.cardHeight * 2) - 8;
		} else {
			return lineHeight;
		}
	}

	public int countPlayed()
	{
		return (suitCounts[0] + suitCounts[1] + suitCounts[2] + suitCounts[3]);
	}

	public void paint(Graphics g)
	{
		int i;

		for (i = 0; i < cardsInTrick; i++) {
			View.drawCard(g, playedCards[i], seatX(seats[i]), seatY(seats[i]));
		}
	}

	public void paintTaken(Graphics g)
	{
		int i, j, sw, y, x, gap;

		// Spacing fits 14 point cards into three quarters of the width, e.g. width 240 gives 180 /
		// 14 = 12 px; sw is the width of the overlapped row, used to centre or right-align it.
		gap = (width * 3 / 4) / 14;
		for (i = 0; i < 4; i++) {
			sw = gap * (pointCount[i] - 1) + View.cardWidth;
			y = 5;
			if ((i == 1) || (i == 3)) {
				y = (height / 2) - (View.cardHeight / 2);

			}

			if (i == 0) {
				y = (height - View.cardHeight) - 5;
			}

			if ((i == 0) || (i == 2)) {
				x = (width - sw) / 2;
			} else if (i == 1) {
				x = width - 2 - sw;
			} else {
				x = 2;
			}

			for (j = 0; j < pointCount[i]; j++) {
				View.drawCard(g, pointCards[i][j], x + (j * gap), y);
			}
		}
	}
}
