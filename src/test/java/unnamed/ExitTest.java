/*
 * Sends the exit command and checks that the MIDlet has ended. Deleting both stores afterwards
 * throws if either is still open.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExitTest {
	@Test
	public void exitCommandClosesStoresAndEndsMidlet() throws Exception {
		Phone.start();
		Phone.command(Phone.midlet.exitCommand);
		assertTrue(Phone.ended());
		// An open record store cannot be deleted.
		RecordStore.deleteRecordStore("HeartsGame");
		RecordStore.deleteRecordStore("HeartsStats");
	}
}
