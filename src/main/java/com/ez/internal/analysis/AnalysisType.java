package com.ez.internal.analysis;

/**
 * The kinds of analysis, each with its display name.
 */
public enum AnalysisType {
	CROSS_APPS_CALL_GRAPH("Cross Applications Call Graph");

	private final String name;

	private AnalysisType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
