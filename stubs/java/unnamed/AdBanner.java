/*
 * Stand-in for the ad SDK's banner (no ad network here): no banner ever loads, so bannerImage
 * stays null and the game draws its own ad strip.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdBanner {
	public static Image bannerImage;

	public AdBanner(MIDlet midlet, String appId) {
	}

	public void showInterstitial() {
	}
}
