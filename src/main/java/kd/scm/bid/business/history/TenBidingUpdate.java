/*
 * Passes the app id to BidUnTenderHistoryServiceImpl, which marks suppliers of opened bills that
 * did not tender.
 */
package kd.scm.bid.business.history;

import kd.scm.bid.mservice.BidUnTenderHistoryServiceImpl;

/**
 * 更新投标模块历史数据
 */
public class TenBidingUpdate {

	public void historyUpdateBusiness(String appId) {
		new BidUnTenderHistoryServiceImpl().updateBidOpenUnTenderStatus(appId);
	}
}
