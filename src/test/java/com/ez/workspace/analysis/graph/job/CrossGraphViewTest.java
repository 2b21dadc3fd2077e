/*
 * UI tests of the cross graph once loaded. Each test launches the analysis through the static
 * helpers of CrossMainframeGraphAnalysisTest, most often backward from BILLING and LEDGER with
 * PAYROLL as the third input. show builds the job's components in a new shell and flushes the
 * event queue. The tests then check the tab text and tooltip, the canvas beside the legend, the
 * legend check boxes, the tool bar and menu actions and the CSV export. The repository is loaded
 * through the other class's one-time setup, and closeShell disposes whatever shell a test opened.
 */
package com.ez.workspace.analysis.graph.job;

import static com.ez.workspace.analysis.graph.job.CrossMainframeGraphAnalysisTest.BILLING;
import static com.ez.workspace.analysis.graph.job.CrossMainframeGraphAnalysisTest.LEDGER;
import static com.ez.workspace.analysis.graph.job.CrossMainframeGraphAnalysisTest.PAYROLL;
import static com.ez.workspace.analysis.graph.job.CrossMainframeGraphAnalysisTest.analysis;
import static com.ez.workspace.analysis.graph.job.CrossMainframeGraphAnalysisTest.find;
import static com.ez.workspace.analysis.graph.job.CrossMainframeGraphAnalysisTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ez.graphs.viewer.cross.CrossMainframeGraphAnalysisJob;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The graph's view once loaded: tab, canvas and legend, filters, actions and export.
 */
public class CrossGraphViewTest {
  /**
   * Set only by show; tests that never call show leave it null, which closeShell allows.
   */
  private Shell shell;
  private Composite view;

  @BeforeClass
  public static void loadRepository() throws Exception {
    // Reuses the other class's setup, whose loaded flag makes the load happen once even when both
    // classes run.
    CrossMainframeGraphAnalysisTest.loadRepository();
  }

  @After
  public void closeShell() {
    if (shell != null)
      shell.dispose();
  }

  /** Backward from BILLING and LEDGER, shown in a shell. */
  private CrossMainframeGraphAnalysisJob show() throws Exception {
    // Items 1 and 2 are BILLING and LEDGER, chosen as start projects with the backward direction.
    CrossMainframeGraphAnalysisJob job = launch(analysis(PAYROLL, BILLING, LEDGER), "Select", true, 1, 2);
    shell = new Shell(Display.getDefault());
    shell.setLayout(new FillLayout());
    shell.setSize(800, 400);
    view = new Composite(shell, SWT.NONE);
    job.buildComponents(view);
    shell.open();
    // Dispatches every pending event so layout has run before the tests measure widgets; the loop
    // stops as soon as the queue is empty.
    while (Display.getDefault().readAndDispatch())
      ;
    return job;
  }

  /**
   * Returns the first IAction whose text matches, skipping separators and other items; throws
   * AssertionError when none matches.
   */
  private static IAction action(List<?> items, String text) {
    for (Object item : items)
      if (item instanceof IAction && text.equals(((IAction) item).getText()))
        return (IAction) item;
    throw new AssertionError("no action " + text);
  }

  @Test
  public void tabTextNamesStartAndEndProjectsByDirection() throws Exception {
    CrossMainframeGraphAnalysisJob job = launch(analysis(PAYROLL, BILLING, LEDGER), "Select", true, 1, 2);
    // Backward puts the start projects after "to" and the other input, PAYROLL, after "from".
    assertEquals("Cross calls to BILLING, LEDGER from PAYROLL", job.getGraphInfo().getText());
    assertNotNull(job.getGraphInfo().getImage());
    // The image is the same object on each call.
    assertSame(job.getGraphInfo().getImage(), job.getGraphInfo().getImage());

    // Five inputs named P1 to P5 show how long project lists are shortened.
    ProjectInfo[] five = new ProjectInfo[5];
    for (int i = 0; i < five.length; i++)
      five[i] = new ProjectInfo("P" + (i + 1), false);
    // Forward from P1 to P4 ending at P5: the text lists three start projects and counts the
    // fourth as "1 more", while the tooltip lists all of them.
    job = launch(analysis(five), "Select", false, 0, 1, 2, 3);
    assertEquals("Cross calls from P1, P2, P3 and 1 more", job.getGraphInfo().getText());
    assertEquals("Cross calls from P1, P2, P3, P4 to P5", job.getGraphInfo().getTooltip());
    // Forward from P1 alone: the four end projects P2 to P5 are cut the same way in the text and
    // listed whole in the tooltip.
    job = launch(analysis(five), "Select", false, 0);
    assertEquals("Cross calls from P1 to P2, P3, P4 and 1 more", job.getGraphInfo().getText());
    assertEquals("Cross calls from P1 to P2, P3, P4, P5", job.getGraphInfo().getTooltip());
  }

