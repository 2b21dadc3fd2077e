package com.ez.internal.id;

import java.util.ArrayList;
import java.util.List;

/**
 * Identifies an entity by a list of segments; two ids are equal when their segments are.
 */
public class EZEntityID {
	private final List<Object> segments = new ArrayList<Object>();

	public void addSegment(Object segment) {
		segments.add(segment);
	}

	/**
	 * @return the first segment of the given class, or null
	 */
	public Object getSegment(Class<?> segmentClass) {
		for (Object segment : segments) {
			if (segmentClass.isInstance(segment))
				return segment;
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EZEntityID && segments.equals(((EZEntityID) obj).segments);
	}

	@Override
	public int hashCode() {
		return segments.hashCode();
	}
}
