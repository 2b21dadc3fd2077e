package com.ez.graphs.internal;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The translated strings of a class, from the bundle "messages" in its package.
 */
public class Messages {
	public static String getString(Class<?> clazz, String key) {
		return ResourceBundle.getBundle(clazz.getPackage().getName() + ".messages").getString(key);
	}

	public static String getString(Class<?> clazz, String key, String[] args) {
		return MessageFormat.format(getString(clazz, key), (Object[]) args);
	}
}
