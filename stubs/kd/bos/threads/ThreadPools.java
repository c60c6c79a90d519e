/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.threads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadPools {

	private static final Map<String, ThreadPool> POOLS = new ConcurrentHashMap<>();

	public static ThreadPool getOrCreateFixedThreadPool(String name, int size) {
		return POOLS.computeIfAbsent(name, n -> new ThreadPool(size));
	}
}
