// Stand-in for the other database's JDBC driver (it cannot be had): hands the connection on to
// PostgreSQL's JDBC driver. jdbc:oracle:thin:@host:port:database becomes the same host, port and
// database; jdbc:oracle:oci:@database (the local client) the database on localhost, at the port in
// the environment variable PGPORT (default 5432).
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class OracleDriver extends org.postgresql.Driver {
	public Connection connect(String url, Properties info) throws SQLException {
		String port = System.getenv("PGPORT") == null ? "5432" : System.getenv("PGPORT");
		return super.connect(url.replaceFirst("^jdbc:oracle:thin:@([^:]*):([^:]*):", "jdbc:postgresql://$1:$2/")
				.replaceFirst("^jdbc:oracle:oci:@", "jdbc:postgresql://localhost:" + port + "/"), info);
	}
}
