/*
 * Drives the cross-project mainframe graph: it sets up the graph info, filter info, model and
 * content provider, runs named procedures per project to collect transaction rows, then lays out
 * the graph and sets up node filtering. computeResults reads the direction, start projects and
 * input list stored by the analysis, and leaves its per-project results in two maps in the
 * analysis context under the two result keys. The inner graph info builds the tab label, tooltip
 * and legend from the same context values. A shared mouse hook links the canvas mouse tool and the
 * content provider to this job's analysis and model.
 */
package com.ez.graphs.viewer.cross;

import com.ez.cobol.callgraph.CallgraphNodeLegendInfo;
import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.cobol.callgraph.nodes.MainframeProjectNode;
import com.ez.cobol.callgraph.nodes.TransactionNode;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.mainframe.MainframeMenuMouseActionHook;
import com.ez.graphs.sharedresources.SharedResourcesNodeLegendInfo;
import com.ez.graphs.viewer.Activator;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main job for cross-links graphs
 * 
 */
public class CrossMainframeGraphAnalysisJob extends GraphAnalysisJob {
  private static final Logger L = LoggerFactory.getLogger(CrossMainframeGraphAnalysisJob.class);
  /**
   * Context keys of the maps that computeResults fills: start project to its rows, and other
   * project to its rows.
   */
  public static final String START_PRJS_TRAN_RESULTS = "TRANS_RESULTS_FOR_INPUT_PROJECTS";
  public static final String END_PRJS_TRAN_RESULTS = "TRANS_RESULTS_FOR_END_PROJECTS";
  /**
   * Context keys of the start projects and the direction, which the analysis writes and compares.
   */
  public static final String STARTING_PROJECTS = "START";
  public static final String IS_BACKWARD = "IsBackward";
  /**
   * Created in the constructor and given to both the content provider and the canvas mouse tool;
   * buildComponents hands it the analysis, select job, graph info and model.
   */
  private MainframeMouseActionsHook mouseActionsHook = null;

  /**
   * Constructor
   * 
   * @param id
   */
  public CrossMainframeGraphAnalysisJob(EZEntityID id) {
    super(id);
    mouseActionsHook = new MainframeMenuMouseActionHook(id);
    initGraphDetails();
  }

  /**
   * Init graph details
   */
  @Override
  protected void initGraphDetails() {
    // The graph info is created first because the filter info, close hook and content provider are
    // all attached to it.
    graphInfo = new CrossGraphInfo(id);
    graphInfo.setCloseHook(this);

    gfi = new GraphFilterInfo();
    graphInfo.setGraphFilterInfo(gfi);
    addFilters(gfi);
    graphModel = new CrossMainframeGraphModel(new AnalysisGraphManager(), analysis);

    // A content provider is only installed when the graph info has none, so an existing one is
    // kept.
    if (graphInfo.getContentProviders() == null) {
      ContentProvider icp = new ContentProvider(mouseActionsHook);
      icp.setHasExport(true);
      graphInfo.setContentProvider(icp);
    }
    // The superclass setup runs last, after this job's graph info, filters and model are in place.
    super.initGraphDetails();
  }

