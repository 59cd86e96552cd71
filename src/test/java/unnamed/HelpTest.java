/*
 * Three DOWNs and FIRE from the main menu open a form titled Hearts Help whose first item holds
 * the MIDlet's rules text. The back command must return to the canvas in state 0.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class HelpTest {
	@Test
	public void helpShowsRulesAndBackReturns() throws Exception {
		Phone.start();
		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Form help = (Form) Phone.current();
		assertEquals("Hearts Help", help.getTitle());
		assertEquals(Phone.midlet.rulesText, ((StringItem) help.get(0)).getText());
		Phone.command(Phone.midlet.backCommand);
		assertSame(Phone.canvas, Phone.current());
		assertEquals(0, Phone.canvas.state);
	}
}
