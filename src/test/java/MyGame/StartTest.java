/*
 * Checks that the first start blocks through a splash of at least three seconds, then shows the
 * menu with nothing saved. It holds only as the JVM's first Game.start.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheSplashForThreeSecondsThenTheMenu() {
		long begin = System.currentTimeMillis();
		Game.start();
		assertTrue(System.currentTimeMillis() - begin >= 3000);
		assertEquals(0, Resources.gameState);
		assertEquals(50, Resources.frameDelay);
		assertEquals("", Storage.load("highScore"));
		assertEquals(0, PlayScreen.coins);
	}
}
