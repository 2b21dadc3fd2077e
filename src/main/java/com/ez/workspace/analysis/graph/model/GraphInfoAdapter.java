package com.ez.workspace.analysis.graph.model;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISelectionListener;

/**
 * What the host shows of a graph analysis: tab text, tooltip and image, legend, content providers
 * and filters. Subclasses override what their graph has.
 */
public class GraphInfoAdapter {
	protected EZEntityID id;
	protected Image image;
	private AbstractAnalysisJob closeHook;
	private GraphFilterInfo gfi;
	private List<ContentProvider> contentProviders;
	private final TSEOverviewComponent overview = new TSEOverviewComponent();

	public GraphInfoAdapter(EZEntityID id) {
		this.id = id;
	}

	/**
	 * @param closeHook the job to tell when the graph's tab closes
	 */
	public void setCloseHook(AbstractAnalysisJob closeHook) {
		this.closeHook = closeHook;
	}

	public void setGraphFilterInfo(GraphFilterInfo gfi) {
		this.gfi = gfi;
	}

	public GraphFilterInfo getGraphFilterInfo() {
		return gfi;
	}

	/**
	 * @return the content providers, or null when none is set
	 */
	public List<ContentProvider> getContentProviders() {
		return contentProviders;
	}

	public void setContentProvider(ContentProvider contentProvider) {
		contentProviders = new ArrayList<ContentProvider>();
		contentProviders.add(contentProvider);
	}

	public Object getOverviewComponent() {
		return overview;
	}

	public Image getImage() {
		return image;
	}

	public String getText() {
		return getText(true);
	}

	public String getText(boolean truncate) {
		return "";
	}

	public String getTooltip() {
		return getText(false);
	}

	public ISelectionListener getSelectionListener() {
		return null;
	}

	public ComponentBuilderInterface getLegendControl() {
		return null;
	}

	public boolean hasLegend() {
		return false;
	}
}
