/*
 * Holds up to thirteen cards for one seat, with a selection flag per slot, and answers suit and
 * rank queries over the live slots below cardCount. Removal never shifts the array: a removed card
 * is set to index 99, cardCount drops, and the bubble sort moves every such marker behind the live
 * cards, so all 13 slots must hold Card objects before any removal. The same static sort, with
 * queenHigh set, also orders other card arrays. writeTo and readFrom store the whole hand, empty
 * slots included, as a fixed 28-byte record.
 */
package unnamed;

public class HeartsHand {
	public Card[] cards = new Card[13];
	public int cardCount = 0;
	/**
	 * Flags belong to slots, not cards: sortCards moves card indices but not these flags, and
	 * countSelected only counts flags below cardCount.
	 */
	public boolean[] selected = new boolean[13];
	public boolean human;

	/**
	 * Writes 28 bytes: count, human flag, 13 card indices, 13 selection flags. For example,
	 * offset 0 returns 28. All 13 slots must be non-null.
	 */
	public int writeTo(byte[] data, int offset)
	{
		data[offset++] = (byte)cardCount;
		data[offset++] = (byte)(human ? 1 : 0);

		for (int i = 0; i < 13; i++) {
			data[offset++] = (byte)cards[i].index;
		}

		for (int i = 0; i < 13; i++) {
			data[offset++] = (byte)(selected[i] ? 1 : 0);
		}

		return offset;
	}

	public void readFrom(byte[] data, int offset)
	{
		cardCount  = data[offset++];
		human = (data[offset++] == 1);

		for (int i = 0; i < 13; i++) {
			cards[i] = new Card(data[offset++]);
			// Slots past cardCount may hold the 99 removal marker, so only live slots are
			// range-checked; each call passes HeartsBoard.checkCondition an expression that is
			// true when the index falls outside 0 to 51.
			if (i < cardCount) {
				HeartsBoard.checkCondition(cards[i].index < 0);
				HeartsBoard.checkCondition(cards[i].index >= 52);
			}
		}

		for (int i = 0; i < 13; i++) {
			selected[i] = (data[offset++] == 1);
		}
	}

	public HeartsHand(boolean human)
	{
		this.human = human;
		clear();
	}

	public void clear()
	{
		this.cardCount = 0;
		clearSelection();
	}

	/**
	 * Copies the count and fresh Card objects, so the two hands never share cards. Selection and
	 * the human flag are left as they were.
	 */
	public void copyFrom(HeartsHand other)
	{
		this.cardCount = other.cardCount;

		for (int i = 0; i < 13; i++)
		{
			this.cards[i] = new Card(other.cards[i].index);
		}
	}

	public void toggleSelected(int index)
	{
		if (this.selected[index]) {
			this.selected[index] = false;
		} else {
			this.selected[index] = true;
		}
	}

	public void selectCard(int card)
	{
		int i;

		// Marks every live slot holding that card index and leaves earlier selections set.
		for (i = 0; i < this.cardCount; i++) {
			if (this.cards[i].index == card) {
				this.selected[i] = true;
			}
		}
	}

	public void clearSelection()
	{
		int i;

		for (i = 0; i < 13; i++) {
			this.selected[i] = false;
		}
	}

	public int countSelected()
	{
		int i, count;

		count = 0;
		for (i = 0; i < this.cardCount; i++) {
			if (this.selected[i]) {
				count++;
			}
		}

		return count;
	}

	public boolean contains(int rank, int suit)
	{
		int i;

		for (i = 0; i < this.cardCount; i++)
		{
			if ((this.cards[i].getRank() == rank) &&
				(this.cards[i].getSuit() == suit))
			{
				return true;
			}
		}

		return false;
	}

	public int indexOf(int rank, int suit)
	{
		int i;
		for (i = 0; i < this.cardCount; i++) {
			if ((this.cards[i].getRank() == rank) &&
				(this.cards[i].getSuit() == suit)) {
				return i;
			}
		}

		return -1;
	}

	public void addCard(int card)
	{
		// There is no bounds check, so a fourteenth add throws ArrayIndexOutOfBoundsException, and
		// the new card is not sorted into place.
		cards[cardCount++] = new Card(card);
	}

	public void removeCard(int index)
	{
		int i;

		// The argument is a card index, not a slot, and only the first match goes: with three
		// cards, removing the one in slot 1 sets it to 99, cardCount becomes 2, and the sort moves
		// the marker to the end so slots 0 and 1 stay live.
		for (i = 0; i < this.cardCount; i++)
		{
			if (this.cards[i].index == index)
			{
				this.cardCount--;
				this.cards[i].setCard(99, true);
				this.sortCards();
				return;
			}
		}
	}

	public void removeSuit(int suit)
	{
		int i, removed;

		removed = 0;
		for (i = 0; i < this.cardCount; i++)
		{
			if (this.cards[i].getSuit() == suit)
			{
				removed++;
				this.cards[i].setCard(99, true);
			}
		}

		// All matches are marked before a single sort; lowering cardCount first is fine because
		// the sort covers all 13 slots.
		this.cardCount -= removed;
		sortCards();
	}

	public void keepOnlySuit(int suit)
	{
		int i, removing;

		removing = 0;
		for (i = 0; i < this.cardCount; i++)
		{
			if (this.cards[i].getSuit() != suit)
			{
				removing++;
				this.cards[i].setCard(99, true);
			}
		}

		this.cardCount -= removing;
		sortCards();
	}

