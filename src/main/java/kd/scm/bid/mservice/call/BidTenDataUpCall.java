/*
 * Runs the history business update for "bid" and then "rebm", returning null; an exception in the
 * first skips the second.
 */
package kd.scm.bid.mservice.call;

import java.util.concurrent.Callable;

import kd.scm.bid.business.history.TenBidingUpdate;

/**
 * 升级业务数据
 */
public class BidTenDataUpCall implements Callable  {

	@Override
	public Object call() throws Exception {
		new TenBidingUpdate().historyUpdateBusiness("bid");
		new TenBidingUpdate().historyUpdateBusiness("rebm");
		return null;
	}
}
