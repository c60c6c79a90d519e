/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.threads;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Non-daemon threads finish submitted work after the caller returns; idle threads end after a second. */
public class ThreadPool {

	private final ThreadPoolExecutor executor;

	ThreadPool(int size) {
		executor = new ThreadPoolExecutor(size, size, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
		executor.allowCoreThreadTimeOut(true);
	}

	public <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}
}
