package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveResumeTest {
	@Test
	public void exitToMainSavesAndResumeRestores() throws Exception {
		Phone.start();
		// Nothing saved yet: Resume shows the message, and any key returns to the menu.
		Phone.keys(Phone.DOWN, Phone.FIRE);
		assertEquals(4, Phone.canvas.state);
		Phone.keys(Phone.FIRE);
		assertEquals(0, Phone.canvas.state);

		// A save that fails leaves nothing to resume.
		Phone.keys(Phone.UP, Phone.FIRE);
		Phone.canvas.savedGame.closeStore();
		Phone.command(Phone.midlet.menuCommand);
		Phone.keys(Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		assertEquals(4, Phone.canvas.state);
		Phone.keys(Phone.FIRE);
		Phone.canvas.savedGame.openStore();

		Phone.keys(Phone.UP, Phone.FIRE);
		Phone.passThree();
		Phone.keys(Phone.FIRE, Phone.FIRE, Phone.FIRE);
		final HeartsBoard b = Phone.board();
		byte[] saved = b.saveState();
		Phone.command(Phone.midlet.menuCommand);
		Phone.keys(Phone.FIRE);
		assertEquals(0, Phone.canvas.state);
		RecordStore store = RecordStore.openRecordStore("HeartsGame", false);
		assertEquals(1, store.getNumRecords());
		assertArrayEquals(saved, store.enumerateRecords(null, null, false).nextRecord());

		Phone.run(new Runnable() {
			public void run() {
				b.deal();
			}
		});
		Phone.keys(Phone.DOWN, Phone.FIRE);
		assertEquals(1, Phone.canvas.state);
		assertArrayEquals(saved, b.saveState());

		// Left again once the last trick's four cards lie: Resume must not plan the empty hand.
		while (b.hands[0].cardCount != 0 || b.pot.cardsInTrick != 4) Phone.keys(Phone.FIRE);
		saved = b.saveState();
		Phone.command(Phone.midlet.menuCommand);
		// Both menus keep their cursor: on Exit to Main, then on Resume.
		Phone.keys(Phone.FIRE, Phone.FIRE);
		assertEquals(1, Phone.canvas.state);
		assertArrayEquals(saved, b.saveState());
		Phone.keys(Phone.FIRE);
		assertEquals(1, b.subPhase);
		int taken = 0;
		for (int seat = 0; seat < 4; seat++) taken += b.pot.takenCount[seat];
		assertEquals(52, taken);
		Phone.keys(Phone.FIRE, Phone.FIRE);
		assertEquals(0, b.phase);
	}
}
