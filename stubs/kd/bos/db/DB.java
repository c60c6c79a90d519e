/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

/**
 * Plain SQL over JDBC. The system property bid.db.url names the database; by default an H2 file
 * database under data/ that applies the module's schema (bid-schema.sql) whenever it is opened.
 */
public class DB {

	public static final String DEFAULT_URL = "jdbc:h2:./data/bid;INIT=RUNSCRIPT FROM 'classpath:bid-schema.sql'";

	public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
		return query(route, sql, new Object[0], handler);
	}

	public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
		try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
			bind(statement, params);
			try (ResultSet rs = statement.executeQuery()) {
				return handler.handle(rs);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static void execute(DBRoute route, String sql, Object[] params) {
		try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
			bind(statement, params);
			statement.execute();
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static int[] executeBatch(DBRoute route, String sql, List<Object[]> paramsList) {
		try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
			for (Object[] params : paramsList) {
				bind(statement, params);
				statement.addBatch();
			}
			return statement.executeBatch();
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Every call opens a new connection from this one URL setting, and the route argument plays no
	 * part in it, unlike the host platform, where the route chooses which database the statement
	 * runs against.
	 */
	private static Connection connect() throws SQLException {
		return DriverManager.getConnection(System.getProperty("bid.db.url", DEFAULT_URL));
	}

	private static void bind(PreparedStatement statement, Object[] params) throws SQLException {
		for (int i = 0; params != null && i < params.length; i++) {
			Object param = params[i];
			if (param instanceof java.util.Date && !(param instanceof java.sql.Date) && !(param instanceof Timestamp)) {
				param = new Timestamp(((java.util.Date) param).getTime());
			}
			statement.setObject(i + 1, param);
		}
	}
}
