/*
 * Tests and shared helpers for the cross analysis over an in-memory HSQLDB repository.
 * loadRepository builds the schema and the transaction rows once. analysis wraps projects as
 * inputs, and launch queues answerChooser on the display before launching so that the project
 * chooser is answered on the UI thread, then waits for the job. The tests check input filtering,
 * the start projects and direction the chooser stores, job reuse between equal analyses, the
 * forward and backward results and edges, and the no-results node. CrossGraphViewTest uses the
 * same helpers and project constants.
 */
package com.ez.workspace.analysis.graph.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ez.cobol.callgraph.utils.CallgraphEdgeUtils;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.graphs.viewer.cross.CrossGraphExample;
import com.ez.graphs.viewer.cross.CrossMainframeGraphAnalysis;
import com.ez.graphs.viewer.cross.CrossMainframeGraphAnalysisJob;
import com.ez.graphs.viewer.cross.CrossMainframeGraphModel;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The analysis on a small in-memory repository: inputs, project chooser, launch and reuse, cross
 * links and the graph.
 */
public class CrossMainframeGraphAnalysisTest {
  /**
   * Project names match the rows inserted by loadRepository; the false flag is the same for all
   * three.
   */
  public static final ProjectInfo PAYROLL = new ProjectInfo("PAYROLL", false);
  public static final ProjectInfo BILLING = new ProjectInfo("BILLING", false);
  public static final ProjectInfo LEDGER = new ProjectInfo("LEDGER", false);
  /** An Eclipse project, never queried as an end project. */
  public static final ProjectInfo TOOLS = new ProjectInfo("TOOLS", true);
  /**
   * loaded keeps loadRepository to a single run even when both test classes call it; the method is
   * synchronized so that the check and the set happen together.
   */
  private static boolean loaded;
  /**
   * Dialog state read by answerChooser when the chooser opens, before it selects anything.
   */
  private static boolean selectEnabledAtOpen;
  private static boolean forwardAtOpen;

  @BeforeClass
  public static synchronized void loadRepository() throws Exception {
    if (loaded)
      return;
    loaded = true;
    // Sets the repository URL property to an in-memory HSQLDB database before any SQL runs through
    // Utils.getConnection.
    System.setProperty(Utils.REPOSITORY_URL, "jdbc:hsqldb:mem:crossTest");
    CrossGraphExample.runSql(Files.readString(Paths.get("src/main/resources/schema.sql")));
    // Rows are (project, transaction, program). PAYROLL uses TX01 and TX02, BILLING maps TX01,
    // LEDGER maps TX02 and TX09 (which no project uses), and TOOLS both uses and maps TX01. So the
    // cross links are PAYROLL to BILLING through TX01 and PAYROLL to LEDGER through TX02.
    CrossGraphExample.runSql("INSERT INTO UsedTransaction VALUES ('PAYROLL', 'TX01', 'PAYMAIN'), ('PAYROLL', 'TX02', 'PAYCALC'), ('TOOLS', 'TX01', 'TOOLPGM');"
        + "INSERT INTO MappedTransaction VALUES ('BILLING', 'TX01', 'BILLPGM'), ('LEDGER', 'TX02', 'LEDGPGM'), ('LEDGER', 'TX09', 'LEDGOLD'), ('TOOLS', 'TX01', 'TOOLPGM')");
  }

  /**
   * @return an analysis of those input projects
   */
  public static CrossMainframeGraphAnalysis analysis(ProjectInfo... inputs) {
    // Each project becomes an input named after it, with its project segment in the id, as the
    // example launcher builds it.
    CrossMainframeGraphAnalysis analysis = new CrossMainframeGraphAnalysis();
    List<Object> list = new ArrayList<Object>();
    for (ProjectInfo input : inputs)
      list.add(CrossGraphExample.projectInput(input));
    analysis.setInputs(list);
    return analysis;
  }

  /**
   * Launches the analysis, answering its project chooser with the start projects at those items and
   * the direction; waits for the job.
   * 
   * @return the job, or null when cancelled
   */
  public static CrossMainframeGraphAnalysisJob launch(CrossMainframeGraphAnalysis analysis, String pressed, boolean backward, int... items) throws InterruptedException {
    // The answer is queued before launch so that it waits on the display until the chooser is
    // shown.
    answerChooser(pressed, backward, items);
    CrossMainframeGraphAnalysisJob job = (CrossMainframeGraphAnalysisJob) analysis.launch();
    // A null job means the chooser was cancelled, so there is nothing to join.
    if (job != null)
      job.join();
    return job;
  }

  /**
   * @return the edges of the graph as "source>target", with "*" when coloured as a
   *         transaction-to-mapped-program edge
   */
  public static Set<String> edges(TSDGraph graph) {
    // A TreeSet sorts the entries and merges duplicates; the colour is compared by identity with
    // the edge constant. E.g. a TX01 to BILLING edge with that colour gives "TX01>BILLING*".
    Set<String> edges = new TreeSet<String>();
    for (TSEEdge edge : graph.edges())
      edges.add(edge.getSourceNode().getName() + ">" + edge.getTargetNode().getName()
          + (edge.getAttributeValue("Color") == CallgraphEdgeUtils.EDGE_TRANSACTION_TO_MAPPED_PROGRAM ? "*" : ""));
    return edges;
  }

