package com.ez.cobol.callgraph.utils;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * The colors of the call graph's edges.
 */
public class CallgraphEdgeUtils {
	public static final TSEColor EDGE_TRANSACTION_TO_MAPPED_PROGRAM = new TSEColor(0, 128, 0);
}
