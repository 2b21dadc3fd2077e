/*
 * Lays out legend rows on a three-column grid: an image, a label, and either a check box for a
 * node type or a label stretched over two columns. Images come from the class loader given to
 * setImageProvider, which must be set before any entry is placed. The filters must be set before a
 * check box is clicked.
 */
package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.analysis.graph.model.GraphFilterInfo;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The legend of a graph: an image and a label a row; a node type's row has a check box that hides
 * or shows the nodes of that type.
 */
public class LegendPanel extends Composite {
	private GraphFilterInfo filters;
	private ClassLoader imageProvider;

	public LegendPanel(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(3, false));
	}

	public void setFilters(GraphFilterInfo filters) {
		this.filters = filters;
	}

	/**
	 * @param imageProvider where the legend's image paths are loaded from
	 */
	public void setImageProvider(ClassLoader imageProvider) {
		this.imageProvider = imageProvider;
	}

	public void placeLegendEntry(final Class<?> nodeClass, String imagePath, String label) {
		// The label spans one column, leaving the third for the check box.
		placeLegendEntry(imagePath, label, 1);
		final Button check = new Button(this, SWT.CHECK);
		// Starts checked because the node type is shown until the user unchecks it.
		check.setSelection(true);
		check.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				filters.setVisible(nodeClass, check.getSelection());
			}
		});
	}

	public void placeLegendEntry(String imagePath, String label) {
		// Spanning two columns fills the row, so the next entry starts on a new row.
		placeLegendEntry(imagePath, label, 2);
	}

	private void placeLegendEntry(String imagePath, String label, int labelColumns) {
		final Image image = ImageDescriptor.createFromURL(imageProvider.getResource(imagePath)).createImage();
		Label imageLabel = new Label(this, SWT.NONE);
		imageLabel.setImage(image);
		// The SWT image is freed along with its label.
		imageLabel.addDisposeListener(e -> image.dispose());
		Label textLabel = new Label(this, SWT.NONE);
		textLabel.setText(label);
		textLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, labelColumns, 1));
	}
}
