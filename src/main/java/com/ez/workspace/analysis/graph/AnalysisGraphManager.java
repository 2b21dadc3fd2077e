package com.ez.workspace.analysis.graph;

import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;

/**
 * The graph manager of an analysis graph.
 */
public class AnalysisGraphManager extends TSEGraphManager {
	/**
	 * @return a new graph of this manager
	 */
	public TSDGraph addGraph() {
		return new TSEGraph();
	}
}
