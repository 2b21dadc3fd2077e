package com.ez.workspace.model.segments;

import com.ez.workspace.analysis.AbstractAnalysis;

/**
 * Id segment of an analysis; equal when the analyses are equal.
 */
public class AnalysisIDSegment {
	private final AbstractAnalysis analysis;

	public AnalysisIDSegment(AbstractAnalysis analysis) {
		this.analysis = analysis;
	}

	public AbstractAnalysis getAnalysis() {
		return analysis;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AnalysisIDSegment && analysis.equals(((AnalysisIDSegment) obj).analysis);
	}

	@Override
	public int hashCode() {
		// equal analyses are of the same type
		return analysis.getType().hashCode();
	}
}
