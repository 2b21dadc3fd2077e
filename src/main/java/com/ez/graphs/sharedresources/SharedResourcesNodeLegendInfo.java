package com.ez.graphs.sharedresources;

import com.ez.cobol.callgraph.CallgraphNodeLegendInfo;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;

/**
 * The node types that several graphs share, shown as in the call graph.
 */
public final class SharedResourcesNodeLegendInfo {
	public static final IGraphNodeLegendInfo PROJECT = CallgraphNodeLegendInfo.PROJECT;

	private SharedResourcesNodeLegendInfo() {
	}
}
