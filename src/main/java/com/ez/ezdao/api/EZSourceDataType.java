package com.ez.ezdao.api;

/**
 * The data types of repository values, each with its SQL type name.
 */
public enum EZSourceDataType {
	String("VARCHAR");

	private final String sqlType;

	private EZSourceDataType(String sqlType) {
		this.sqlType = sqlType;
	}

	public String getSqlType() {
		return sqlType;
	}
}
