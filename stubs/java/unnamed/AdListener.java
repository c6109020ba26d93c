/*
 * Stand-in for the ad SDK's listener (no ad network here): the callbacks that the MIDlet
 * implements and Loader2 calls.
 */
package unnamed;

public interface AdListener {
	void constructorMainApp();

	void startMainApp();

	void resumeMainApp();
}
