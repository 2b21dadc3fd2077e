// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

/**
 * Stand-in: adds nodes to a graph.
 */
public class TSNodeBuilder {
	private int resizability;

	public void setResizability(int resizability) {
		this.resizability = resizability;
	}

	public TSENode addNode(TSEGraph graph) {
		return (TSENode) graph.addNode();
	}
}
