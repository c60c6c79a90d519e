/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.db;

/** Names a database; every route of this stand-in leads to the one database that DB's setting names. */
public class DBRoute {

	public static DBRoute of(String routeKey) {
		return new DBRoute();
	}
}