  @Test
  public void viewShowsCanvasBesideLegend() throws Exception {
    CrossMainframeGraphAnalysisJob job = show();
    // The canvas's default tool is the EZMouseTool that hands mouse actions to the hook.
    assertTrue(job.canvas.getToolManager().getDefaultTool() instanceof EZMouseTool);
    // The canvas must be the view's first child; the legend takes the rest of the width.
    Canvas area = (Canvas) view.getChildren()[0];
    // the legend keeps its packed width, up to the percent's rounding
    int legendWidth = view.getSize().x - area.getSize().x;
    int packed = job.legend.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    // The width is checked against the packed width plus one percent of the view and one pixel;
    // e.g. for a view 780 wide the legend may be between packed and packed + 7 + 1.
    assertTrue(legendWidth + " for " + packed, legendWidth >= packed && legendWidth <= packed + view.getSize().x / 100 + 1);

    // Empty labels are left out, so only the named entries count: two node types, then two edge
    // types, in legend order.
    List<String> labels = new ArrayList<String>();
    for (Label label : find(job.legend, Label.class))
      if (!label.getText().isEmpty())
        labels.add(label.getText());
    assertEquals("[Project, Transaction, Invokes, Transaction to mapped program]", labels.toString());
  }

  @Test
  public void legendCheckBoxHidesAndShowsANodeType() throws Exception {
    CrossMainframeGraphAnalysisJob job = show();
    TSEGraph graph = job.graphModel.getGraph();
    // The second check box is the Transaction one, matching the label order checked in the
    // previous test.
    Button transactions = find(job.legend, Button.class).get(1);
    transactions.setSelection(false);
    transactions.notifyListeners(SWT.Selection, new Event());
    // Unchecking moves the two transaction nodes into hideOrHideFromGraph and leaves the three
    // project nodes in the graph.
    assertEquals(3, graph.nodes().size());
    assertEquals(2, graph.hideOrHideFromGraph.nodes().size());

    // restyling reaches the hidden nodes too
    action(job.getMenuItems(), "Show Images").setChecked(false);
    action(job.getMenuItems(), "Show Images").run();
    // With Show Images off the style becomes "!svg", and with it on "svg", as the next test checks
    // for the visible nodes.
    assertEquals("!svg", graph.hideOrHideFromGraph.nodes().get(0).getAttributeValue("uiStyle"));

    transactions.setSelection(true);
    transactions.notifyListeners(SWT.Selection, new Event());
    // Checking the box again brings back the two hidden nodes: 3 + 2 = 5.
    assertEquals(5, graph.nodes().size());
  }

  @Test
  public void actionsSwitchImagesAndHideEdges() throws Exception {
    CrossMainframeGraphAnalysisJob job = show();
    List<?> tools = job.getToolBarItems();
    // Tool bar order: Hide Edges, Show Images, a separator, then a fourth item that is also the
    // first menu item.
    assertEquals(4, tools.size());
    assertSame(action(tools, "Hide Edges"), tools.get(0));
    assertSame(action(tools, "Show Images"), tools.get(1));
    assertTrue(tools.get(2) instanceof Separator);
    assertEquals(tools.get(3), job.getMenuItems().get(0));
    // The menu repeats the two actions right after that first item, in the same order.
    assertEquals(tools.subList(0, 2), job.getMenuItems().subList(1, 3));

    IAction images = action(tools, "Show Images");
    images.setChecked(false);
    images.run();
    // Turning images off sets the model's UI style to 1.
    assertEquals(1, job.graphModel.getUIStyle());
    images.setChecked(true);
    images.run();
    // With images back on every visible node gets the "svg" style; the start projects BILLING and
    // LEDGER have blue text and every other node black.
    for (TSENode node : job.graphModel.getGraph().nodes()) {
      assertEquals("svg", node.getAttributeValue("uiStyle"));
      boolean start = node.getName().equals("BILLING") || node.getName().equals("LEDGER");
      assertEquals(start ? TSEColor.blue : TSEColor.black, node.getAttributeValue("Text_Color"));
    }

    IAction hideEdges = action(tools, "Hide Edges");
    assertTrue(hideEdges.isEnabled());
    hideEdges.setChecked(true);
    hideEdges.run();
    // Checking Hide Edges removes all four edges; unchecking it brings them back.
    assertTrue(job.graphModel.getGraph().edges().isEmpty());
    hideEdges.setChecked(false);
    hideEdges.run();
    assertEquals(4, job.graphModel.getGraph().edges().size());
  }

  @Test
  public void exportWritesOneRowPerEdge() throws Exception {
    CrossMainframeGraphAnalysisJob job = show();
    // The lookup only asserts that the Export... action exists; the file is written by calling
    // exportGraph directly rather than running the action.
    action(job.getMenuItems(), "Export...");
    File file = File.createTempFile("cross", ".csv");
    file.deleteOnExit();
    job.exportGraph(file);
    List<String> rows = Files.readAllLines(file.toPath());
    // Rows are sorted before the comparison so the export's row order does not matter; each row is
    // the source and target of one edge, e.g. "TX01,BILLING".
    rows.sort(null);
    assertEquals("[PAYROLL,TX01, PAYROLL,TX02, TX01,BILLING, TX02,LEDGER]", rows.toString());
  }
}
