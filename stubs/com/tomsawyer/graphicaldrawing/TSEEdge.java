// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraphMember;

/**
 * Stand-in: a drawable edge from a source node to a target node.
 */
public class TSEEdge extends TSGraphMember {
	private final TSENode source;
	private final TSENode target;

	public TSEEdge(TSENode source, TSENode target) {
		this.source = source;
		this.target = target;
	}

	public TSENode getSourceNode() {
		return source;
	}

	public TSENode getTargetNode() {
		return target;
	}
}
