/*
 * Encodes a card as one index from 0 to 51: suit is index % 4 and rank comes from index / 4, and
 * rank comparisons count the ace as the highest card.
 */
package unnamed;

public class Card {

	public static int SUIT_SPADES = 0;
	public static int SUIT_HEARTS = 1;
	public static int SUIT_CLUBS = 2;
	public static int SUIT_DIAMONDS = 3;

	public static int TWO_OF_CLUBS = 50;
	public static int QUEEN_OF_SPADES = 8;

	public static int RANK_ACE = 1;
	public static int RANK_KING = 13;
	public static int RANK_QUEEN = 12;
	public static int RANK_JACK = 11;

	public int index;
	public boolean present;

	/**
	 * Index -1 with present false marks an empty slot.
	 */
	public Card() {
		setCard (-1,false);
	}
	public Card(int index) {
		setCard (index,true);
	}
	
	public void setCard(int index, boolean present) {
		this.index = index;
		this.present = present;
	}
	
	public int getSuit() {
		return index % 4;
	}
	
	public boolean beats(Card other) {
		return beatsRank(other.getRank());
	}
	
	/**
	 * An ace here wins even against another ace. Equal non-ace ranks do not win.
	 */
	public boolean beatsRank(int otherRank) {
		if (getRank() == RANK_ACE) return true;
		if (otherRank == RANK_ACE) return false;
		
		return getRank() > otherRank;
	}

	public boolean losesTo(Card other) {
		return losesToRank(other.getRank());
	}
	
	public boolean losesToRank(int otherRank) {
		if (getRank() == otherRank) return false;
		if (getRank() == RANK_ACE) return false;
		if (otherRank == RANK_ACE) return true;
		
		return getRank() < otherRank;
	}

	/**
	 * Quotient 0 is the ace, and each later group of four is one rank lower. For example,
	 * TWO_OF_CLUBS 50 gives 50/4 = 12, so rank 14-12 = 2, and suit 50%4 = 2.
	 */
	public int getRank() {
		int idx = index / 4;
		if (idx == 0) return RANK_ACE;
		return 14-idx;
	}
	
	public String toString() {
		return index+"";
	}

}
