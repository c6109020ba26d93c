/*
 * Stand-in for the M3G API (JSR 184): a scene graph node. A node without children stands for a
 * mesh, the cube from -1 to 1 in its own coordinates, when a Group is picked.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {
	Group parent;
	boolean renderingEnabled = true;
	boolean pickingEnabled = true;

	public void setRenderingEnable(boolean enable) {
		renderingEnabled = enable;
	}

	public void setPickingEnable(boolean enable) {
		pickingEnabled = enable;
	}

	public Object3D duplicate() {
		Node copy = (Node) super.duplicate();
		copy.parent = null;
		return copy;
	}
}
