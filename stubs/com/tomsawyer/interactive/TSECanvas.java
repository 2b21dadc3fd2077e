// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.interactive;

/**
 * Stand-in: the canvas a graph is shown in, with its tool manager; it draws nothing.
 */
public class TSECanvas {
	private final TSEToolManager toolManager = new TSEToolManager();

	public TSEToolManager getToolManager() {
		return toolManager;
	}
}
