/*
 * Stand-alone launcher that does the host workbench's part around the cross graph. main runs the
 * .sql arguments through runSql and turns the others into project inputs through projectInput. It
 * then launches a CrossMainframeGraphAnalysis and waits for its job. Last, it lays out the job's
 * view, tool bar and Graph menu in a shell and runs the SWT event loop until the shell closes. The
 * tests also call runSql and projectInput to load their repository and build inputs.
 */
package com.ez.graphs.viewer.cross;

import com.ez.cobol.callgraph.utils.Utils;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Plays the host workbench: runs the given .sql files into the repository, starts the analysis on
 * the other arguments (project names) and shows the graph's view in a shell.
 */
public class CrossGraphExample {

  public static void main(String[] args) throws Exception {
    Display display = Display.getDefault();
    List<EZSourceProjectInputType> inputs = new ArrayList<EZSourceProjectInputType>();
    // Every .sql file runs inside this loop, before the launch, wherever it stands among the
    // arguments; e.g. "PAYROLL data.sql BILLING" loads data.sql and gives the two inputs PAYROLL
    // and BILLING.
    for (String arg : args) {
      if (arg.endsWith(".sql"))
        runSql(Files.readString(Paths.get(arg)));
      else
        inputs.add(projectInput(new ProjectInfo(arg, false)));
    }
    CrossMainframeGraphAnalysis analysis = new CrossMainframeGraphAnalysis();
    analysis.setInputs(inputs);
    // launch can return null, as for a cancelled project chooser in the tests; main then ends
    // without opening a shell.
    GraphAnalysisJob job = (GraphAnalysisJob) analysis.launch();
    if (job == null)
      return;
    // join blocks until the job has run, so the graph info, components and items read below come
    // from the finished job.
    job.join();

    Shell shell = new Shell(display);
    shell.setText(job.getGraphInfo().getText());
    shell.setImage(job.getGraphInfo().getImage());
    shell.setLayout(new GridLayout());
    shell.setSize(900, 600);
    // the tool bar's own parent, which the tool bar manager packs
    Composite top = new Composite(shell, SWT.NONE);
    top.setLayout(new FillLayout());
    ToolBar toolBar = new ToolBar(top, SWT.FLAT);
    // The view grabs all spare space of the grid layout, while the tool bar row keeps its own
    // packed height.
    Composite view = new Composite(shell, SWT.NONE);
    view.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    job.buildComponents(view);
    ToolBarManager tools = new ToolBarManager(toolBar);
    fill(tools, job.getToolBarItems());
    // update(true) makes the manager create the tool items now, before the shell opens.
    tools.update(true);
    MenuManager menuBar = new MenuManager();
    MenuManager graphMenu = new MenuManager("Graph");
    menuBar.add(graphMenu);
    fill(graphMenu, job.getMenuItems());
    // The menu bar holds a single Graph menu that carries the job's menu items.
    shell.setMenuBar(menuBar.createMenuBar(shell));
    shell.open();
    // Standard SWT loop: dispatch events while any are queued, otherwise sleep until the next one,
    // until the shell is disposed.
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch())
        display.sleep();
    }
    display.dispose();
  }

  /**
   * Runs the statements of an SQL text, separated by semicolons, on the repository.
   */
  public static void runSql(String sql) throws SQLException {
    // The text is split at every semicolon and blank pieces are skipped, such as the one after a
    // trailing semicolon; e.g. "A; B;" runs "A" and " B". The first statement that fails throws
    // and stops the rest, and both resources still close.
    try (Connection con = Utils.getConnection(); Statement st = con.createStatement()) {
      for (String statement : sql.split(";"))
        if (!statement.isBlank())
          st.execute(statement);
    }
  }

  /**
   * Builds the input the analysis reads: named after the project, with an id that gets the
   * project's segment, so equal projects give equal ids.
   */
  public static EZSourceProjectInputType projectInput(ProjectInfo project) {
    EZSourceProjectInputType input = new EZSourceProjectInputType();
    input.setName(project.getName());
    EZEntityID id = new EZEntityID();
    id.addSegment(new EZSourceProjectIDSg(project));
    input.setEntID(id);
    return input;
  }

  /**
   * Actions are added as actions and every other item is cast to IContributionItem, so an item of
   * any other type throws ClassCastException.
   */
  private static void fill(IContributionManager manager, List<?> items) {
    for (Object item : items) {
      if (item instanceof IAction)
        manager.add((IAction) item);
      else
        manager.add((IContributionItem) item);
    }
  }
}
