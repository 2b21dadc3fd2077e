/*
 * Shows a resizable dialog for picking one or more mainframe projects by name and a forward or
 * backward direction. Each list item's name is tied to its ProjectInfo through widget data, and
 * selection events turn the chosen names back into projects. The Select button is enabled only
 * while at least one project is selected. After the dialog closes, callers read getSelectedPrjs
 * and isBackward.
 */
package com.ez.graphs.viewer.cross;

import com.ez.graphs.internal.Messages;
import com.ez.mainframe.model.ProjectInfo;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MFProjectChooserDialog extends TrayDialog
{
    /**
     * General Use Constant
     */
    public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Example Corp\n5737-B16\n" + "\ufffd\ufffd Copyright Example Corp. 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private static final Logger L = LoggerFactory.getLogger(MFProjectChooserDialog.class);

    /**
     * Resolved once, when the class is loaded.
     */
    private static final String SELECT_LABEL = Messages.getString(MFProjectChooserDialog.class, "select.button");

    private static final int DIALOG_MIN_HEIGHT = 200;

    private static final int DIALOG_MIN_WIDTH = 300;

    /**
     * This is the SWT widget list, which is why the java.util list fields use the full name.
     */
    private List avList;

    /**
     * Null until the first non-empty selection, then replaced on each selection change.
     */
    private java.util.List<ProjectInfo> selPrjList;

    private java.util.List<ProjectInfo> availableProjects;

    private String title;
    
    /**
     * Defaults to forward and is updated by DirectionSelection while the dialog is open.
     */
    boolean isBackward = false;
    
    private Button backwardButton;

    private Button forwardButton;
    
    /**
     * Constructor
     * 
     * @param parentShell
     *            - the parent Shell.
     */
    public MFProjectChooserDialog(Shell parentShell, java.util.List<ProjectInfo> availableProjects, String title) 
    {
        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);
        this.availableProjects = availableProjects;
        this.title = title;
    }

    @Override
    protected void configureShell(Shell newShell)
    {
        super.configureShell(newShell);
        // The dialog cannot be shrunk below 300 by 200 pixels.
        newShell.setMinimumSize(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT);
        newShell.setText(title);
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        // The base area is set to fill the dialog, with a 300-pixel height hint.
        Composite area = (Composite) super.createDialogArea(parent);
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        data.heightHint = 300;
        area.setLayoutData(data);

        GridLayout gl = (GridLayout) area.getLayout();
        area.setLayout(gl);

        // label for the projects list
        Label prjLbl = new Label(area, SWT.NONE);
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.grabExcessHorizontalSpace = true;
        prjLbl.setLayoutData(data);
        prjLbl.setText(Messages.getString(MFProjectChooserDialog.class, "chooseProjects.dialog.label"));

        // MULTI lets several projects be selected at once.
        avList = new List(area, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = SWT.FILL;
        data.grabExcessVerticalSpace = true;
        avList.setLayoutData(data);

        ProjectSelectionListener selectionListener = new ProjectSelectionListener();
        avList.addSelectionListener(selectionListener);
        fillProjectsList();
        createDirectionGroup(area);
        return area;
    }

    private void fillProjectsList()
    {
    	// With no projects the list stays empty, so nothing can be selected and Select stays
    	// disabled.
    	if (availableProjects == null || availableProjects.size()<=0)
    	        return;
        
        // fill the list with the project names, each name keeps its project as data
    	  java.util.List<String> names = new ArrayList<String>();
          for (ProjectInfo pi : availableProjects)
          {
              String prjName = pi.getName();
              names.add(prjName);
              // Data is keyed by name, so with two projects of the same name both items map to the
              // later project.
              avList.setData(prjName, pi);
          }

          avList.setItems(names.toArray(new String[0]));
    }

    private void createDirectionGroup(Composite parent)
    {
        Group settingsGroup = new Group(parent, parent.getStyle());
        DirectionSelection ds = new DirectionSelection();
        settingsGroup.setText(Messages.getString(MFProjectChooserDialog.class, "direction.group.txt"));
        GridData data = new GridData();
        data.grabExcessVerticalSpace = false;
        data.horizontalAlignment = SWT.FILL;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = SWT.BOTTOM;
        settingsGroup.setLayoutData(data);
        // The grid has three columns, and the two radio buttons fill the first two.
        GridLayout gl = new GridLayout(3, false);
        gl.horizontalSpacing = 20;
        settingsGroup.setLayout(gl);

        forwardButton = new Button(settingsGroup, SWT.RADIO);
        forwardButton.setText(Messages.getString(MFProjectChooserDialog.class, "forward.btn.txt"));
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = false;
        data.verticalAlignment = SWT.BOTTOM;
        data.minimumWidth = 80;

        forwardButton.setLayoutData(data);
        forwardButton.addSelectionListener(ds);
        // The radio states start from isBackward, so forward is checked by default.
        forwardButton.setSelection(!isBackward);

        backwardButton = new Button(settingsGroup, SWT.RADIO);
        backwardButton.setText(Messages.getString(MFProjectChooserDialog.class, "backward.btn.txt"));
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = SWT.BOTTOM;
        data.minimumWidth = 80;
        backwardButton.setLayoutData(data);
        backwardButton.addSelectionListener(ds);
        backwardButton.setSelection(isBackward);
    }
    
    
    
    
    protected void createButtonsForButtonBar(Composite parent)
    {
        // Select is the default button but starts disabled. ProjectSelectionListener enables it.
        Button select = createButton(parent, IDialogConstants.OK_ID, SELECT_LABEL, true);
        select.setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

    }

    @Override
    protected void okPressed()
    {
        // Keeps the base behaviour, closing the dialog with the OK return code. The selection has
        // already been stored by the listener.
        super.okPressed();
    }

    /**
     * Selection listener for project list
     */
    class ProjectSelectionListener extends SelectionAdapter
    {
        /**
         * Each selected name is looked up in the widget data and turned back into its ProjectInfo,
         * in the order returned by getSelection.
         */
        public void widgetSelected(SelectionEvent e)
        {
            // An empty selection disables Select until projects are selected again.
            String[] selPrjNameList = ((List) e.getSource()).getSelection();
            // An empty selection leaves selPrjList holding the previous choice, but with Select
            // disabled it cannot be confirmed.
            if (selPrjNameList == null || selPrjNameList.length <= 0)
            {
                getButton(IDialogConstants.OK_ID).setEnabled(false);
                return;
            }
            // project list allows multiple selection.
            selPrjList = new ArrayList<ProjectInfo>();
            for (int i = 0; i < selPrjNameList.length; i++)
            {
                selPrjList.add((ProjectInfo) avList.getData(selPrjNameList[i]));
            }
            getButton(IDialogConstants.OK_ID).setEnabled(true);

        }
    }
    
    /**
     * Selection listener for actions settings. 
     */
    class DirectionSelection extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            // Both radio buttons send an event, in an order that depends on the platform, so the
            // value follows the backward button's selection.
            isBackward = backwardButton.getSelection();
        }
    }
    
    /**
     * Get the selected projects list
     * @return the selected projects
     */
    public java.util.List<ProjectInfo> getSelectedPrjs()
    {
        // Null if no project was ever selected.
        return selPrjList;
    }

    public boolean isBackward()
    {
        return isBackward;
    }

    @Override
    public boolean isHelpAvailable()
    {
        // Hides the help button in the tray dialog.
        return false;
    }
    
    
}
