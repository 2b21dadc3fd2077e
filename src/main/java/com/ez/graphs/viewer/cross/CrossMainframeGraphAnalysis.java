/*
 * Holds the state of a cross-project mainframe call graph analysis in its context values and hands
 * the work to a cached job. setInputs turns the chosen project inputs into a list of project infos
 * under the "input_list" key. filterInputs then shows a project chooser on the UI thread, which
 * stores the chosen start projects and the direction under the job's keys. equals compares two
 * analyses by type, direction, start projects and input list, which are the values the job reads
 * when it computes results and builds its tab label.
 */
package com.ez.graphs.viewer.cross;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The entity for this type of analysis
 * 
 */
public class CrossMainframeGraphAnalysis extends MainframeGraphAnalysis {
  private static final Logger L = LoggerFactory.getLogger(CrossMainframeGraphAnalysis.class);
  private CrossMainframeGraphAnalysisJob job;

  @Override
  protected AbstractAnalysisJob getJob(EZEntityID id) {
    // Looks the job up in the workspace only on the first call; later calls reuse the cached job
    // but still rebind it to this analysis.
    if (job == null) {
      EZWorkspace wk = EZWorkspace.getInstance();
      job = (CrossMainframeGraphAnalysisJob) wk.getJob(id, CrossMainframeGraphAnalysisJob.class);
    }
    job.setAnalysis(this);
    return job;
  }

  @Override
  public void setInputs(List inputs) {
    List list = new ArrayList();
    for (Object inpObj : inputs) {
      // Inputs of any other type are skipped; for each project input, the project info is taken
      // from the project segment of its entity ID.
      if (inpObj instanceof EZSourceProjectInputType) {
        EZSourceProjectInputType prjInputType = (EZSourceProjectInputType) inpObj;
        EZSourceProjectIDSg prjSg = (EZSourceProjectIDSg) prjInputType.getEntID().getSegment(EZSourceProjectIDSg.class);
        list.add(prjSg.getProjectInfo());
      }
    }
    // With no project input the key is not written, so any earlier list stays and only a warning
    // is logged.
    if (!list.isEmpty()) {
      addContextValue("input_list", list);
    } else {
      L.warn("Mainframe cross analysis without valid input");
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AbstractAnalysis)) return false;
    AbstractAnalysis other = (AbstractAnalysis) obj;
    // The checks run in order and stop at the first mismatch; direction, start projects and input
    // list are each read from the context of both analyses.
    boolean ret = type.equals(other.getType());
    if (ret) {
      Boolean isBack1 = (Boolean) getContextValue(CrossMainframeGraphAnalysisJob.IS_BACKWARD);
      Boolean isBack2 = (Boolean) other.getContextValue(CrossMainframeGraphAnalysisJob.IS_BACKWARD);
      ret = isBack1.equals(isBack2);
      if (ret) {
        List start1 = getContextListValue(CrossMainframeGraphAnalysisJob.STARTING_PROJECTS);
        List start2 = other.getContextListValue(CrossMainframeGraphAnalysisJob.STARTING_PROJECTS);
        ret = start1.equals(start2);
        if (ret) {
          List inputs1 = getContextListValue("input_list");
          List inputs2 = other.getContextListValue("input_list");
          ret = inputs1.equals(inputs2);
        }
      }
    }
    return ret;
  }

  @Override
  public boolean filterInputs() {
    final List<ProjectInfo> inputPrjs = getContextListValue("input_list");

    // A one-element array lets the anonymous runnable report a cancel back, since a captured local
    // variable can't be reassigned.
    final boolean cancelled[] = new boolean[1];
    // syncExec blocks until the dialog has closed on the UI thread, so the flag is set before the
    // method returns.
    Display.getDefault().syncExec(new Runnable() {
      @Override
      public void run() {
        MFProjectChooserDialog dialog = new MFProjectChooserDialog(Display.getDefault().getActiveShell(), inputPrjs, getLabelType());
        dialog.open();
        if (dialog.getReturnCode() == Window.OK) {
          addContextValue(CrossMainframeGraphAnalysisJob.STARTING_PROJECTS, dialog.getSelectedPrjs());
          addContextValue(CrossMainframeGraphAnalysisJob.IS_BACKWARD, dialog.isBackward());
        } else
          cancelled[0] = true;
      }
    });

    // True means the user closed the chooser without OK; in that case neither context value is
    // written.
    return cancelled[0];
  }

  @SuppressWarnings("rawtypes")
  @Override
  public String getLabelType() {
    return getType().getName();
  }

  @Override
  protected EZEntityID makeID() {
    EZEntityID id = new EZEntityID();
    // The ID holds a single segment built from this analysis.
    AnalysisIDSegment sg = new AnalysisIDSegment(this);
    id.addSegment(sg);
    return id;
  }

  @Override
  protected AnalysisType getAnalysisType() {
    return AnalysisType.CROSS_APPS_CALL_GRAPH;
  }

  @Override
  protected InputsFilter getInputsFilter() {
    return null;
  }
}
