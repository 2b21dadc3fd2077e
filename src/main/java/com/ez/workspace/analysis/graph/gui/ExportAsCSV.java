package com.ez.workspace.analysis.graph.gui;

import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graphicaldrawing.TSEEdge;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Exports a graph as CSV: one row per edge, with the names of its source and target.
 */
public class ExportAsCSV {
	public void export(TSDGraph graph, File file) throws IOException {
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
			for (TSEEdge edge : graph.edges())
				out.println(edge.getSourceNode().getName() + "," + edge.getTargetNode().getName());
		}
	}
}
