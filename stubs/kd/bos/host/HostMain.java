/* Stand-in for the host platform's upgrade framework and scheduler, which no registry serves: it starts one step. */
package kd.bos.host;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

/**
 * Usage: HostMain &lt;class name&gt; [key=value ...]. Creates the class; calls beforeExecuteSqlWithResult
 * on an upgrade service, or execute with the key=value params on a scheduled task; prints the result.
 */
public class HostMain {

	public static void main(String[] args) throws ReflectiveOperationException {
		if (args.length == 0) {
			System.out.println("usage: HostMain <class name> [key=value ...]");
			return;
		}
		Object step = Class.forName(args[0]).getDeclaredConstructor().newInstance();
		try {
			if (step instanceof IUpgradeService) {
				UpgradeResult result = ((IUpgradeService) step).beforeExecuteSqlWithResult(null, null, null, null);
				System.out.println("success: " + result.isSuccess());
				System.out.println("log: " + result.getLog());
				System.out.println("errorInfo: " + result.getErrorInfo());
			} else {
				Map<String, Object> params = new HashMap<>();
				for (int i = 1; i < args.length; i++) {
					String[] pair = args[i].split("=", 2);
					params.put(pair[0], pair.length > 1 ? pair[1] : "");
				}
				((AbstractTask) step).execute(new RequestContext(), params);
				System.out.println("task finished");
			}
		} catch (RuntimeException e) {
			System.out.println("exception: " + e);
		}
	}
}
