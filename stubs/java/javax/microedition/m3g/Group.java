/*
 * Stand-in for the M3G API (JSR 184): a node with children, and picking against the cubes that
 * its childless nodes stand for (translation and scale only, rotation ignored).
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
	private Vector children = new Vector();

	public void addChild(Node child) {
		// No check for a null child or one already in a group, both of which M3G rejects with an
		// exception.
		child.parent = this;
		children.addElement(child);
	}

	public void removeChild(Node child) {
		if (child != null && child.parent == this) {
			children.removeElement(child);
			child.parent = null;
		}
	}

	public int getChildCount() {
		return children.size();
	}

	public Object3D find(int userID) {
		Object3D found = super.find(userID);
		for (int i = 0; found == null && i < children.size(); i++) {
			found = ((Node) children.elementAt(i)).find(userID);
		}
		return found;
	}

	public Object3D duplicate() {
		Group copy = (Group) super.duplicate();
		copy.children = new Vector();
		for (int i = 0; i < children.size(); i++) {
			copy.addChild((Node) ((Node) children.elementAt(i)).duplicate());
		}
		return copy;
	}

	/** The ray is given in this group's coordinates; distances are in lengths of (dx, dy, dz). */
	public boolean pick(int scope, float ox, float oy, float oz, float dx, float dy, float dz, RayIntersection ri) {
		// scope is ignored; M3G only picks nodes whose scope shares a bit with it.
		ri.set(null, Float.MAX_VALUE);
		pickChildren(new float[] {0, 0, 0, 1, 1, 1}, new float[] {ox, oy, oz, dx, dy, dz}, ri);
		return ri.getIntersected() != null;
	}

	private void pickChildren(float[] place, float[] ray, RayIntersection ri) {
		for (int i = 0; i < children.size(); i++) {
			Node child = (Node) children.elementAt(i);
			if (!child.pickingEnabled) {
				continue;
			}
			float[] childPlace = {
				place[0] + place[3] * child.tx, place[1] + place[4] * child.ty, place[2] + place[5] * child.tz,
				place[3] * child.sx, place[4] * child.sy, place[5] * child.sz};
			if (child instanceof Group && ((Group) child).getChildCount() > 0) {
				((Group) child).pickChildren(childPlace, ray, ri);
			} else {
				float distance = enterCube(childPlace, ray);
				if (distance >= 0 && distance < ri.getDistance()) {
					ri.set(child, distance);
				}
			}
		}
	}

	/** Where the ray enters the box centre +- |scale| (0 when it starts inside), or -1. */
	private static float enterCube(float[] place, float[] ray) {
		float enter = 0;
		float exit = Float.MAX_VALUE;
		for (int axis = 0; axis < 3; axis++) {
			float low = place[axis] - Math.abs(place[axis + 3]);
			float high = place[axis] + Math.abs(place[axis + 3]);
			float origin = ray[axis];
			float direction = ray[axis + 3];
			if (direction == 0) {
				if (origin < low || origin > high) {
					return -1;
				}
				continue;
			}
			float t1 = (low - origin) / direction;
			float t2 = (high - origin) / direction;
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
		}
		return enter <= exit ? enter : -1;
	}
}