	public int countSuit(int suit)
	{
		int i, count;

		count = 0;
		for (i = 0; i < this.cardCount; i++) {
			if (this.cards[i].getSuit() == suit) count++;
		}
		return count;
	}

	public int countSuitBelow(int suit, int rank)
	{
		int index, count;

		count = 0;
		for (index = 0; index < this.cardCount; index++) {
			if ((this.cards[index].getSuit() == suit) &&
				(this.cards[index].losesToRank(rank))) {
				count++;
			}
		}
		return count;
	}

	public int highestOfSuit(int suit)
	{
		int index, topIndex;

		topIndex = -1;

		// The first card of the suit seeds the search and later ones replace it only when they
		// beat it; -1 means the suit is absent.
		for (index = 0; index < this.cardCount; index++) {
			if (this.cards[index].getSuit() == suit) {
				if (topIndex == -1) {
					topIndex = index;

				} else {
					if (this.cards[index].beats(this.cards[topIndex])) {
						topIndex = index;
					}
				}
			}
		}

		return topIndex;
	}

	public int lowestOfSuit(int suit)
	{
		int index, bottomIndex;

		bottomIndex = -1;

		for (index = 0; index < this.cardCount; index++) {
			if (this.cards[index].getSuit() == suit) {
				if (bottomIndex == -1) {
					bottomIndex = index;

				} else {
					if (this.cards[index].losesTo(this.cards[bottomIndex])) {
						bottomIndex = index;
					}
				}
			}
		}

		return bottomIndex;
	}

	public int findInRange(int suit, int fromRank, int toRank)
	{
		int index;

		// Bounds are inclusive on raw getRank values, and the first matching slot is returned, not
		// the lowest.
		for (index = 0; index < this.cardCount; index++) {
			if ((this.cards[index].getSuit() == suit) &&
				(this.cards[index].getRank() >= fromRank) &&
				(this.cards[index].getRank() <= toRank)) {
				return index;
			}
		}

		return -1;
	}

	public int highestBelow(int suit, int rank)
	{
		int index, bottomIndex;

		bottomIndex = -1;

		// Same seeding as highestOfSuit, limited to ranks strictly below the bound; lowestAbove
		// mirrors it with losesTo and ranks strictly above.
		for (index = 0; index < this.cardCount; index++) {
			if ((this.cards[index].getSuit() == suit) &&
				(this.cards[index].getRank() < rank)) {
				if (bottomIndex == -1) {
					bottomIndex = index;

				} else {
					if (this.cards[index].beats(this.cards[bottomIndex])) {
						bottomIndex = index;
					}
				}
			}
		}

		return bottomIndex;
	}

	public int lowestAbove(int suit, int rank)
	{
		int index, topIndex;

		topIndex = -1;

		for (index = 0; index < this.cardCount; index++) {
			if ((this.cards[index].getSuit() == suit) &&
				(this.cards[index].getRank() > rank)) {
				if (topIndex == -1) {
					topIndex = index;

				} else {
					if (this.cards[index].losesTo(this.cards[topIndex])) {
						topIndex = index;
					}
				}
			}
		}

		return topIndex;
	}

	public boolean hasSuit(int suit)
	{
		int index;
		boolean has;

		has = false;
		for (index = 0; index < this.cardCount; index++) {
			if (this.cards[index].getSuit() == suit) {
				has = true;
				break;
			}
		}

		return has;
	}

	public void sortCards()
	{
		// Covers all 13 slots so that removal markers at or past cardCount end up last.
		sort(this.cards, 13, false);
	}

	/*
	 *  Bubble sort: empty slots go last, suits are ordered by suitRank,
	 *  and within a suit the ace is highest.  With queenHigh set the
	 *  queen of spades goes after everything else.
	 */

private static int[] suitRank = {3, 4, 1, 2};

	/**
	 * True means card belongs after other, so sort swaps them; two empty slots also return true,
	 * which only swaps equal markers.
	 */
	private static boolean outranks(Card card, Card other, boolean queenHigh)
	{
		if (card.index > 52) return true;   /* empty slot */

		if (other.index > 52) return false; /* empty slot */

		if ((queenHigh) && (card.index == Card.QUEEN_OF_SPADES)) {
			return true;
		}

		if ((queenHigh) && (other.index == Card.QUEEN_OF_SPADES)) {
			return false;
		}

		// Across suits, suitRank orders the hand as suit 2, then 3, then 0, then 1.
		if (card.getSuit() == other.getSuit()) {
			if (card.getRank() == Card.RANK_ACE) return true;
			if (other.getRank() == Card.RANK_ACE) return false;
			return (card.getRank() > other.getRank());
		}

		return suitRank[card.getSuit()] > suitRank[other.getSuit()];
	}

	public static void sort(Card[] c, int size, boolean queenHigh)
	{
		int i, j, temp;

		for (i = size - 1; i >= 0; i--)
		{
			// Swaps card indices through setCard rather than the Card objects, so each slot keeps
			// its own object; every slot below size must be non-null.
			for (j = 1; j <= i; j++)
			{
				if (outranks(c[j - 1], c[j], queenHigh))
				{
					temp = c[j-1].index;
					c[j-1].setCard(c[j].index, true);
					c[j].setCard(temp, true);
				}
			}
		}
	}
}
