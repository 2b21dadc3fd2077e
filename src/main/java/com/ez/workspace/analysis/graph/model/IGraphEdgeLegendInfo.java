package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * How an edge type is shown in the graph and its legend.
 */
public interface IGraphEdgeLegendInfo {
	String getLegendLabel();

	String getLegendImagePath();

	TSEColor getTSEColor();
}
