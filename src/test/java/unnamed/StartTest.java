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
		// 8 twice from "New game" reaches "Stats".
		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(5, Phone.canvas.state);
		Phone.command(Phone.midlet.backCommand);
		// 2 twice goes back to "New game", and once more wraps to "Exit", which ends the MIDlet.
		Phone.keys(Phone.UP, Phone.UP);
		assertFalse(Phone.ended());
		Phone.keys(Phone.UP, Phone.FIRE);
		assertTrue(Phone.ended());
	}
}
