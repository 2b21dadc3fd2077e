// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graph.TSNode;

/**
 * Stand-in: a drawable node with a name and a tooltip text.
 */
public class TSENode extends TSNode {
	/** The graph the node was added to. */
	public final TSDGraph owner;
	private String name;
	private String tooltipText;

	public TSENode(TSDGraph owner) {
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTooltipText(String tooltipText) {
		this.tooltipText = tooltipText;
	}
}
