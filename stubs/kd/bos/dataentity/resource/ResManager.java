/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.dataentity.resource;

/** Only the built-in text: no other language is loaded. */
public class ResManager {

	public static String loadKDString(String text, String key, String project, Object... args) {
		return text;
	}
}
