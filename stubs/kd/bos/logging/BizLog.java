/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.logging;

public class BizLog {

	public static void log(String message) {
		System.err.println("[BizLog] " + message);
	}
}
