package com.ez.workspace.model;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.HashMap;
import java.util.Map;

/**
 * The workspace keeps the analysis jobs by id, so that equal analyses share one job.
 */
public class EZWorkspace {
  private static final EZWorkspace INSTANCE = new EZWorkspace();
  private final Map<EZEntityID, AbstractAnalysisJob> jobs = new HashMap<EZEntityID, AbstractAnalysisJob>();

  public static EZWorkspace getInstance() {
    return INSTANCE;
  }

  /**
   * @return the kept job of that id, else a new one of jobClass made with the id, then kept
   */
  public synchronized AbstractAnalysisJob getJob(EZEntityID id, Class<? extends AbstractAnalysisJob> jobClass) {
    AbstractAnalysisJob job = jobs.get(id);
    if (job == null) {
      try {
        job = jobClass.getConstructor(EZEntityID.class).newInstance(id);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
      jobs.put(id, job);
    }
    return job;
  }
}
