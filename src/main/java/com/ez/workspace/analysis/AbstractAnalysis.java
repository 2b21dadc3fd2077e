package com.ez.workspace.analysis;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An analysis: its type, its inputs and choices kept as context values, and the job that runs it.
 */
public abstract class AbstractAnalysis {
  protected AnalysisType type;
  private final Map<String, Object> context = new HashMap<String, Object>();
  private EZEntityID id;

  public AnalysisType getType() {
    return type;
  }

  public void addContextValue(String key, Object value) {
    context.put(key, value);
  }

  public Object getContextValue(String key) {
    return context.get(key);
  }

  @SuppressWarnings("rawtypes")
  public List getContextListValue(String key) {
    return (List) context.get(key);
  }

  public EZEntityID getID() {
    if (id == null)
      id = makeID();
    return id;
  }

  /**
   * Lets the user filter the inputs, then schedules the analysis job.
   * 
   * @return the scheduled job, or null when the user cancelled
   */
  public AbstractAnalysisJob launch() {
    if (filterInputs())
      return null;
    AbstractAnalysisJob job = getJob(getID());
    job.schedule();
    return job;
  }

  @SuppressWarnings("rawtypes")
  public abstract void setInputs(List inputs);

  /**
   * @return true when the user cancelled
   */
  public abstract boolean filterInputs();

  public abstract String getLabelType();

  protected abstract EZEntityID makeID();

  protected abstract AbstractAnalysisJob getJob(EZEntityID id);
}
