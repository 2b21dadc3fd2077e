/*
 * Describes each call-graph node type: its legend label, legend icon, color-box icon, SVG file for
 * the drawing, node class and fill color, all read through the IGraphNodeLegendInfo getters.
 * PROJECT is also published as SharedResourcesNodeLegendInfo.PROJECT, so edits to it reach every
 * graph that uses that alias.
 */
package com.ez.cobol.callgraph;

import com.ez.cobol.callgraph.nodes.MainframeProjectNode;
import com.ez.cobol.callgraph.nodes.TransactionNode;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * The call graph's node types in its legend and drawing.
 */
public enum CallgraphNodeLegendInfo implements IGraphNodeLegendInfo {
	/**
	 * The SVG entry is a bare file name while the icon paths carry the icons/legend prefix;
	 * LoadTSESVGImage resolves such names relative to an anchor class. Colors are RGB components
	 * from 0 to 255.
	 */
	PROJECT("Project", "icons/legend/project.gif", "icons/legend/project_box.gif", "project.svg", MainframeProjectNode.class, new TSEColor(255, 204, 102)),
	TRANSACTION("Transaction", "icons/legend/transaction.gif", "icons/legend/transaction_box.gif", "transaction.svg", TransactionNode.class, new TSEColor(153, 204, 255));

	private final String legendLabel;
	private final String legendImagePath;
	private final String colorboxImagePath;
	private final String graphImagePath;
	private final Class<?> nodeTypeClass;
	private final TSEColor tseColor;

	private CallgraphNodeLegendInfo(String legendLabel, String legendImagePath, String colorboxImagePath, String graphImagePath, Class<?> nodeTypeClass, TSEColor tseColor) {
		this.legendLabel = legendLabel;
		this.legendImagePath = legendImagePath;
		this.colorboxImagePath = colorboxImagePath;
		this.graphImagePath = graphImagePath;
		this.nodeTypeClass = nodeTypeClass;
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
	public String getColorboxImagePath() {
		return colorboxImagePath;
	}

	@Override
	public String getGraphImagePath() {
		return graphImagePath;
	}

	@Override
	public Class<?> getNodeTypeClass() {
		return nodeTypeClass;
	}

	@Override
	public TSEColor getTSEColor() {
		return tseColor;
	}
}
