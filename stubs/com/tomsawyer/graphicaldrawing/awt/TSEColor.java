// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graphicaldrawing.awt;

/**
 * Stand-in: an RGB color.
 */
public class TSEColor {
	public static final TSEColor black = new TSEColor(0, 0, 0);
	public static final TSEColor white = new TSEColor(255, 255, 255);
	public static final TSEColor blue = new TSEColor(0, 0, 255);

	private final int rgb;

	public TSEColor(int red, int green, int blue) {
		this.rgb = (red << 16) | (green << 8) | blue;
	}
}
