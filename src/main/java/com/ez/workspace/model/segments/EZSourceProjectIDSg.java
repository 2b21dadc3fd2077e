/*
 * Wraps a ProjectInfo as an id segment whose equality and hash both come from the project, so
 * segments of equal projects give equal ids and equal map keys.
 */
package com.ez.workspace.model.segments;

import com.ez.mainframe.model.ProjectInfo;

/**
 * Id segment of a project.
 */
public class EZSourceProjectIDSg {
	private final ProjectInfo projectInfo;

	public EZSourceProjectIDSg(ProjectInfo projectInfo) {
		this.projectInfo = projectInfo;
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EZSourceProjectIDSg && projectInfo.equals(((EZSourceProjectIDSg) obj).projectInfo);
	}

	@Override
	public int hashCode() {
		return projectInfo.hashCode();
	}
}
