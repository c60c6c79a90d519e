/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.exception;

public class KDException extends RuntimeException {

	public KDException(String message) {
		super(message);
	}
}
