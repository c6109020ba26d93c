/*
 * Stand-in for the M3G API (JSR 184): a camera node; the stand-in does not project anything.
 */
package javax.microedition.m3g;

public class Camera extends Node {
}
