package com.ez.graphs;

import com.ez.internal.analysis.AnalysisType;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.workspace.analysis.AbstractSharedAnalysis;

/**
 * A graph analysis of mainframe projects; its type comes from getAnalysisType().
 */
public abstract class MainframeGraphAnalysis extends AbstractSharedAnalysis {

  protected MainframeGraphAnalysis() {
    type = getAnalysisType();
  }

  protected abstract AnalysisType getAnalysisType();

  protected abstract InputsFilter getInputsFilter();
}
