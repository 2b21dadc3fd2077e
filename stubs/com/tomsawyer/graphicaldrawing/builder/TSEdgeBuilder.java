// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

/**
 * Stand-in: adds an edge to the graph of its source node.
 */
public class TSEdgeBuilder {
	public TSEEdge addEdge(TSEGraphManager manager, TSENode from, TSENode to) {
		TSEEdge edge = new TSEEdge(from, to);
		from.owner.edges().add(edge);
		return edge;
	}
}
