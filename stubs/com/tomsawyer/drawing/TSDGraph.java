// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: a graph holding nodes and edges.
 */
public class TSDGraph {
	private final List<TSENode> nodes = new ArrayList<TSENode>();
	private final List<TSEEdge> edges = new ArrayList<TSEEdge>();

	public List<TSENode> nodes() {
		return nodes;
	}

	public List<TSEEdge> edges() {
		return edges;
	}

	public TSNode addNode() {
		TSENode node = new TSENode(this);
		nodes.add(node);
		return node;
	}

	/**
	 * @return whether an edge joins a and b, either way
	 */
	public boolean hasEdge(TSNode a, TSNode b) {
		for (TSEEdge edge : edges) {
			if ((edge.getSourceNode() == a && edge.getTargetNode() == b) || (edge.getSourceNode() == b && edge.getTargetNode() == a))
				return true;
		}
		return false;
	}
}
