package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * How a node type is shown in the graph and its legend.
 */
public interface IGraphNodeLegendInfo {
	String getLegendLabel();

	String getLegendImagePath();

	String getColorboxImagePath();

	/** @return the SVG image path, relative to images.LoadSVGImages */
	String getGraphImagePath();

	Class<?> getNodeTypeClass();

	TSEColor getTSEColor();
}