  /**
   * Walks depth-first in child order: a child comes before its own descendants, and a matching
   * Composite is both listed and searched.
   */
  public static <T extends Control> List<T> find(Composite parent, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Control child : parent.getChildren()) {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Composite)
        found.addAll(find((Composite) child, type));
    }
    return found;
  }

  /**
   * Returns the first button in that depth-first order whose text matches; throws AssertionError
   * when none does.
   */
  public static Button button(Composite parent, String text) {
    for (Button button : find(parent, Button.class))
      if (text.equals(button.getText()))
        return button;
    throw new AssertionError("no button " + text);
  }

  /**
   * Answers the project chooser once it opens: selects the items and the direction, then presses
   * the button.
   */
  private static void answerChooser(final String pressed, final boolean backward, final int... items) {
    final Display display = Display.getDefault();
    display.asyncExec(() -> {
      Shell[] shells = display.getShells();
      // The newest shell is taken to be the chooser dialog.
      Shell dialog = shells[shells.length - 1];
      Button select = button(dialog, "Select");
      // Read before any change, so the tests see the opening state: Select disabled and Forward
      // on.
      selectEnabledAtOpen = select.getEnabled();
      forwardAtOpen = button(dialog, "Forward").getSelection();
      org.eclipse.swt.widgets.List list = find(dialog, org.eclipse.swt.widgets.List.class).get(0);
      // In SWT, selecting from code sends no event, so the Selection listeners are called by hand
      // after each change.
      list.select(items);
      list.notifyListeners(SWT.Selection, new Event());
      // Setting a radio button from code does not clear its sibling, so both buttons are set
      // explicitly before notifying.
      if (backward) {
        button(dialog, "Forward").setSelection(false);
        button(dialog, "Backward").setSelection(true);
        button(dialog, "Backward").notifyListeners(SWT.Selection, new Event());
        // the deselected radio button may report last
        button(dialog, "Forward").notifyListeners(SWT.Selection, new Event());
      }
      // Presses the given button, Select or Cancel, by sending its Selection event.
      button(dialog, pressed).notifyListeners(SWT.Selection, new Event());
    });
  }

  @Test
  public void setInputsKeepsOnlyProjectsAndWarnsWithoutAny() {
    CrossMainframeGraphAnalysis analysis = new CrossMainframeGraphAnalysis();
    // The EZObjectType in the middle is dropped; input_list keeps PAYROLL and BILLING in their
    // order.
    analysis.setInputs(Arrays.asList(CrossGraphExample.projectInput(PAYROLL), new EZObjectType(), CrossGraphExample.projectInput(BILLING)));
    assertEquals(Arrays.asList(PAYROLL, BILLING), analysis.getContextListValue("input_list"));

    CrossMainframeGraphAnalysis none = new CrossMainframeGraphAnalysis();
    none.setInputs(Arrays.asList(new EZObjectType()));
    // With no project input at all, input_list is left unset and reads as null, not as an empty
    // list.
    assertNull(none.getContextValue("input_list"));
  }

  @Test
  public void chooserStoresStartAndDirectionOrCancels() throws Exception {
    loadRepository();
    CrossMainframeGraphAnalysis analysis = analysis(PAYROLL, BILLING, LEDGER);
    // Backward from items 1 and 2, that is BILLING and LEDGER.
    assertTrue(launch(analysis, "Select", true, 1, 2).getResult().isOK());
    assertFalse(selectEnabledAtOpen);
    assertTrue(forwardAtOpen);
    assertEquals(Arrays.asList(BILLING, LEDGER), analysis.getContextListValue("START"));
    assertEquals(Boolean.TRUE, analysis.getContextValue("IsBackward"));

    CrossMainframeGraphAnalysis cancelled = analysis(PAYROLL, BILLING);
    // Cancel gives no job and leaves START unset.
    assertNull(launch(cancelled, "Cancel", false, 0));
    assertNull(cancelled.getContextValue("START"));
  }

  @Test
  public void equalAnalysesShareOneJob() throws Exception {
    loadRepository();
    // Same inputs, start item and direction give the job that EZWorkspace already keeps for the
    // equal id. Changing the direction, the start items or the inputs gives a different job.
    CrossMainframeGraphAnalysisJob first = launch(analysis(PAYROLL, BILLING, LEDGER), "Select", false, 0);
    assertSame(first, launch(analysis(PAYROLL, BILLING, LEDGER), "Select", false, 0));
    assertNotSame(first, launch(analysis(PAYROLL, BILLING, LEDGER), "Select", true, 0));
    assertNotSame(first, launch(analysis(PAYROLL, BILLING, LEDGER), "Select", false, 0, 1));
    assertNotSame(first, launch(analysis(PAYROLL, BILLING), "Select", false, 0));
  }

  /**
   * @return the analysis's results under key, as project name to sorted "transaction:program" rows
   */
  @SuppressWarnings("unchecked")
  private static String results(CrossMainframeGraphAnalysis analysis, String key) {
    // A TreeMap by project name and sorted rows make the string independent of query order; e.g.
    // LEDGER's rows {TX09, LEDGOLD} and {TX02, LEDGPGM} print as [TX02:LEDGPGM, TX09:LEDGOLD].
    Map<String, List<String>> results = new TreeMap<String, List<String>>();
    for (Map.Entry<ProjectInfo, String[][]> entry : ((Map<ProjectInfo, String[][]>) analysis.getContextValue(key)).entrySet()) {
      List<String> rows = new ArrayList<String>();
      for (String[] row : entry.getValue())
        rows.add(String.join(":", row));
      rows.sort(null);
      results.put(entry.getKey().getName(), rows);
    }
    return results.toString();
  }

  @Test
  public void forwardLinksUsedTransactionsToTheProjectsTheyAreMappedIn() throws Exception {
    loadRepository();
    CrossMainframeGraphAnalysis analysis = analysis(PAYROLL, BILLING, LEDGER, TOOLS);
    // Forward from item 0, PAYROLL, with TOOLS also among the inputs.
    CrossMainframeGraphAnalysisJob job = launch(analysis, "Select", false, 0);
    assertEquals("{PAYROLL=[TX01:PAYMAIN, TX02:PAYCALC]}", results(analysis, CrossMainframeGraphAnalysisJob.START_PRJS_TRAN_RESULTS));
    // End results hold only the rows matching PAYROLL's transactions: TX09 is absent, and TOOLS is
    // absent even though it maps TX01.
    assertEquals("{BILLING=[TX01:BILLPGM], LEDGER=[TX02:LEDGPGM]}", results(analysis, CrossMainframeGraphAnalysisJob.END_PRJS_TRAN_RESULTS));

    CrossMainframeGraphModel model = (CrossMainframeGraphModel) job.graphModel;
    // Each start project points to the transactions it uses, and each transaction points to the
    // project that maps it; only the latter kind is starred.
    assertEquals("[PAYROLL>TX01, PAYROLL>TX02, TX01>BILLING*, TX02>LEDGER*]", edges(model.getGraph()).toString());
    Map<String, Set<TSENode>> inventory = model.getOutForStructView();
    // Three project nodes, PAYROLL, BILLING and LEDGER, so TOOLS gets no node; and two transaction
    // nodes, TX01 and TX02.
    assertEquals(3, inventory.get("Project").size());
    assertEquals(2, inventory.get("Transaction").size());
    for (TSENode node : inventory.get("Project")) {
      // Only the start project PAYROLL carries the input marker and blue text, and every project
      // node maps back to the input of its name.
      boolean input = node.getName().equals("PAYROLL");
      assertEquals(input, node.hasAttribute("node is input for callgraph"));
      assertEquals(input, node.getAttributeValue("Text_Color") == TSEColor.blue);
      assertEquals(node.getName(), model.getApplicableInputType(node).getName());
    }
  }

  @Test
  public void backwardLinksMappedTransactionsToTheProjectsThatUseThem() throws Exception {
    loadRepository();
    CrossMainframeGraphAnalysis analysis = analysis(PAYROLL, BILLING, LEDGER, TOOLS);
    // Backward from BILLING and LEDGER: start results hold all of their mapped rows, TX09
    // included, and the end results are PAYROLL's used rows.
    CrossMainframeGraphAnalysisJob job = launch(analysis, "Select", true, 1, 2);
    assertEquals("{BILLING=[TX01:BILLPGM], LEDGER=[TX02:LEDGPGM, TX09:LEDGOLD]}", results(analysis, CrossMainframeGraphAnalysisJob.START_PRJS_TRAN_RESULTS));
    assertEquals("{PAYROLL=[TX01:PAYMAIN, TX02:PAYCALC]}", results(analysis, CrossMainframeGraphAnalysisJob.END_PRJS_TRAN_RESULTS));
    // The edges are the same as in the forward case and still run from the using project to the
    // mapping project.
    assertEquals("[PAYROLL>TX01, PAYROLL>TX02, TX01>BILLING*, TX02>LEDGER*]", edges(job.graphModel.getGraph()).toString());
  }

  @Test
  public void noCrossLinkGivesTheNoResultsNode() throws Exception {
    loadRepository();
    CrossMainframeGraphAnalysis analysis = analysis(PAYROLL, BILLING);
    // Backward from PAYROLL, which maps no transaction, so no project links to it: the end results
    // are empty and the graph holds only the no-results node, with no edges.
    CrossMainframeGraphAnalysisJob job = launch(analysis, "Select", true, 0);
    assertEquals("{}", results(analysis, CrossMainframeGraphAnalysisJob.END_PRJS_TRAN_RESULTS));
    List<TSENode> nodes = job.graphModel.getGraph().nodes();
    assertEquals(1, nodes.size());
    assertEquals(AbstractAnalysisGraphModel.NO_RESULTS_NODE_LABEL, nodes.get(0).getName());
    assertTrue(job.graphModel.getGraph().edges().isEmpty());
  }
}
