package com.ez.workspace.analysis;

/**
 * An analysis whose job and results are shared by equal analyses.
 */
public abstract class AbstractSharedAnalysis extends AbstractAnalysis {
}
