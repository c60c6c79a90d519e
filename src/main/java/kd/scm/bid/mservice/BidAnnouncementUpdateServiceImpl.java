/*
 * Upgrade step that loads every bid_announcement record, sets billno from its creation time and
 * derives publishstatus from billstatus ("A" gives "N"; anything else gives "L" and also sets
 * billstatus to "C"), then saves all of them in one call. Any exception is only logged, and the
 * result is then returned without success being set.
 */
package kd.scm.bid.mservice;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 初始化招标公告发布状态：暂存的为未发布，其余为已发布并置为已审核
 * 初始化单据编号
 */
public class BidAnnouncementUpdateServiceImpl implements BidAnnouncementUpdateService, IUpgradeService {

	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		UpgradeResult result = new UpgradeResult();
		try {

			long start = System.currentTimeMillis();
			BizLog.log("start announcement Upgrade  ");
			// The empty filter array loads all announcements, so the step rewrites every record
			// each time it runs.
			DynamicObject[] announcementList = BusinessDataServiceHelper.load("bid_announcement",
					"publishstatus,billstatus,billno,createtime",new QFilter[]{});
			if (announcementList == null || announcementList.length == 0) {
				result.setLog("announcement data not exist");
				result.setSuccess(true);
				return result;
			}

			Arrays.stream(announcementList).forEach(item -> {
				String billstatus = item.getString("billstatus");
				Long createtime = item.getDate("createtime").getTime();
				// billno becomes the creation time in epoch milliseconds as text, so a createtime
				// of 1234 ms gives "1234".
				item.set("billno",createtime.toString());
				if (billstatus.equals("A")) {
					item.set("publishstatus", "N");
				} else {
					item.set("publishstatus", "L");
					item.set("billstatus", "C");
				}
			});

			SaveServiceHelper.save(announcementList);

			long time = System.currentTimeMillis() - start;
			BizLog.log("end hao shi ms: " + time);
			result.setLog("success");
			result.setSuccess(true);
			BizLog.log("success！");

		}catch (Exception e){
			BizLog.log(e.getMessage());
		}
		return result;
	}
}
