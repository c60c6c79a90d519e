/*
 * Copies zh_CN project names into t_bid_bidevaluation and then t_bid_onlinebideval, each together
 * with its _l table.
 */
package kd.scm.bid.business.schedule;

import kd.scm.bid.business.helper.BidBackBidUpdateHelper;

/**
 * 招标评估数据更新：评标单据同步项目名称
 */
public class BidAssUpTask {

	public void updateAssData() {
		BidBackBidUpdateHelper.updateName("t_bid_bidevaluation");
		BidBackBidUpdateHelper.updateName("t_bid_onlinebideval");
	}
}
