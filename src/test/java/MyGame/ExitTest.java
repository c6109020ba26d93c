package MyGame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidlet() {
		midMain midlet = Game.start();
		// Four downs from PLAY reach the entry that ends the MIDlet.
		for (int i = 0; i < 4; i++) {
			Game.press(-2);
		}
		// no wait for the events to be handled: the display goes with the MIDlet
		Game.display().keyPressed(-5);
		Game.display().keyReleased(-5);
		Game.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		// The ended MIDlet has no context left in the bridge.
		assertTrue(MIDletBridge.getMIDletContext(midlet) == null);
	}
}
