/*
 * Stand-in for the M3G API (JSR 184): what Group.pick hit, and how far along the ray.
 */
package javax.microedition.m3g;

public class RayIntersection {
	private Node intersected;
	private float distance;

	void set(Node intersected, float distance) {
		this.intersected = intersected;
		this.distance = distance;
	}

	public Node getIntersected() {
		return intersected;
	}

	public float getDistance() {
		return distance;
	}
}
