/*
 * Upgrade hook that runs PublicHistoryDataDeal.updateData to process historical business partner
 * user data for bid publishing, with localized start and end log messages around it. On success it
 * sets the result log and the success flag. Any exception is logged and returned as a failed
 * result whose error info is the exception message.
 */
package kd.scm.bid.mservice;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.BizLog;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.scm.bid.business.schedule.PublicHistoryDataDeal;

/**
 * @Description 处理发标商务伙伴用户历史数据
 */
public class BidPublicPartnerUpdateServiceImpl implements BidPublicPartnerUpdateService, IUpgradeService {
    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        try{
            BizLog.log(ResManager.loadKDString("开始处理发标商务伙伴用户历史数据！", "BidPublicPartnerUpdateServiceImpl_0", "scm-bid-mservice", new Object[0]));
            new PublicHistoryDataDeal().updateData();
            BizLog.log(ResManager.loadKDString("处理发标商务伙伴用户历史数据结束！", "BidPublicPartnerUpdateServiceImpl_1", "scm-bid-mservice", new Object[0]));
            result.setLog("success");
            result.setSuccess(true);
            BizLog.log("success！");
        } catch (Exception e){
            BizLog.log(e.getMessage());
            result.setSuccess(false);
            result.setErrorInfo(e.getMessage());
        }
        return result;
    }
}
