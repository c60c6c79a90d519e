/*
 * Gives every test a freshly emptied H2 database and its own entities.json. Tests seed data
 * through sql and entities, then read results back through rows, load, date and supplierEntry.
 */
package kd.scm.bid.mservice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** Points the host stand-in at a fresh in-memory database and a fresh entity file for each test. */
abstract class HostFixture {

	/**
	 * JUnit creates a new empty directory for each test, so entities.json is absent until entities
	 * writes it.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void resetHost() {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while the JVM runs, and INIT
		// runs bid-schema.sql on each new connection.
		System.setProperty("bid.db.url", "jdbc:h2:mem:bid;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:bid-schema.sql'");
		System.setProperty("bid.entities", dir.resolve("entities.json").toString());
		// Clears whatever an earlier test left in the shared named database.
		sql("DROP ALL OBJECTS");
	}

	static void sql(String... statements) {
		for (String statement : statements) {
			DB.execute(DBRoute.of("scm"), statement, new Object[0]);
		}
	}

	/** Rows as "a|b;c|d". */
	static String rows(String query) {
		return DB.query(DBRoute.of("scm"), query, rs -> {
			List<String> rows = new ArrayList<>();
			while (rs.next()) {
				List<String> cells = new ArrayList<>();
				// JDBC columns start at 1; a null cell becomes the text null, and a query with no
				// rows gives an empty string, so rows (1,'Bridge') and (2,null) give
				// "1|Bridge;2|null".
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					cells.add(String.valueOf(rs.getObject(i)));
				}
				rows.add(String.join("|", cells));
			}
			return String.join(";", rows);
		});
	}

	void entities(String json) throws IOException {
		Files.writeString(dir.resolve("entities.json"), json);
	}

	static DynamicObject[] load(String entityName) {
		return BusinessDataServiceHelper.load(entityName, "", new QFilter[0]);
	}

	static String date(DynamicObject object, String name) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(object.getDate(name));
	}

	static DynamicObject supplierEntry(DynamicObject bill, int index) {
		return bill.getDynamicObjectCollection("bidsection").get(0).getDynamicObjectCollection("supplierentry").get(index);
	}
}
