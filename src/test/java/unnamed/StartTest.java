package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void launchShowsMainMenuAndMovesHighlight() throws Exception {
		Phone.start();
		assertSame(Phone.canvas, Phone.current());
		assertEquals(0, Phone.canvas.state);
		assertSame(Phone.canvas.mainMenu, Phone.canvas.currentMenu);
		// 8 from "New game" goes to "Resume": with nothing saved, 5 shows the message.
		Phone.keys(Phone.DOWN, Phone.FIRE);
		assertEquals(4, Phone.canvas.state);
		Phone.keys(Phone.FIRE, Phone.UP, Phone.UP, Phone.FIRE);
		// 2 twice from "Resume" wraps to "Exit": the MIDlet has ended.
		assertTrue(Phone.ended());
	}
}
