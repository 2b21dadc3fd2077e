/*
 * Holds the analysis, select job, graph info and graph model that a mainframe graph's mouse
 * handling needs. Each field is null until its setter runs, and the fields are protected so
 * subclasses such as MainframeMenuMouseActionHook read them directly.
 */
package com.ez.cobol.callgraph;

import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;

import org.eclipse.core.runtime.jobs.Job;

/**
 * Answers the mouse actions on a mainframe graph, knowing its analysis, select job, graph info and
 * model.
 */
public class MainframeMouseActionsHook {
	protected AbstractSharedAnalysis analysis;
	protected Job selectJob;
	protected GraphInfoAdapter graphInfo;
	protected AbstractAnalysisGraphModel graphModel;

	public void setAnalysis(AbstractSharedAnalysis analysis) {
		this.analysis = analysis;
	}

	public void setSelectJob(Job selectJob) {
		this.selectJob = selectJob;
	}

	public void setGraphInfo(GraphInfoAdapter graphInfo) {
		this.graphInfo = graphInfo;
	}

	public void setGraphModel(AbstractAnalysisGraphModel graphModel) {
		this.graphModel = graphModel;
	}
}
