/*
 * Drives the main menu from its top after each Game.menu: keys move the focus through the entries,
 * which wrap, key -5 activates the focused entry, and taps select icons or hit the ad strip. Link
 * openings are read from Game.requests, which the setup clears.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
	private static final String STORE = "http://links.example/store";
	private midMain midlet;

	@Before
	public void menu() {
		Game.menu();
		midlet = Game.midlet;
		Game.requests.removeAllElements();
	}

	@Test
	public void keysWrapFromPlayToMoreFunAndBack() {
		Game.press(-1);
		// Key -1 from PLAY lands on the store entry, and -2 then goes back to PLAY, which shows
		// the wrap.
		Game.press(-5);
		assertEquals(STORE, Game.requests.lastElement());
		Game.press(-2);
		Game.press(-5);
		assertEquals(GameCanvas2.STATE_GAME, GameCanvas2.currentState);
	}

	@Test
	public void tapSelectsAnIconAndATapOnTheSlidPreviewActivatesIt() throws Exception {
		Game.tap(20, 180); // the fourth icon, ABOUT
		assertEquals(0, GameCanvas2.currentState);
		// A tap only selects ABOUT. Its preview slides in until the canvas offset reaches 140, and
		// only then is the second tap, below the button row, on target.
		Game.await("the preview to slide in", () -> (Integer) Game.get(midlet.gameCanvas, "scrollX") == 140);
		Game.tap(140, 2 * Resources.margin + Resources.buttonImage.getHeight() + 60);
		assertEquals(1, GameCanvas2.currentState);
	}

	@Test
	public void soundEntrySwitchesMusicOffAndOn() throws Exception {
		Player music = (Player) Game.get(midlet.sound, "musicPlayer");
		Game.press(-2);
		Game.press(-2);
		Game.press(-5);
		assertFalse(Resources.soundEnabled);
		// With sound off, play(1) must leave the music player not started. Turned back on, the
		// same call starts it, and stop(1) keeps it from playing into later tests.
		midlet.sound.play(1);
		assertNotEquals(Player.STARTED, music.getState());
		Game.press(-5);
		assertTrue(Resources.soundEnabled);
		midlet.sound.play(1);
		assertEquals(Player.STARTED, music.getState());
		midlet.sound.stop(1);
	}

	@Test
	public void controlsReturnToTheMenuOnAKeyOrATap() {
		Game.press(-2);
		Game.press(-5);
		assertEquals(2, GameCanvas2.currentState);
		returnsOnAKeyOrATap(2);
	}

	/**
	 * Key -3 returns to the menu, select re-enters the same entry because the focus stayed on it,
	 * and a centre tap returns again.
	 */
	private void returnsOnAKeyOrATap(int state) {
		Game.press(-3);
		assertEquals(0, GameCanvas2.currentState);
		Game.press(-5);
		assertEquals(state, GameCanvas2.currentState);
		Game.tap(120, 160);
		assertEquals(0, GameCanvas2.currentState);
	}

	@Test
	public void aboutShowsTheDescriptorAndReturnsOnAKeyOrATap() {
		for (int i = 0; i < 3; i++) {
			Game.press(-2);
		}
		Game.press(-5);
		assertEquals(1, GameCanvas2.currentState);
		// These values come from the descriptor that the jad system property named at the first
		// start.
		assertEquals("MyGame", midlet.getAppProperty("MIDlet-Name"));
		assertEquals("1.0.0", midlet.getAppProperty("MIDlet-Version"));
		returnsOnAKeyOrATap(1);
	}

	@Test
	public void facebookEntryAndTheAdStripOpenTheirLinks() {
		Game.press(-1);
		Game.press(-1);
		Game.press(-5);
		assertEquals("http://links.example/facebook", Game.requests.lastElement());
		Game.tap(120, 10);
		assertEquals(STORE, Game.requests.lastElement());
		// Exactly two requests: the entry's link and the strip's, with no other link opened on the
		// way.
		assertEquals(2, Game.requests.size());
	}

	@Test
	public void wrongOrientationShowsThePromptAndIgnoresKeys() {
		// A size wider than it is tall clears orientationOk, and while it is clear, select leaves
		// the menu at state 0.
		midlet.gameCanvas.sizeChanged(320, 240);
		assertFalse(Resources.orientationOk);
		Game.press(-5);
		assertEquals(0, GameCanvas2.currentState);
		midlet.gameCanvas.sizeChanged(240, 300);
		assertTrue(Resources.orientationOk);
	}
}
