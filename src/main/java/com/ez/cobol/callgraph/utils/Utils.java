package com.ez.cobol.callgraph.utils;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.workspace.analysis.graph.gui.LegendPanel;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calls on the repository database, and the legend's image look-up.
 */
public class Utils {
	private static final Logger L = LoggerFactory.getLogger(Utils.class);
	/** The system property that gives the repository's JDBC URL. */
	public static final String REPOSITORY_URL = "ez.repository.url";

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(System.getProperty(REPOSITORY_URL, "jdbc:hsqldb:mem:repository"), "SA", "");
	}

	/**
	 * Calls a repository function on a project and, when names is not null, on those names as an
	 * array of dataType.
	 * 
	 * @return the rows, or null when the call failed
	 */
	public static String[][] runProc(String proc, Collection<String> names, EZSourceDataType dataType, String project) {
		String call = "{call " + proc + (names == null ? "(?)}" : "(?, ?)}");
		try (Connection con = getConnection(); CallableStatement st = con.prepareCall(call)) {
			st.setString(1, project);
			if (names != null)
				st.setArray(2, con.createArrayOf(dataType.getSqlType(), names.toArray()));
			List<String[]> rows = new ArrayList<String[]>();
			try (ResultSet rs = st.executeQuery()) {
				int columns = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String[] row = new String[columns];
					for (int i = 0; i < columns; i++)
						row[i] = rs.getString(i + 1);
					rows.add(row);
				}
			}
			return rows.toArray(new String[0][]);
		} catch (SQLException e) {
			L.error("Repository call " + call + " failed", e);
			return null;
		}
	}

	/**
	 * Makes the legend load its images from the classpath.
	 */
	public static void setImageProvider(LegendPanel legend) {
		legend.setImageProvider(Utils.class.getClassLoader());
	}
}
