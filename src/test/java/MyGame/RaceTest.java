/*
 * Plays a live race through Game.race and checks lanes, pickups, hits, the result and pause menus,
 * banners and the timed break. It reads private fields through Game.get and sets public ones to
 * force rare cases, such as the last life or the 500th pickup. Held keys and taps are sent without
 * Game.press so that the hold lasts. Timed effects are waited on with Game.await, or with a 300 ms
 * sleep where the host's show and hide notifications must come through first.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class RaceTest {
	private static final String STORE = "http://links.example/store";
	private midMain midlet;
	private GameScreen race;

	@Before
	public void race() {
		race = Game.race();
		midlet = Game.midlet;
		Game.requests.removeAllElements();
	}

	private float carX() throws Exception {
		return ((HeroLane) Game.get(race, "player")).xOffset;
	}

	private void toResultMenu() {
		// With one life left, the next hit ends the race: the loop stops first (active turns
		// false), and the result-menu state follows.
		race.remaining = 1;
		Game.await("the last hit", () -> !MainCanvas.active);
		Game.await("the result menu", () -> MainCanvas.currentState == MainCanvas.stateResult);
	}

	@Test
	public void keysAndHeldTapsChangeLane() throws Exception {
		// Held without release, the lane changes while the key is down, to offset 60; a press held
		// at x 50 then moves the car to -60.
		Game.display().keyPressed(-4);
		Game.await("the right lane", () -> carX() == 60);
		Game.display().keyReleased(-4);
		Game.display().pointerPressed(50, 160);
		Game.await("the left lane", () -> carX() == -60);
		Game.display().pointerReleased(50, 160);
	}

	@Test
	public void aPickupAddsASavedCoin() {
		int coins = PlayScreen.coins;
		// The save holds the coin count as text, so with 120 coins the wait is for "121"; loading
		// it back must give the same count.
		Game.await("a pickup to be saved", () -> Storage.load("highScore").equals(String.valueOf(coins + 1)));
		PlayScreen.loadHighScore();
		assertEquals(coins + 1, PlayScreen.coins);
	}

	@Test
	public void everyFiveHundredPickupsSpeedUpTheRoadAndUnlockTheNextLevel() {
		// 499 makes the next pickup the 500th; after it the road speed is 45.
		PlayScreen.progress = 499;
		// the unlock is saved last, after the speed-up: waiting for the count alone can look too early
		Game.await("the 500th pickup to unlock the next level", () -> Storage.load("level_lock1").equals("1"));
		assertEquals(45, race.background.moveSpeedZ, 0);
	}

	@Test
	public void aHitKnocksTheRowBackAndTakesOneLife() throws Exception {
		Game.await("a hit", () -> race.collided);
		assertEquals(4, race.remaining);
		// The array is taken while the hit is on, and the same array is read after the knock-back,
		// when one row must stand at 320, the screen height.
		float[] rows = ((ObstacleRow) Game.get(race, "rowSet")).yPositions;
		Game.await("the knock-back to end", () -> !race.collided);
		assertEquals(4, race.remaining);
		assertTrue(Arrays.toString(rows), rows[0] == 320 || rows[1] == 320 || rows[2] == 320);
	}

	@Test
	public void theFifthHitEndsTheRaceAndTheResultMenuRestartsIt() throws Exception {
		toResultMenu();
		// Select on the result menu restarts the race with all 5 lives.
		assertEquals(0, race.remaining);
		Game.press(-5);
		Thread.sleep(300); // the host's show and hide notifications have come through
		assertEquals(MainCanvas.stateGame, MainCanvas.currentState);
		assertTrue(MainCanvas.active);
		assertEquals(5, race.remaining);
	}

	@Test
	public void resultMenuOpensMoreFunAndExitsToCarSelect() {
		toResultMenu();
		Game.press(-1);
		Game.press(-5);
		assertEquals(STORE, Game.requests.lastElement());
		Game.press(-2);
		Game.press(-2);
		Game.press(-5);
		Game.await("car select", () -> Game.current() == midlet.gameCanvas);
		assertEquals(GameCanvas2.STATE_GAME, GameCanvas2.currentState);
	}

	@Test
	public void pauseMenuResumesRestartsAndExits() throws Exception {
		Game.press(-6);
		assertEquals(MainCanvas.statePause, MainCanvas.currentState);
		assertSame(midlet.scene, Game.current());
		Game.press(-5); // RESUME
		assertEquals(MainCanvas.stateGame, MainCanvas.currentState);
		Game.tap(5, 315); // the pause button
		assertEquals(MainCanvas.statePause, MainCanvas.currentState);
		// With two lives left, RESTART is seen to reset the count to 5.
		race.remaining = 2;
		Game.press(-2);
		Game.press(-5); // RESTART
		Thread.sleep(300);
		assertEquals(MainCanvas.stateGame, MainCanvas.currentState);
		assertEquals(5, race.remaining);
		Game.press(-6);
		Game.press(-2);
		Game.press(-2);
		Game.press(-5); // EXIT
		Game.await("car select", () -> Game.current() == midlet.gameCanvas);
		assertEquals(GameCanvas2.STATE_GAME, GameCanvas2.currentState);
	}

	@Test
	public void upAndDownSelectABannerWhichPausesPlayAndOpensTheLink() throws Exception {
		Game.press(-1);
		assertTrue((Boolean) Game.get(race, "paused"));
		// The distance travelled is sampled while paused. After select opens the link and 300 ms
		// pass, it must be unchanged, so the road did not move.
		float moved = race.background.totalMovementZ;
		Game.press(-5);
		assertEquals(STORE, Game.requests.lastElement());
		Thread.sleep(300);
		assertEquals(moved, race.background.totalMovementZ, 0);
		Game.press(-2);
		assertFalse((Boolean) Game.get(race, "paused"));
	}

	@Test
	public void wrongOrientationSendsTheRaceToThePauseMenu() {
		// Landscape on the race canvas forces the pause menu, and select then has no effect.
		midlet.scene.sizeChanged(320, 240);
		assertFalse(Resources.orientationOk);
		assertEquals(MainCanvas.statePause, MainCanvas.currentState);
		Game.press(-5);
		assertEquals(MainCanvas.statePause, MainCanvas.currentState);
		midlet.scene.sizeChanged(240, 320);
		assertTrue(Resources.orientationOk);
	}

	@Test
	public void thePeriodicBreakPausesTheRaceAndReturnsToIt() throws Exception {
		Thread loop = null;
		// The game loop is found by its stack holding GameLoop.run; if more than one thread
		// matches, the last one seen is kept.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (Arrays.toString(thread.getStackTrace()).contains("GameLoop.run")) {
				loop = thread;
			}
		}
		Player music = (Player) Game.get(midlet.sound, "musicPlayer");
		Resources.frameDelay = 90001; // 90000 / frameDelay ticks: the break is due at once
		// Interrupting wakes the loop from its current wait so that the new delay applies at once.
		// The finally block puts the delay back to 100 and wakes the loop again, so later tests
		// run at that pace.
		loop.interrupt();
		try {
			Game.await("the break", () -> MainCanvas.currentState == MainCanvas.statePause && music.getState() != Player.STARTED);
			assertSame(midlet.scene, Game.current());
		} finally {
			Resources.frameDelay = 100;
			loop.interrupt();
		}
	}
}
