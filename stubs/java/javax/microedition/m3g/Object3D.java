/*
 * Stand-in for the M3G API (JSR 184), which no registry serves: a scene graph without a renderer.
 */
package javax.microedition.m3g;

public abstract class Object3D implements Cloneable {
	private int userID;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public Object3D find(int userID) {
		// Only this object is checked; M3G also searches every object reachable from it.
		return this.userID == userID ? this : null;
	}

	public Object3D duplicate() {
		try {
			return (Object3D) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
