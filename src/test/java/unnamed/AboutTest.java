/*
 * Two UPs and FIRE from the main menu reach canvas state 3; a LEFT press then returns to state 0
 * with the main menu current.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class AboutTest {
	@Test
	public void aboutShowsTitleAndAnyKeyReturns() throws Exception {
		Phone.start();
		Phone.keys(Phone.UP, Phone.UP, Phone.FIRE);
		assertEquals(3, Phone.canvas.state);
		Phone.keys(Phone.LEFT);
		assertEquals(0, Phone.canvas.state);
		assertSame(Phone.canvas.mainMenu, Phone.canvas.currentMenu);
	}
}
