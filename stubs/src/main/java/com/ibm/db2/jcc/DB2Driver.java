// Stand-in for the database's JDBC driver (it cannot be had): hands the connection on to
// PostgreSQL's JDBC driver, jdbc:db2://host:port/database becoming the same host, port and database.
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class DB2Driver extends org.postgresql.Driver {
	public Connection connect(String url, Properties info) throws SQLException {
		return super.connect(url.replaceFirst("^jdbc:db2:", "jdbc:postgresql:"), info);
	}
}
