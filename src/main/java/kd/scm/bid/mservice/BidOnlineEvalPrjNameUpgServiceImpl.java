/*
 * Scheduled task that runs BidBackBidUpdateHelper.updateName on table t_bid_onlinebideval and logs
 * success. On any exception it logs the top stack frame's class, method and line, then the
 * message, and rethrows a KDException with the same message so the scheduler records the failure.
 */
package kd.scm.bid.mservice;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.logging.BizLog;
import kd.bos.schedule.executor.AbstractTask;
import kd.scm.bid.business.helper.BidBackBidUpdateHelper;

/**
 *招标评估同步项目名称
 */
public class BidOnlineEvalPrjNameUpgServiceImpl extends AbstractTask implements IBidOnlineEvalPrjNameUpgService {
	
	@Override
	public void execute(RequestContext requestContext, Map<String, Object> params) throws KDException {
		try {
			BidBackBidUpdateHelper.updateName("t_bid_onlinebideval");
			BizLog.log("BidBackBidUpdateServiceImpl ：success！");
		}catch (Exception e){
			StackTraceElement[] stackTraceElement = e.getStackTrace();
			if (stackTraceElement != null && stackTraceElement.length > 0){
				BizLog.log(stackTraceElement[0].getClassName() + stackTraceElement[0].getMethodName() + stackTraceElement[0].getLineNumber());
			}
			BizLog.log(e.getMessage());
			throw new KDException(e.getMessage());
		}
	}
}
