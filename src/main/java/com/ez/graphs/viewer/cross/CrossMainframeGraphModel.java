/*
 * Builds a graph that links mainframe projects to the transactions in the analysis results, and
 * gives each node an input object for starting further analyses. loadGraph first reads the
 * end-project results, creating or reusing one node per transaction name and one per project name,
 * and links them in a direction set by the backward flag. It then reads the start-project results
 * and adds input project nodes, which are linked only to transactions that already exist. Both
 * node caches and the legend inventory are reset at the start of each load. setNodeUI picks the
 * SVG or plain style, and updateDrawing applies it again to visible and hidden nodes.
 */
package com.ez.graphs.viewer.cross;

import com.ez.cobol.callgraph.CallgraphNodeLegendInfo;
import com.ez.cobol.callgraph.utils.CallgraphEdgeUtils;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.sharedresources.SharedResourcesNodeLegendInfo;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.gui.ExportAsCSV;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

import images.LoadSVGImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrossMainframeGraphModel extends AbstractAnalysisGraphModel {

	private static final Logger L = LoggerFactory.getLogger(CrossMainframeGraphModel.class);
	private CrossMainframeGraphAnalysis analysis;

	/**
	 * Keyed by transaction name only, so the same name under several projects shares one node,
	 * which collects one input per project.
	 */
	private Map<String, TSENode> transactionTSNodes = new HashMap<String, TSENode>();

	/**
	 * Keyed by project name; a project found in both the end and the start results reuses the node
	 * made first.
	 */
	private Map<String, TSENode> prjTSNodes = new HashMap<String, TSENode>();

	/**
	 * Constructor
	 * @param gm - {@link AnalysisGraphManager}
	 * @param a - {@link AbstractSharedAnalysis}
	 */
	public CrossMainframeGraphModel(AnalysisGraphManager gm, AbstractSharedAnalysis a) {
		graphManager = gm;
		analysis = (CrossMainframeGraphAnalysis) a;
		initialize();
	}

	/**
	 * Batik is started once, before any SVG image is loaded, and a first graph is created so that
	 * graph is never null before loadGraph runs.
	 */
	private void initialize() {
		if (!TSESVGImage.isBatikInitialized()) {
			TSESVGImage.initBatik();
		}

		graph = (TSEGraph) ((AnalysisGraphManager) graphManager).addGraph();

	}

	/**
	 * Runs at the start of every load, so nodes from an earlier graph are never reused from the
	 * caches or kept in the inventory.
	 */
	private void initGraph() {

		graph = (TSEGraph) ((AnalysisGraphManager) graphManager).addGraph();

		outForGISV.clear();

		transactionTSNodes.clear();

		prjTSNodes.clear();

		ArrayList<Class<?>> impl = new ArrayList<Class<?>>();
		impl.add(ExportAsCSV.class);
		graphManager.setAttribute("extraExportListImplementors", impl);

		graphManager.setAttribute("IS_CROSS_ANALYSIS_GRAPH", Boolean.TRUE);

	}

	/**
	 * Of the 200 monitor units only 50 are reported, and the rest are then cleared. All node and
	 * edge creation happens between the start and end of batch processing.
	 */
	@SuppressWarnings("unchecked")
	public void loadGraph(IProgressMonitor monitor) {
		final SubMonitor pmonitor = SubMonitor.convert(monitor, 200);
		pmonitor.setTaskName(Messages.getString(CrossMainframeGraphModel.class, "loading.graph"));

		initGraph();

		TSNodeBuilder nodeBuilder = graphManager.getNodeBuilder();
		nodeBuilder.setResizability(3);
		TSEdgeBuilder edgeBuilder = graphManager.getEdgeBuilder();
		graphManager.startBatchProcessing(true);

		IGraphNodeLegendInfo nodeTypeInfo = SharedResourcesNodeLegendInfo.PROJECT;

		TSESVGImage svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, nodeTypeInfo.getGraphImagePath());

		// Each value holds rows whose first column is a transaction name, grouped under the
		// project where it was found.
		Map<ProjectInfo, String[][]> resultsMap = (Map<ProjectInfo, String[][]>) analysis.getContextValue(CrossMainframeGraphAnalysisJob.END_PRJS_TRAN_RESULTS);

		// With no results the graph holds just one placeholder node, and no input list or
		// direction is stored.
		if (resultsMap == null || resultsMap.isEmpty()) {
			TSENode node = (TSENode) graph.addNode();
			node.setName(NO_RESULTS_NODE_LABEL);
		} else {
			Boolean isBackward = (Boolean) analysis.getContextValue(CrossMainframeGraphAnalysisJob.IS_BACKWARD);
			for (ProjectInfo pi : resultsMap.keySet()) {

				String[][] transactionResults = resultsMap.get(pi);
				if (transactionResults == null)
					continue;
				for (String[] res : transactionResults) {
					String tranName = res[0];
					TSENode tranNode = getOrMakeTranNode(tranName, pi);
					TSENode prjNode = getOrMakePrjNode(pi, nodeTypeInfo, svgimage, false);

					// Forward gives transaction to project, drawn in the transaction edge colour;
					// backward gives project to transaction in the default colour. The
					// start-project loop below uses the opposite pairing.
					if (isBackward) {
						edgeBuilder.addEdge(graphManager, prjNode, tranNode);
					} else {
						TSEEdge edge = edgeBuilder.addEdge(graphManager, tranNode, prjNode);
						edge.setAttribute("Color", CallgraphEdgeUtils.EDGE_TRANSACTION_TO_MAPPED_PROGRAM);
					}

				}
			}

			Map<ProjectInfo, String[][]> inpResultsMap = (Map<ProjectInfo, String[][]>) analysis.getContextValue(CrossMainframeGraphAnalysisJob.START_PRJS_TRAN_RESULTS);

			List<TSENode> inputPrjList = new ArrayList<TSENode>();
			// create the nodes for inputs....
			for (ProjectInfo pi : inpResultsMap.keySet()) {

				// Input project nodes are made before the null check, so a start project with no
				// rows still shows as a node but stays out of inputPrjList.
				TSENode prjNode = getOrMakePrjNode(pi, nodeTypeInfo, svgimage, true);

				String[][] transactionResults = inpResultsMap.get(pi);
				if (transactionResults == null)
					continue;
				for (String[] res : transactionResults) {
					String tranName = res[0];
					// Transactions that appear only in the start results get no node and no edge.
					TSENode tranNode = transactionTSNodes.get(tranName);
					if (tranNode != null) {
						createAppInputType(tranName, tranNode, pi);

						// This check keeps a second edge from being added when the same pair has
						// already been linked, for example by a duplicate row.
						if (!graph.hasEdge(prjNode, tranNode)) {
							if (isBackward) {
								TSEEdge edge = edgeBuilder.addEdge(graphManager, tranNode, prjNode);
								edge.setAttribute("Color", CallgraphEdgeUtils.EDGE_TRANSACTION_TO_MAPPED_PROGRAM);
							} else {
								edgeBuilder.addEdge(graphManager, prjNode, tranNode);
							}
						}
					}
				}
				inputPrjList.add(prjNode);
			}
			// Other graph components read the input project nodes and the direction from these
			// manager attributes.
			graphManager.setAttribute("inputNode", inputPrjList);
			graphManager.setAttribute("isBackward", isBackward);
		}

		pmonitor.worked(50);

		graphManager.endBatchProcessing();
		pmonitor.setWorkRemaining(0);
	}

	/**
	 * A new node gets its name, tooltip, transaction styling and inventory entry. Both branches
	 * record this project's input on the node.
	 */
	private TSENode getOrMakeTranNode(String tranName, ProjectInfo pi) {
		TSENode tranNode = transactionTSNodes.get(tranName);
		if (tranNode == null) {
			tranNode = graphManager.getNodeBuilder().addNode(graph);

			transactionTSNodes.put(tranName, tranNode);

			tranNode.setName(tranName);
			tranNode.setTooltipText(tranName);
			IGraphNodeLegendInfo nodeTypeInfo = CallgraphNodeLegendInfo.TRANSACTION;

			tranNode.setAttribute("class_name", nodeTypeInfo.getNodeTypeClass());
			TSESVGImage svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, nodeTypeInfo.getGraphImagePath());
			createAppInputType(tranName, tranNode, pi);
			setNodeUI(tranNode, svgimage, nodeTypeInfo.getTSEColor(), TSEColor.white);
			putEntryInGraphInventory(nodeTypeInfo.getLegendLabel(), tranNode);
		} else {
			createAppInputType(tranName, tranNode, pi);
		}
		return tranNode;
	}

	/**
	 * The set of project segments stored on the node makes the call idempotent per project. The
	 * input is stored under "APPLICABLE_INPUT" joined with the project name, so project "PAY"
	 * gives "APPLICABLE_INPUTPAY". getApplicableInputType therefore returns null for transaction
	 * nodes.
	 */
	@SuppressWarnings("unchecked")
	private void createAppInputType(String tranName, TSENode tranNode, ProjectInfo pi) {
		Set<EZSourceProjectIDSg> prjSgs = (Set<EZSourceProjectIDSg>) tranNode
				.getAttributeValue("project sgs to start all available analysis for each project");
		if (prjSgs == null) {
			prjSgs = new HashSet<EZSourceProjectIDSg>();
			tranNode.setAttribute("project sgs to start all available analysis for each project", prjSgs);
		}
		EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(pi);
		if (!prjSgs.contains(prjIdSg)) {
			prjSgs.add(prjIdSg);

			// The entity id holds the project segment first and then the transaction segment.
			EZEntityID entity = new EZEntityID();
			entity.addSegment(prjIdSg);
			EZSourceTransactionIDSg trIdSg = new EZSourceTransactionIDSg(tranName);
			entity.addSegment(trIdSg);

			EZObjectType inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(
					14, "EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			inputType.setName(tranName);
			inputType.setEntID(entity);
			tranNode.setAttribute("APPLICABLE_INPUT".concat(pi.getName()), inputType);
		}
	}

	/**
	 * isInput only has an effect when the node is created here. A project node first made from the
	 * end results keeps no input marker.
	 */
	private TSENode getOrMakePrjNode(ProjectInfo pi, IGraphNodeLegendInfo nodeTypeInfo, TSESVGImage svgimage, boolean isInput) {
		TSENode prjNode = prjTSNodes.get(pi.getName());
		if (prjNode == null) {
			prjNode = graphManager.getNodeBuilder().addNode(graph);
			prjTSNodes.put(pi.getName(), prjNode);
			prjNode.setName(pi.getName());
			prjNode.setTooltipText(pi.getName());
			prjNode.setAttribute("class_name", nodeTypeInfo.getNodeTypeClass());
			if (isInput)
				prjNode.setAttribute("node is input for callgraph", Boolean.TRUE);
			createProjectInputType(pi, prjNode);
			setNodeUI(prjNode, svgimage, nodeTypeInfo.getTSEColor(), TSEColor.white);
			putEntryInGraphInventory(nodeTypeInfo.getLegendLabel(), prjNode);
		}
		return prjNode;
	}

	@SuppressWarnings("unchecked")
	private void createProjectInputType(ProjectInfo pi, TSENode prjNode) {
		EZSourceProjectInputType prjInputType = new EZSourceProjectInputType();
		prjInputType.setName(pi.getName());
		prjInputType.addProperty("PROJECT_INFO", pi);
		EZEntityID entID = new EZEntityID();
		entID.addSegment(new EZSourceProjectIDSg(pi));

		prjInputType.setEntID(entID);
		prjNode.setAttribute("APPLICABLE_INPUT", prjInputType);

	}

	@SuppressWarnings("unchecked")
	public void setNodeUI(TSENode gNode) {
		TSESVGImage img = (TSESVGImage) gNode.getAttributeValue("uiImage");
		if ((uiStyle == 2) && (img != null)) {
			gNode.setAttribute("uiStyle", "svg");
			gNode.setAttribute("Text_Color", TSEColor.black);
		} else {
			gNode.setAttribute("uiStyle", "!svg");
		}
		if (gNode.hasAttribute("node is input for callgraph"))
			gNode.setAttribute("Text_Color", TSEColor.blue);
	}

	public void setNodeUI(TSENode gNode, TSESVGImage img, TSEColor fillColor, TSEColor txtColor) {
		gNode.setAttribute("Fill_Color", fillColor);
		gNode.setAttribute("uiImage", img);
		if (txtColor != null) {
			gNode.setAttribute("Color", txtColor);
			// On the first call for a node uiStyle is not yet set, so this step is skipped and the
			// call to setNodeUI below sets the style. Later calls on a plain node apply the text
			// colour.
			if ("!svg".equals(gNode.getAttributeValue("uiStyle"))) {
				gNode.setAttribute("Text_Color", txtColor);
			}
		}
		setNodeUI(gNode);
	}

	@Override
	public void updateDrawing() {
		super.updateDrawing();

		List<TSENode> nodes = graph.nodes();
		if (nodes != null) {
			for (TSENode gNode : nodes) {
				setNodeUI(gNode);
			}
		}

		// go thru invisibles too

		TSDGraph hide = graph.hideOrHideFromGraph;
		if (hide != null) {
			nodes = hide.nodes();
			if (nodes != null) {
				for (TSENode gNode : nodes) {
					setNodeUI(gNode);
				}
			}
		}
	}

	/**
	 * Groups nodes by legend label, creating each label's set on first use.
	 */
	private void putEntryInGraphInventory(String lbl, TSENode node) {
		Set<TSENode> nodes = outForGISV.get(lbl);
		if (nodes == null) {
			nodes = new HashSet<TSENode>();
			outForGISV.put(lbl, nodes);
		}
		nodes.add(node);
	}

	/**
	 * Gets the applicable input.
	 * 
	 * @param node
	 *            the node
	 */
	public EZObjectType getApplicableInputType(TSNode node) {
		// Returns null for a null node or for a node without the plain key.
		EZObjectType objType = null;

		if (node != null && node.hasAttribute("APPLICABLE_INPUT")) {
			objType = (EZObjectType) node.getAttributeValue("APPLICABLE_INPUT");
		}
		return objType;
	}
}
