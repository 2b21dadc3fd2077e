// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.interactive;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: the tools of a canvas by name, and the default one.
 */
public class TSEToolManager {
	private final Map<String, TSETool> tools = new HashMap<String, TSETool>();
	private TSETool defaultTool;

	public void register(String name, TSETool tool) {
		tools.put(name, tool);
	}

	public TSETool getTool(String name) {
		return tools.get(name);
	}

	public TSETool getDefaultTool() {
		return defaultTool;
	}

	public void setDefaultTool(TSETool tool) {
		defaultTool = tool;
	}
}
