/*
 * Drives the car-select screen reached by PLAY from the menu: key -4 slides to car 2 and key -3
 * slides back, select and taps start a race or buy a car, and the tests read the screen's private
 * fields through Game.get. The MIDlet and its static values outlive each test, so the setup puts
 * the screen back on car 1, and each test that buys sets the coins and the level itself.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class CarSelectTest {
	private midMain midlet;
	private UnlockScreen screen;

	@Before
	public void carSelect() throws Exception {
		Game.menu();
		midlet = Game.midlet;
		screen = (UnlockScreen) Game.get(midlet.gameCanvas, "gameScreen");
		Game.press(-5); // PLAY
		assertEquals(GameCanvas2.STATE_GAME, GameCanvas2.currentState);
		// A previous test can leave car 2 showing, since the screen lives on between tests;
		// sliding back makes every test start at offset 0.
		if (scrollX() != 0) {
			slide(-3, 0);
		}
		// Cleared after the setup's own key presses, so a test's link assertions see only the
		// requests it caused.
		Game.requests.removeAllElements();
	}

	private int scrollX() throws Exception {
		return (Integer) Game.get(screen, "scrollX");
	}

	/** The car 2 label, as the screen paints it. */
	private String label() {
		// A one-slot array lets the anonymous Graphics write back. Each drawString overwrites the
		// slot, so the result is the last text the paint draws, and the other overrides draw
		// nothing.
		final String[] label = new String[1];
		screen.paint(new Graphics() {
			public void drawString(String text, int x, int y, int anchor) {
				label[0] = text;
			}

			public void drawImage(Image image, int x, int y, int anchor) {
			}

			public void fillRect(int x, int y, int width, int height) {
			}

			public void setColor(int color) {
			}

			public void setFont(Font font) {
			}
		});
		return label[0];
	}

	private void slide(int key, int end) throws Exception {
		Game.press(key);
		// pendingAction is read as a static of UnlockScreen. The slide counts as done only when
		// the offset has reached end and pendingAction is back at -1, so the next key is not sent
		// before then.
		Game.await("the slide to " + end, () -> scrollX() == end && (Integer) Game.get(UnlockScreen.class, "pendingAction") == -1);
	}

	@Test
	public void arrowsSlideBetweenTheCarsAndBackReturnsToTheMenu() throws Exception {
		// On the 240-wide screen, car 2 lies one full width over, at offset -240.
		slide(-4, -240);
		Game.tap(10, 270); // the left arrow button
		Game.await("the slide back", () -> scrollX() == 0);
		// Key -7 leaves car select for the menu, state 0; the back-button tap is then checked the
		// same way after PLAY again.
		Game.press(-7);
		assertEquals(0, GameCanvas2.currentState);
		Game.press(-5);
		Game.tap(235, 315); // the back button
		assertEquals(0, GameCanvas2.currentState);
	}

	@Test
	public void aLeftSlideAfterARoundTripEndsOnCarOne() throws Exception {
		slide(-4, -240);
		slide(-3, 0);
		slide(-4, -240);
		slide(-3, 0);
	}

	@Test
	public void upAndDownMoveFocusToTheBannersWhereSelectOpensTheLink() throws Exception {
		Game.press(-1);
		assertEquals(0, Game.get(screen, "state"));
		Game.press(-5);
		assertEquals("http://links.example/store", Game.requests.lastElement());
		Game.press(-2);
		// From state 0, two presses of -2 reach state 2, and a third wraps round to 0.
		Game.press(-2);
		assertEquals(2, Game.get(screen, "state"));
		Game.press(-2);
		assertEquals(0, Game.get(screen, "state"));
	}

	@Test
	public void carOneStartsTheRaceInTest50() {
		Game.await("car 1 to be selectable", () -> (Boolean) Game.get(screen, "selectable"));
		Game.press(-5);
		Game.await("the race", () -> Game.current() == midlet.scene && MainCanvas.currentState == MainCanvas.stateGame);
		assertEquals(0, LevelManager.currentLevel);
		assertEquals(50, midlet.scene.gameScreen.gameWorld.getUserID());
	}

	@Test
	public void carTwoIsRefusedBelowItsPrice() throws Exception {
		// 9999 is one coin short of the 10000 that the car 2 label shows, and level 0 means car 2
		// has not been bought.
		PlayScreen.coins = 9999;
		LevelManager.setCurrentLevel(0);
		slide(-4, -240);
		Game.await("car 2 to be selectable", () -> (Boolean) Game.get(screen, "selectable"));
		Game.press(-5);
		// In the paid test this select-then-tap starts the race; here the coins, the level and the
		// shown canvas all stay as they were.
		Game.tap(120, 160);
		assertEquals(9999, PlayScreen.coins);
		assertEquals(0, LevelManager.currentLevel);
		assertSame(midlet.gameCanvas, Game.current());
	}

	@Test
	public void carTwoIsPaidOnceBySelectAndRacedInTest51ByATap() throws Exception {
		PlayScreen.coins = 25000;
		LevelManager.setCurrentLevel(0);
		slide(-4, -240);
		Game.await("car 2 to be selectable", () -> (Boolean) Game.get(screen, "selectable"));
		assertEquals("10000", label());
		Game.press(-5);
		// 25000 - 10000 = 15000, and the level moves from 0 to 1, which is what marks car 2 as
		// bought.
		assertEquals(15000, PlayScreen.coins);
		assertEquals(1, LevelManager.currentLevel);
		assertEquals(GameCanvas2.STATE_GAME, GameCanvas2.currentState);
		assertEquals("UNLOCKED", label());
		Game.press(-5);
		Game.tap(120, 160);
		// The second select and tap charge nothing more, and the race uses the world with user ID
		// 51 rather than car 1's 50.
		assertEquals(15000, PlayScreen.coins);
		Game.await("the race", () -> Game.current() == midlet.scene && MainCanvas.currentState == MainCanvas.stateGame);
		assertEquals(51, midlet.scene.gameScreen.gameWorld.getUserID());
	}
}
