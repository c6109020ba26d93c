/*
 * Stand-in for the ad SDK's loader (no ad network here). It starts the MIDlet through its
 * AdListener callbacks, has no full-screen ad to show and ends the MIDlet on hide().
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Loader2 {
	private MIDlet midlet;

	public Loader2(MIDlet midlet, String appId) {
		this.midlet = midlet;
		AdListener listener = (AdListener) midlet;
		listener.constructorMainApp();
		listener.startMainApp();
	}

	/** No ad to show: the MIDlet goes straight back to its own screen. */
	public void show() {
		((AdListener) midlet).resumeMainApp();
	}

	public void show(Displayable displayable) {
		Display.getDisplay(midlet).setCurrent(displayable);
	}

	public void hide() {
		midlet.notifyDestroyed();
	}
}
