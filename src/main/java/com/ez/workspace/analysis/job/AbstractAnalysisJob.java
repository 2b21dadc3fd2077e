/*
 * Eclipse Job tied to one analysis: the constructor reads the analysis out of the id's analysis
 * segment and hands it to setAnalysis, which stores it and renames the job after its label type.
 */
package com.ez.workspace.analysis.job;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import org.eclipse.core.runtime.jobs.Job;

/**
 * The job of an analysis, made for the analysis that its id names.
 */
public abstract class AbstractAnalysisJob extends Job {
  protected EZEntityID id;
  protected AbstractSharedAnalysis analysis;

  public AbstractAnalysisJob(EZEntityID id) {
    super("");
    this.id = id;
    // The two casts need the id to carry an AnalysisIDSegment whose analysis is an
    // AbstractSharedAnalysis.
    setAnalysis((AbstractSharedAnalysis) ((AnalysisIDSegment) id.getSegment(AnalysisIDSegment.class)).getAnalysis());
  }

  public void setAnalysis(AbstractSharedAnalysis analysis) {
    this.analysis = analysis;
    // Replaces the empty name given to super.
    setName(analysis.getLabelType());
  }
}
