/*
 * Upgrade hook that runs the tendering data update on a shared worker pool and blocks until it
 * ends, so success is reported only after the update completes; any exception becomes a failed
 * UpgradeResult.
 */
package kd.scm.bid.mservice;

import kd.bos.logging.BizLog;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.scm.bid.mservice.call.BidTenDataUpCall;

/**
* 标准招标：投标业务单据所有数据更新
*/
public class BidTenDataUpServiceImple implements BidTenDataUpService, IUpgradeService {
	  /**
	   * Fixed pool of five threads, fetched or created under this name and shared by all calls.
	   */
	  private static final ThreadPool exec = ThreadPools.getOrCreateFixedThreadPool("TenBidingUpdate",5);

	  
	  public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName){
	       UpgradeResult result = new UpgradeResult();
	       try{
	      // 数据更新在后台线程中执行，等待其结束以报告结果
	      exec.submit(new BidTenDataUpCall()).get();
	       result.setLog("success");
       result.setSuccess(true);
      BizLog.log("success！");
	             }catch(Exception e){
	        result.setSuccess(false);
	        // A failure inside the task arrives here wrapped in ExecutionException.
	        result.setErrorInfo(e.getMessage());
	        BizLog.log(e.getMessage());
	    }
	        return result;
	    }
}
