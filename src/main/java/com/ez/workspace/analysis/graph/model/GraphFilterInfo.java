package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.TSECanvas;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The node type filters of a graph: the nodes of a registered type can be hidden and shown again.
 */
public class GraphFilterInfo {
	private final Set<Class<?>> filterTypes = new LinkedHashSet<Class<?>>();
	private final Map<Class<?>, List<TSENode>> nodesByType = new HashMap<Class<?>, List<TSENode>>();
	private TSEGraph graph;

	public void registerFilterType(Class<?> nodeType) {
		filterTypes.add(nodeType);
	}

	/**
	 * Keeps the given nodes of the registered types by their "class_name" attribute.
	 */
	public void initFilters(TSEGraphManager manager, TSEGraph graph, TSECanvas canvas, TSEOverviewComponent overview, Collection<TSGraphMember> nodes) {
		this.graph = graph;
		nodesByType.clear();
		for (TSGraphMember node : nodes) {
			Object type = node.getAttributeValue("class_name");
			if (filterTypes.contains(type))
				nodesByType.computeIfAbsent((Class<?>) type, t -> new ArrayList<TSENode>()).add((TSENode) node);
		}
	}

	/**
	 * Moves the nodes of that type into the graph's hidden part, or back.
	 */
	public void setVisible(Class<?> nodeType, boolean visible) {
		List<TSENode> nodes = nodesByType.get(nodeType);
		if (nodes == null)
			return;
		List<TSENode> from = visible ? graph.hideOrHideFromGraph.nodes() : graph.nodes();
		List<TSENode> to = visible ? graph.nodes() : graph.hideOrHideFromGraph.nodes();
		for (TSENode node : nodes) {
			if (from.remove(node))
				to.add(node);
		}
	}
}
