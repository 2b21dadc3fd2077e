package com.ez.mainframe.gui.graphs;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;

/**
 * Provides a mainframe graph's content actions through its mouse hook; says whether the graph can
 * be exported.
 */
public class ContentProvider {
	protected final MainframeMouseActionsHook hook;
	private boolean hasExport;

	public ContentProvider(MainframeMouseActionsHook hook) {
		this.hook = hook;
	}

	public boolean hasExport() {
		return hasExport;
	}

	public void setHasExport(boolean hasExport) {
		this.hasExport = hasExport;
	}
}
