package MyGame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A 176x208 device: its width is no multiple of the car-select slide step, and its half height
 * is no multiple of the 20-unit step of the vehicle rows.
 */
public class SmallScreenTest {
	@BeforeClass
	public static void smallScreen() {
		// Game.start reads the size only on the first start of the MIDlet in the JVM, so this only
		// applies when this class starts it.
		Game.width = "176";
		Game.height = "208";
	}

	@Test
	public void carTwoIsReachedAndLeftOnANarrowScreen() throws Exception {
		Game.menu();
		Game.press(-5); // PLAY
		UnlockScreen screen = (UnlockScreen) Game.get(Game.midlet.gameCanvas, "gameScreen");
		// Enough coins that car 2 becomes selectable once in view.
		PlayScreen.coins = 25000;
		Game.press(-4);
		// On this device a slide ends at -176, one screen width, even though 176 is no multiple of
		// the slide step.
		Game.await("car 2 to be selectable", () -> (Integer) Game.get(screen, "scrollX") == -176 && (Boolean) Game.get(screen, "selectable"));
		Game.press(-3);
		// The slide back has to end exactly at 0 with no action pending.
		Game.await("the slide back to car 1", () -> (Integer) Game.get(screen, "scrollX") == 0 && (Integer) Game.get(UnlockScreen.class, "pendingAction") == -1);
	}

	@Test
	public void theKnockBackEndsOnAShortScreen() {
		Game.start().Display(Resources.stateLoaded, MainCanvas.stateGame);
		Game.await("the countdown", () -> Game.current() == Game.midlet.scene && MainCanvas.currentState == MainCanvas.stateGame);
		GameScreen race = Game.midlet.scene.gameScreen;
		Game.display().keyPressed(-4); // held: the car leaves the middle lane before its vehicle comes
		Game.await("a hit once the first vehicle has come round", () -> race.collided);
		// With a half height of 104, no multiple of 20, the knock-back must still end.
		Game.await("the knock-back to end", () -> !race.collided);
		Game.display().keyReleased(-4);
	}
}
