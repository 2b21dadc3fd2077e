package com.ez.workspace.analysis.graph.gui;

import org.eclipse.swt.widgets.Composite;

/**
 * Builds a part of a graph's view, such as its legend.
 */
public interface ComponentBuilderInterface {
	Composite buildComponent(Composite parent);

	/**
	 * @return the share, in percent, of the view's width left to the graph beside this part
	 */
	int getPercent();
}
