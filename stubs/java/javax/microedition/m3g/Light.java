/*
 * Stand-in for the M3G API (JSR 184): a light node; the stand-in does not light anything.
 */
package javax.microedition.m3g;

public class Light extends Node {
	public static final int AMBIENT = 128;
	private int mode;
	private float intensity = 1;

	public void setMode(int mode) {
		// Any mode is kept, where M3G throws IllegalArgumentException for an unknown one.
		this.mode = mode;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}
}
