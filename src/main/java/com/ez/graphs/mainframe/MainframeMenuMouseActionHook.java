package com.ez.graphs.mainframe;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.internal.id.EZEntityID;

/**
 * The mouse hook of a mainframe graph with a pop-up menu, for the analysis of the given id.
 */
public class MainframeMenuMouseActionHook extends MainframeMouseActionsHook {
	protected final EZEntityID id;

	public MainframeMenuMouseActionHook(EZEntityID id) {
		this.id = id;
	}
}
