package com.ez.graphs.viewer;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The graph viewer plug-in's resources.
 */
public class Activator {
	/**
	 * @return the image at that path of the classpath
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return ImageDescriptor.createFromURL(Activator.class.getClassLoader().getResource(path));
	}
}
