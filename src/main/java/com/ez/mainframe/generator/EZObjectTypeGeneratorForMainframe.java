package com.ez.mainframe.generator;

import com.ez.internal.analysis.config.inputs.EZObjectType;

/**
 * Makes the inputs of mainframe resources.
 */
public class EZObjectTypeGeneratorForMainframe {
	private static final EZObjectTypeGeneratorForMainframe INSTANCE = new EZObjectTypeGeneratorForMainframe();

	public static EZObjectTypeGeneratorForMainframe getInstanceGenerator() {
		return INSTANCE;
	}

	/**
	 * @return a new input for a resource of the given type and kind
	 */
	public Object createInstance(int type, String kind) {
		return new EZObjectType();
	}
}
