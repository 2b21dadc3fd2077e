/*
 * Runs a graph analysis in three progress steps and then builds its SWT view: a canvas area, an
 * optional legend to its right, and an export action. Subclasses supply graphModel and graphInfo,
 * and they must set graphModel before calling initGraphDetails, which takes the graph manager that
 * the export reads from. The edge and image check actions exist only after their create methods
 * run; their contribute and state methods rely on that.
 */
package com.ez.workspace.analysis.graph.job;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.interactive.TSECanvas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The job of a graph analysis: computes the results, loads the graph, and builds its view with the
 * legend and the graph's actions.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class GraphAnalysisJob extends AbstractAnalysisJob {
  private static final Logger L = LoggerFactory.getLogger(GraphAnalysisJob.class);
  protected GraphInfoAdapter graphInfo;
  protected GraphFilterInfo gfi;
  protected AbstractAnalysisGraphModel graphModel;
  protected TSEGraphManager graphManager;
  protected TSECanvas canvas;
  protected Job selectJob;
  protected LegendPanel legend;
  // Set by buildComponents; the export dialog takes its shell from here, so buildComponents must
  // run first.
  private Composite view;
  // Stays null unless some content provider allows export, and every use checks for that.
  private IAction exportAction;
  private IAction edgesAction;
  private IAction iconAction;

  /**
   * The subclass calls initGraphDetails once its own parts are made.
   */
  public GraphAnalysisJob(EZEntityID id) {
    super(id);
  }

  /**
   * The base's part: takes the model's graph manager and makes the canvas.
   */
  protected void initGraphDetails() {
    // Needs graphModel to be set by the subclass first.
    graphManager = graphModel.getGraphManager();
    canvas = new TSECanvas();
  }

  public GraphInfoAdapter getGraphInfo() {
    return graphInfo;
  }

  protected abstract void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor);

  @Override
  protected IStatus run(IProgressMonitor monitor) {
    // Three equal units, one per step below, so each step reports a third of the progress.
    SubMonitor pmonitor = SubMonitor.convert(monitor, 3);
    // Order matters: results go into the model before it loads its graph, and the drawing is
    // updated last.
    computeResults(graphModel, pmonitor.newChild(1));
    graphModel.loadGraph(pmonitor.newChild(1));
    return finalTSGraphOperations(pmonitor.newChild(1), Status.OK_STATUS);
  }

  protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result) {
    graphModel.updateDrawing();
    return result;
  }

  /**
   * Builds the canvas area and, beside it, the legend; makes the actions.
   */
  public void buildComponents(final Composite composite) {
    view = composite;
    composite.setLayout(new FormLayout());
    // the stand-in canvas draws nothing: its area stays blank
    Canvas area = new Canvas(composite, SWT.BORDER);
    final FormData areaData = new FormData();
    // At first the area fills the whole composite; the legend's share is carved out on the first
    // resize.
    areaData.left = new FormAttachment(0);
    areaData.right = new FormAttachment(100);
    areaData.top = new FormAttachment(0);
    areaData.bottom = new FormAttachment(100);
    area.setLayoutData(areaData);
    if (graphInfo.hasLegend()) {
      final ComponentBuilderInterface legendBuilder = graphInfo.getLegendControl();
      FormData legendData = new FormData();
      legendData.left = new FormAttachment(area);
      legendData.right = new FormAttachment(100);
      legendData.top = new FormAttachment(0);
      legendData.bottom = new FormAttachment(100);
      legendBuilder.buildComponent(composite).setLayoutData(legendData);
      // the widths are set once, when the parent first has its size
      composite.addListener(SWT.Resize, new Listener() {
        @Override
        public void handleEvent(Event event) {
          // Runs once: the first resize with a positive width removes this listener, then moves
          // the area's right edge to the builder's percent. For example, 80 gives the area 80% of
          // the width and the legend the other 20%.
          if (composite.getSize().x > 0) {
            composite.removeListener(SWT.Resize, this);
            areaData.right = new FormAttachment(legendBuilder.getPercent());
            composite.layout();
          }
        }
      });
    }
    makeGraphActions();
    changeActionsState(true);
  }

  public void makeGraphActions() {
    List<ContentProvider> providers = graphInfo.getContentProviders();
    if (providers != null && providers.stream().anyMatch(ContentProvider::hasExport)) {
      exportAction = new Action("Export...") {
        @Override
        public void run() {
          FileDialog dialog = new FileDialog(view.getShell(), SWT.SAVE);
          dialog.setFilterExtensions(new String[] { "*.csv" });
          // open returns null when the user cancels, so nothing is written.
          String path = dialog.open();
          if (path != null)
            exportGraph(new File(path));
        }
      };
    }
  }

  /**
   * Writes the graph to the file through each class of the graph manager's
   * "extraExportListImplementors".
   */
  public void exportGraph(File file) {
    try {
      // The manager attribute must hold a list of classes, each with a public no-argument
      // constructor and an export(TSDGraph, File) method, as ExportAsCSV has. Because the catch is
      // outside the loop, a reflective failure is logged and skips the remaining classes.
      for (Class<?> impl : (List<Class<?>>) graphManager.getAttributeValue("extraExportListImplementors"))
        impl.getMethod("export", TSDGraph.class, File.class).invoke(impl.getConstructor().newInstance(), graphModel.getGraph(), file);
    } catch (ReflectiveOperationException e) {
      L.error("Export to " + file + " failed", e);
    }
  }

  public List getMenuItems() {
    return baseItems();
  }

  public List getToolBarItems() {
    return baseItems();
  }

  // Returns a fresh list each call, holding only the export action when it exists; subclasses add
  // the edge and image actions through the contribute methods.
  private List baseItems() {
    List items = new ArrayList();
    if (exportAction != null)
      items.add(exportAction);
    return items;
  }

  public void changeActionsState(boolean state) {
    if (exportAction != null)
      exportAction.setEnabled(state);
  }

  /**
   * Makes the check action that hides the graph's edges, and shows them again.
   */
  protected void createEdgesActions() {
    edgesAction = new Action("Hide Edges", IAction.AS_CHECK_BOX) {
      @Override
      public void run() {
        TSEGraph graph = graphModel.getGraph();
        // isChecked() already holds the new state when run is called, so checked means hide: all
        // visible edges move into the hidden part, and unchecked moves them back. Copying before
        // clearing keeps each edge in exactly one list.
        List<TSEEdge> from = isChecked() ? graph.edges() : graph.hideOrHideFromGraph.edges();
        List<TSEEdge> to = isChecked() ? graph.hideOrHideFromGraph.edges() : graph.edges();
        to.addAll(from);
        from.clear();
        graphModel.updateDrawing();
      }
    };
  }

  protected void contributeEdgesEntries(List list) {
    list.add(edgesAction);
  }

  protected void changeEdgesActionsState() {
    // Stays enabled while edges are hidden, even with none visible, so they can be shown again;
    // otherwise it needs at least one visible edge.
    edgesAction.setEnabled(edgesAction.isChecked() || !graphModel.getGraph().edges().isEmpty());
  }

  /**
   * Makes the check action that shows the nodes as images (uiStyle 2) or as boxes.
   */
  protected void createIconActions() {
    iconAction = new Action("Show Images", IAction.AS_CHECK_BOX) {
      @Override
      public void run() {
        // Style 2 draws nodes as images, and 1 draws them as boxes.
        graphModel.setUIStyle(isChecked() ? 2 : 1);
        graphModel.updateDrawing();
      }
    };
    // The check mark starts from the model's style, which defaults to 2, so the action begins
    // checked.
    iconAction.setChecked(graphModel.getUIStyle() == 2);
  }

  protected void contributeIconEntries(List list) {
    list.add(iconAction);
  }

  protected void changeIconsActionsState(boolean state) {
    iconAction.setEnabled(state);
  }
}
