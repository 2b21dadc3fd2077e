package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The graph of an analysis: loads it, styles its nodes, and keeps the node inventory by legend
 * label for the structure view.
 */
public abstract class AbstractAnalysisGraphModel {
	public static final String NO_RESULTS_NODE_LABEL = "No results";

	protected TSEGraphManager graphManager;
	protected TSEGraph graph;
	protected Map<String, Set<TSENode>> outForGISV = new HashMap<String, Set<TSENode>>();
	/** 2 shows the nodes as SVG images, any other value as boxes. */
	protected int uiStyle = 2;

	public TSEGraphManager getGraphManager() {
		return graphManager;
	}

	public TSEGraph getGraph() {
		return graph;
	}

	public int getUIStyle() {
		return uiStyle;
	}

	public void setUIStyle(int uiStyle) {
		this.uiStyle = uiStyle;
	}

	public Map<String, Set<TSENode>> getOutForStructView() {
		return outForGISV;
	}

	public abstract void loadGraph(IProgressMonitor monitor);

	/**
	 * Brings the drawing up to date with the model; the stand-in canvas draws nothing, so the
	 * subclasses' node styling is all there is to do.
	 */
	public void updateDrawing() {
	}
}
