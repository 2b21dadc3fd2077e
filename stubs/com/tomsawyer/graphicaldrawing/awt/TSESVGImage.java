// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graphicaldrawing.awt;

import java.net.URL;

/**
 * Stand-in: an SVG image, kept as the URL of its file; nothing renders it.
 */
public class TSESVGImage {
	private static boolean batikInitialized;
	private final URL url;

	public TSESVGImage(URL url) {
		this.url = url;
	}

	public static boolean isBatikInitialized() {
		return batikInitialized;
	}

	public static void initBatik() {
		batikInitialized = true;
	}
}