  /**
   * Build components
   */
  @Override
  public void buildComponents(Composite composite) {
    super.buildComponents(composite);

    // instance of the mouse tool (with the menu)
    canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
    // set the default tool to "mouse" tool
    canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));

    // Gives the hook this job's state so its menu actions work on the same analysis, graph and
    // model.
    mouseActionsHook.setAnalysis(analysis);
    mouseActionsHook.setSelectJob(selectJob);
    mouseActionsHook.setGraphInfo(graphInfo);
    mouseActionsHook.setGraphModel(graphModel);
  }

  @Override
  protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor pmonitor) {
    L.debug("cross mainframe graph - computeResults");

    // The whole job counts as 100 units, all marked done at the end whatever the procedures
    // return.
    SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
    monitor.setTaskName(Messages.getString(CrossMainframeGraphAnalysisJob.class, "collectingData.taskName"));

    // get the transactions involving input projects as callers / callees (depending of direction)
    Boolean isBackward = (Boolean) analysis.getContextValue(IS_BACKWARD);
    List<ProjectInfo> startPrjs = analysis.getContextListValue(STARTING_PROJECTS);

    // what we need is the list of transactions for each start project,
    // and the (names of the) transactions involved in any way, as callers or callees
    List<ProjectInfo> allPrjs = analysis.getContextListValue("input_list"); // filtered in filterInputs and sent to dialog
    // Both maps are registered empty and filled afterwards.
    Map<ProjectInfo, String[][]> startMap = new HashMap<ProjectInfo, String[][]>();
    analysis.addContextValue(START_PRJS_TRAN_RESULTS, startMap);
    Map<ProjectInfo, String[][]> endMap = new HashMap<ProjectInfo, String[][]>();
    analysis.addContextValue(END_PRJS_TRAN_RESULTS, endMap);

    // Forward runs the first name per start project and the selective name per other project;
    // backward swaps which name goes in which role.
    String firstProcName = isBackward ? "EZViewer_MappedTransaction" : "EZViewer_UsedTransaction";
    String secondProcName = isBackward ? "EZViewer_UsedTransaction_Selective" : "EZViewer_MappedTransaction_Selective";
    Set<String> trNames = new HashSet<String>();

    for (ProjectInfo prjInfo : startPrjs) {
      // The first column of each row is a transaction name; a project whose result is null or
      // empty gets no entry in startMap.
      String[][] results = Utils.runProc(firstProcName, null, null, prjInfo.getName());
      if (results != null && results.length > 0) {
        for (String[] trResults : results) {
          trNames.add(trResults[0]);
        }
        startMap.put(prjInfo, results);
      }
    }

    // Second pass, only when some names were found. Example: start A, input list A, B, C; A
    // returns rows for T1 and T2, so B and C are each queried with {T1, T2} as String parameters.
    if (!trNames.isEmpty())
      for (ProjectInfo prjInfo : allPrjs) {
        // Start projects and projects flagged isEclipse are never queried here; only non-empty
        // results are kept.
        if (!startPrjs.contains(prjInfo) && !prjInfo.isEclipse()) {
          String[][] results = Utils.runProc(secondProcName, trNames, EZSourceDataType.String, prjInfo.getName());
          if (results != null && results.length > 0) {
            endMap.put(prjInfo, results);
          }
        }
      }

    monitor.setWorkRemaining(0);
  }

  @Override
  protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result) {
    // Half of the 100 units go to the superclass layout step; the rest are marked done after
    // filtering.
    SubMonitor pmonitor = SubMonitor.convert(monitor, 100);

    monitor.setTaskName(Messages.getString(CrossMainframeGraphAnalysisJob.class, "dolayout.taskName"));

    IStatus statusResult = super.finalTSGraphOperations(pmonitor.newChild(50), result);
    // filtering specific for this kind of graph
    if (gfi != null) {
      // Project and transaction nodes become filterable types.
      gfi.registerFilterType(MainframeProjectNode.class);
      gfi.registerFilterType(TransactionNode.class);
      // Gathers the nodes of every set in the structure view map; the HashSet drops a node found
      // in more than one set.
      Collection<TSGraphMember> allNodes = new HashSet<TSGraphMember>();
      Collection<Set<TSENode>> nodesSetsList = graphModel.getOutForStructView().values();
      for (Set<TSENode> nodesSet : nodesSetsList)
        allNodes.addAll(nodesSet);
      gfi.initFilters(graphManager, graphModel.getGraph(), canvas, (TSEOverviewComponent) graphInfo.getOverviewComponent(), allNodes);
    }

    pmonitor.setWorkRemaining(0);

    return statusResult;
  }

  @Override
  public void makeGraphActions() {
    super.makeGraphActions();
    createEdgesActions();
    createIconActions();
  }

  @Override
  public List getMenuItems() {
    List menus = super.getMenuItems();
    // adding edges related actions

    contributeEdgesEntries(menus);
    contributeIconEntries(menus);

    return menus;
  }

  @Override
  public List getToolBarItems() {
    List defaultTools = super.getToolBarItems();

    // Toolbar order: edge entries, icon entries, a separator, then the default tools. Menus
    // instead append the entries after the defaults.
    List toolbars = new ArrayList();
    contributeEdgesEntries(toolbars);
    contributeIconEntries(toolbars);
    toolbars.add(new Separator());

    toolbars.addAll(defaultTools);
    return toolbars;
  }

  @Override
  public void changeActionsState(boolean state) {
    super.changeActionsState(state);
    changeEdgesActionsState();
    changeIconsActionsState(state);
  }

  /**
   * Sets up specific filters for this graph
   * 
   * @param gfi
   */
  private void addFilters(GraphFilterInfo gfi) {
  }

  /**
   * Graph info adapter for this graph
   */
  class CrossGraphInfo extends GraphInfoAdapter {
    /**
     * Set from initGraphDetails through setGraphFilterInfo, and passed to the legend so its
     * entries can drive the filters.
     */
    GraphFilterInfo gfi = null;
    String tabName;

    public CrossGraphInfo(EZEntityID id) {
      super(id);
    }

    @Override
    public Image getImage() {
      // The image is created once and cached in the inherited field.
      if (image == null) {
        image = Activator.getImageDescriptor("icons/programcall.png").createImage(); //$NON-NLS-1$
      }
      return image;
    }

    @Override
    public String getText() {
      return getText(true);
    }

    @Override
    public String getText(boolean truncate) {
      // Builds the tab label from the start projects, then the other input projects, picking
      // backward or forward message keys. With truncate, at most three names are listed per group
      // and the rest shown as a count.
      StringBuilder inputSb = new StringBuilder();
      Boolean isBack = (Boolean) CrossMainframeGraphAnalysisJob.this.analysis.getContextValue(IS_BACKWARD);
      String text = "";
      int nr = 0;

      List<ProjectInfo> inputPrjs = CrossMainframeGraphAnalysisJob.this.analysis.getContextListValue(STARTING_PROJECTS);
      int idx = 0;
      int inptsSize = inputPrjs.size();
      boolean cut = false;
      for (ProjectInfo pi : inputPrjs) {
        // Example: five start projects P1..P5, so on P4 idx is 3, nr = 5 - 3 = 2, and the label
        // lists "P1, P2, P3" with the count 2.
        if (truncate && idx >= 3) {
          nr = inptsSize - idx;
          cut = true;
          break;
        }

        if (idx > 0)
          inputSb.append(", ");
        inputSb.append(pi.getName());
        idx++;
      }

      boolean endPrjsListCut = false;
      StringBuilder endSb = new StringBuilder();
      int endnr = 0;
      // The other projects are only listed when the start list was not cut.
      if (!cut) {
        List<ProjectInfo> endPrjs = CrossMainframeGraphAnalysisJob.this.analysis.getContextListValue("input_list");
        idx = 0;
        // Counts input projects that are not start projects. Example: 6 inputs and 1 start give
        // endSize 5; after three names idx is 3, so endnr is 2.
        int endSize = endPrjs.size() - inptsSize;
        for (ProjectInfo pi : endPrjs) {
          if (inputPrjs.contains(pi))
            continue;
          if (truncate && idx >= 3) {
            endPrjsListCut = true;
            endnr = endSize - idx;
            break;
          }

          if (idx > 0)
            endSb.append(", ");
          endSb.append(pi.getName());
          idx++;
        }
      }

      if (isBack) {
        if (!cut) {
          if (!endPrjsListCut)
            text = Messages.getString(CrossMainframeGraphAnalysisJob.class, "bw.tab.label", new String[] { inputSb.toString(), endSb.toString() });
          else
            // more than 3 end projects
            text = Messages.getString(CrossMainframeGraphAnalysisJob.class, "bw.last.more.tab.label",
                new String[] { inputSb.toString(), endSb.toString(), String.valueOf(endnr) });
        } else
          // more than 3 input
          text = Messages.getString(CrossMainframeGraphAnalysisJob.class, "bw.input.more.tab.label",
              new String[] { inputSb.toString(), String.valueOf(nr) });
      } else if (!cut) {
        if (!endPrjsListCut)
          text = Messages.getString(CrossMainframeGraphAnalysisJob.class, "fw.tab.label", new String[] { inputSb.toString(), endSb.toString() });
        else
          text = Messages.getString(CrossMainframeGraphAnalysisJob.class, "fw.last.more.tab.label",
              new String[] { inputSb.toString(), endSb.toString(), String.valueOf(endnr) });
      } else
        // more than 3 input
        text = Messages.getString(CrossMainframeGraphAnalysisJob.class, "fw.input.more.tab.label",
            new String[] { inputSb.toString(), String.valueOf(nr) });

      return text;
    }

    @Override
    public String getTooltip() {
      // The tooltip is the same text without truncation.
      return getText(false);
    }

    @Override
    public ISelectionListener getSelectionListener() {
      return null;
    }

    @Override
    public ComponentBuilderInterface getLegendControl() {
      return new ComponentBuilderInterface() {
        @Override
        public Composite buildComponent(Composite parent) {
          // The legend sits in a scrolled composite so it can scroll when the legend area is
          // smaller than the legend.
          ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);

          CrossMainframeGraphAnalysisJob.this.legend = new LegendPanel(sc, SWT.NONE);
          if (CrossMainframeGraphAnalysisJob.this.legend != null) {
            CrossMainframeGraphAnalysisJob.this.legend.setFilters(gfi);
          }
          Utils.setImageProvider(CrossMainframeGraphAnalysisJob.this.legend);

          int uiStyle = CrossMainframeGraphAnalysisJob.this.graphModel.getUIStyle();
          String legendImagePath = null;
          // style 2 uses the full legend images, other styles the color boxes
          if (uiStyle == 2) {
            legendImagePath = SharedResourcesNodeLegendInfo.PROJECT.getLegendImagePath();
          } else {
            legendImagePath = SharedResourcesNodeLegendInfo.PROJECT.getColorboxImagePath();
          }
          CrossMainframeGraphAnalysisJob.this.legend.placeLegendEntry(SharedResourcesNodeLegendInfo.PROJECT.getNodeTypeClass(), legendImagePath, SharedResourcesNodeLegendInfo.PROJECT.getLegendLabel());

          if (uiStyle == 2) {
            legendImagePath = CallgraphNodeLegendInfo.TRANSACTION.getLegendImagePath();
          } else {
            legendImagePath = CallgraphNodeLegendInfo.TRANSACTION.getColorboxImagePath();
          }
          CrossMainframeGraphAnalysisJob.this.legend.placeLegendEntry(CallgraphNodeLegendInfo.TRANSACTION.getNodeTypeClass(), legendImagePath, CallgraphNodeLegendInfo.TRANSACTION.getLegendLabel());

          // Edge entries use only image and label, with no node class.
          CrossMainframeGraphAnalysisJob.this.legend.placeLegendEntry(CrossEdgeLegendInfo.INVOKES.getLegendImagePath(), CrossEdgeLegendInfo.INVOKES.getLegendLabel());
          CrossMainframeGraphAnalysisJob.this.legend.placeLegendEntry(CrossEdgeLegendInfo.TRANSACTION_TO_MAPPED_PROGRAM.getLegendImagePath(), CrossEdgeLegendInfo.TRANSACTION_TO_MAPPED_PROGRAM.getLegendLabel());
          sc.setContent(CrossMainframeGraphAnalysisJob.this.legend);
          sc.setExpandHorizontal(true);
          sc.setExpandVertical(true);
          // Packing first gives the legend its natural size, which becomes the minimum size, so
          // scrollbars show below it.
          CrossMainframeGraphAnalysisJob.this.legend.pack();
          sc.setMinSize(CrossMainframeGraphAnalysisJob.this.legend.getSize());
          return sc;
        }

        @Override
        public int getPercent() {
          int legendW = CrossMainframeGraphAnalysisJob.this.legend.getSize().x;
          int x = CrossMainframeGraphAnalysisJob.this.legend.getParent().getParent().getSize().x;
          // Share of the grandparent's width left beside the legend, e.g. width 800 with legend
          // 200 gives 100 * 600 / 800 = 75.
          return 100 * (x - legendW) / x;
        }
      };
    }

    @Override
    public boolean hasLegend() {
      return true;
    }

    @Override
    public void setGraphFilterInfo(GraphFilterInfo gfi) {
      this.gfi = gfi;
    }

    @Override
    public GraphFilterInfo getGraphFilterInfo() {
      return gfi;
    }
  }
}
