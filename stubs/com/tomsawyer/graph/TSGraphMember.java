// Stand-in for the graph drawing library, which no package registry serves: called members only.
package com.tomsawyer.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: a member of a graph that carries named attributes.
 */
public class TSGraphMember {
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttributeValue(String name) {
		return attributes.get(name);
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}
}
