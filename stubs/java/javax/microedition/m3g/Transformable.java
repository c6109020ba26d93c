/*
 * Stand-in for the M3G API (JSR 184): translation, scale and orientation of an object.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
	float tx, ty, tz;
	float sx = 1, sy = 1, sz = 1;
	float angle, ax, ay, az;

	public void setTranslation(float tx, float ty, float tz) {
		this.tx = tx;
		this.ty = ty;
		this.tz = tz;
	}

	public void getTranslation(float[] xyz) {
		xyz[0] = tx;
		xyz[1] = ty;
		xyz[2] = tz;
	}

	public void setScale(float sx, float sy, float sz) {
		this.sx = sx;
		this.sy = sy;
		this.sz = sz;
	}

	public void getScale(float[] xyz) {
		xyz[0] = sx;
		xyz[1] = sy;
		xyz[2] = sz;
	}

	/**
	 * A zero axis with a nonzero angle is stored here, where M3G throws ArithmeticException.
	 */
	public void setOrientation(float angle, float ax, float ay, float az) {
		this.angle = angle;
		this.ax = ax;
		this.ay = ay;
		this.az = az;
	}
}
