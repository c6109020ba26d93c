package MyGame;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless host, once per test JVM, and drives it
 * through the host's display the way the device delivers keys and taps.
 */
final class Game {
	/**
	 * Set by the first start and kept for the life of the JVM.
	 */
	static midMain midlet;
	/** The links the game asked the host to open. */
	static final Vector requests = new Vector();
	/** The device's screen size, as the host is given it at the first start. */
	static String width = "240", height = "320";

	interface Condition {
		boolean holds() throws Exception;
	}

	static midMain start() {
		// Only the first call starts the host; later calls return at once, so width and height
		// only count before it.
		if (midlet == null) {
			Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", width, height,
					"--propertiesjad", System.getProperty("jad"), "MyGame.midMain"});
			midlet = (midMain) MIDletBridge.getCurrentMIDlet();
			final MicroEmulator host = MIDletBridge.getMicroEmulator();
			// Every host call goes through this proxy, which records the URL of each
			// platformRequest before passing the call on.
			MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Game.class.getClassLoader(),
					new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
						if (method.getName().equals("platformRequest")) {
							requests.addElement(args[0]);
						}
						return method.invoke(host, args);
					}));
			// Returns only after the splash, once the menu state is 0 and its canvas is shown.
			await("the menu", () -> GameCanvas2.currentState == 0 && current() == midlet.gameCanvas);
		}
		return midlet;
	}

	/** Back to the top of the menu through the loading screen, as the screens leave a race. */
	static void menu() {
		start().Display(0, 0);
		await("the menu", () -> Resources.gameState == 0 && current() == midlet.gameCanvas);
	}

	/** A race with the chosen car's world, started the way the car-select screen starts it. */
	static GameScreen race() {
		start().Display(Resources.stateLoaded, MainCanvas.stateGame);
		await("the countdown to end", () -> current() == midlet.scene && Resources.gameState == Resources.stateLoaded
				&& (Boolean) get(midlet.scene.gameScreen, "playing"));
		return midlet.scene.gameScreen;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void press(int key) {
		display().keyPressed(key);
		display().keyReleased(key);
		// Press and release are both sent before waiting, so the asserts after a press see it
		// handled.
		handled();
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		handled();
	}

	/** Waits until the host's event thread has handed on every event queued so far. */
	static void handled() {
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(done::countDown);
		try {
			// Fails after 10 seconds instead of hanging when the event thread is stuck.
			assertTrue("the events were handled", done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static Object get(Object owner, String name) throws Exception {
		// With a Class as owner a static field is read; Field.get ignores the owner argument for
		// statics.
		Field field = (owner instanceof Class ? (Class) owner : owner.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void await(String what, Condition condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			// Polls every 20 ms for up to 20 s; a failing condition, even a cast, becomes an
			// AssertionError, while the timeout's own AssertionError passes through unwrapped.
			while (!condition.holds()) {
				assertTrue("waited for " + what, System.currentTimeMillis() < end);
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
