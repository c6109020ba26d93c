/*
 * Stand-in for the M3G API (JSR 184): the root group of a scene, with its active camera.
 */
package javax.microedition.m3g;

public class World extends Group {
	private Camera activeCamera;

	public Camera getActiveCamera() {
		return activeCamera;
	}

	public void setActiveCamera(Camera camera) {
		// Takes null, which M3G rejects with a NullPointerException.
		activeCamera = camera;
	}
}
