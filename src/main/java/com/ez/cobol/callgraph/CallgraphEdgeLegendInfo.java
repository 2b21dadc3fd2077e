/*
 * Describes each call-graph edge type for the legend: a display label, a legend icon path and the
 * edge color, read through the IGraphEdgeLegendInfo getters. The enum holds only the fixed values
 * given to each constant.
 */
package com.ez.cobol.callgraph;

import com.ez.cobol.callgraph.utils.CallgraphEdgeUtils;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * The call graph's edge types in its legend.
 */
public enum CallgraphEdgeLegendInfo implements IGraphEdgeLegendInfo {
	/**
	 * The color is the shared CallgraphEdgeUtils constant, so changing it there changes this
	 * legend entry too.
	 */
	TRANSACTION_TO_MAPPED_PROGRAM("Transaction to mapped program", "icons/legend/rightContinousArrow_Green.gif", CallgraphEdgeUtils.EDGE_TRANSACTION_TO_MAPPED_PROGRAM);

	private final String legendLabel;
	private final String legendImagePath;
	private final TSEColor tseColor;

	private CallgraphEdgeLegendInfo(String legendLabel, String legendImagePath, TSEColor tseColor) {
		this.legendLabel = legendLabel;
		this.legendImagePath = legendImagePath;
		this.tseColor = tseColor;
	}

	@Override
	public String getLegendLabel() {
		return legendLabel;
	}

	@Override
	public String getLegendImagePath() {
		return legendImagePath;
	}

	@Override
	public TSEColor getTSEColor() {
		return tseColor;
	}
}
