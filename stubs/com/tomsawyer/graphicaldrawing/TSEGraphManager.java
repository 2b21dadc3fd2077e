// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

/**
 * Stand-in: owns the graphs, their builders and attributes. Batch processing only marks that a
 * batch is open, since nothing is drawn.
 */
public class TSEGraphManager extends TSGraphMember {
	private final TSNodeBuilder nodeBuilder = new TSNodeBuilder();
	private final TSEdgeBuilder edgeBuilder = new TSEdgeBuilder();
	private boolean batchProcessing;

	public TSNodeBuilder getNodeBuilder() {
		return nodeBuilder;
	}

	public TSEdgeBuilder getEdgeBuilder() {
		return edgeBuilder;
	}

	public void startBatchProcessing(boolean batch) {
		batchProcessing = batch;
	}

	public void endBatchProcessing() {
		batchProcessing = false;
	}
}
