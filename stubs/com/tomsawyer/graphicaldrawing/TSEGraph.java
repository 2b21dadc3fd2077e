// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSDGraph;

/**
 * Stand-in: a drawable graph.
 */
public class TSEGraph extends TSDGraph {
	/** The graph that holds the hidden nodes and edges of this one. */
	public TSDGraph hideOrHideFromGraph = new TSDGraph();
}
