package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;

import java.net.URL;

/**
 * Loads the SVG images of graph nodes.
 */
public class LoadTSESVGImage {
	/**
	 * @return the image of the resource at path beside anchorClass, or null when there is none
	 */
	public static TSESVGImage loadImage(Class<?> anchorClass, String path) {
		URL url = anchorClass.getResource(path);
		return url == null ? null : new TSESVGImage(url);
	}
}
