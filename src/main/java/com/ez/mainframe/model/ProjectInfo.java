package com.ez.mainframe.model;

/**
 * A mainframe project of the repository, known by its name.
 */
public class ProjectInfo {
	private final String name;
	private final boolean eclipse;

	public ProjectInfo(String name, boolean eclipse) {
		this.name = name;
		this.eclipse = eclipse;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return whether this is an Eclipse project rather than a mainframe one
	 */
	public boolean isEclipse() {
		return eclipse;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ProjectInfo && name.equals(((ProjectInfo) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
