/*
 * Adds a map of named properties to a project input; putting an existing key again replaces its
 * earlier value.
 */
package com.ez.internal.analysis.config.inputs;

import java.util.HashMap;
import java.util.Map;

/**
 * A project input, with properties.
 */
public class EZSourceProjectInputType extends EZObjectType {
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public void addProperty(String key, Object value) {
		properties.put(key, value);
	}
}
