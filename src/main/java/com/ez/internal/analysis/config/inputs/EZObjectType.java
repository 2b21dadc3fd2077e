package com.ez.internal.analysis.config.inputs;

import com.ez.internal.id.EZEntityID;

/**
 * An input an analysis can be started on: a name and the id of its entity.
 */
public class EZObjectType {
	private String name;
	private EZEntityID entID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EZEntityID getEntID() {
		return entID;
	}

	public void setEntID(EZEntityID entID) {
		this.entID = entID;
	}
}
