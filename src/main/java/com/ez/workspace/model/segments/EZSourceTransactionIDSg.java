/*
 * Wraps a transaction name as an id segment; equality and hash follow the name, so two segments
 * are equal exactly when their names are.
 */
package com.ez.workspace.model.segments;

/**
 * Id segment of a transaction, by its name.
 */
public class EZSourceTransactionIDSg {
	private final String name;

	public EZSourceTransactionIDSg(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EZSourceTransactionIDSg && name.equals(((EZSourceTransactionIDSg) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
