/*
 * Supplies the legend label, legend image path and drawing color for the two edge kinds shown in
 * the cross-project graph, through the edge legend interface.
 */
package com.ez.graphs.viewer.cross;

import com.ez.cobol.callgraph.CallgraphEdgeLegendInfo;
import com.ez.graphs.internal.Messages;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * Cross-link edge specific legend info
 * 
 */
public enum CrossEdgeLegendInfo implements IGraphEdgeLegendInfo {
	INVOKES(Messages.getString(CrossEdgeLegendInfo.class, "legend.label.Invokes"), "icons/legend/rightContinousArrow_Black.gif", TSEColor.black), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * Reuses the label, image and color of the call graph constant with the same name, so both
	 * graphs show this edge kind alike.
	 */
	TRANSACTION_TO_MAPPED_PROGRAM(CallgraphEdgeLegendInfo.TRANSACTION_TO_MAPPED_PROGRAM.getLegendLabel(), CallgraphEdgeLegendInfo.TRANSACTION_TO_MAPPED_PROGRAM.getLegendImagePath(), CallgraphEdgeLegendInfo.TRANSACTION_TO_MAPPED_PROGRAM.getTSEColor());

	/**
	 * Set once by the constructor; the getters only return them.
	 */
	private String legendLabel;
	private String legendImagePath;
	private TSEColor tseColor;

	private CrossEdgeLegendInfo(String legendLabel, String legendImagePath, TSEColor tseColor) {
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
