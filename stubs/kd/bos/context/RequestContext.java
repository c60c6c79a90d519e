/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.context;

public class RequestContext {
}
