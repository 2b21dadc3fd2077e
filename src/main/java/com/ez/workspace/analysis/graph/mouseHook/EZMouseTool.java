package com.ez.workspace.analysis.graph.mouseHook;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.tomsawyer.interactive.TSETool;

/**
 * The canvas tool that hands the mouse actions on a graph to its hook.
 */
public class EZMouseTool extends TSETool {
	protected final MainframeMouseActionsHook hook;

	public EZMouseTool(MainframeMouseActionsHook hook) {
		this.hook = hook;
	}
}
