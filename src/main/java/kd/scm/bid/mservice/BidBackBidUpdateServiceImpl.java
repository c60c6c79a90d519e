/*
 * Upgrade step that runs two passes over bid data. It first fills listrounds on open bills from a
 * count of earlier "XX" open rows, then copies bid project names into three tables and their _l
 * locale tables. beforeExecuteSqlWithResult runs updateOpenRounds before updateBidProjectName; an
 * exception in either stops the rest, is logged with the first stack frame's class, method and
 * line, and reports failure. Both round lookups share one key format: the project id followed
 * directly by the open type.
 */
package kd.scm.bid.mservice;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.bid.business.helper.BidBackBidUpdateHelper;

public class BidBackBidUpdateServiceImpl implements BidBackBidUpdateService, IUpgradeService {

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult upgradeResult = new UpgradeResult();
        try {
            updateOpenRounds();
            updateBidProjectName();
            BizLog.log("BidBackBidUpdateServiceImpl ：success！");
            upgradeResult.setSuccess(true);
        }catch (Exception e){
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                BizLog.log(stackTrace[0].getClassName()+stackTrace[0].getMethodName()+stackTrace[0].getLineNumber());
            }
            BizLog.log(e.getMessage());
            upgradeResult.setSuccess(false);
            upgradeResult.setErrorInfo(e.getMessage());
        }
        return upgradeResult;
    }

    //获取开标轮次默认值
    public void updateOpenRounds(){
        // Only open bills whose billstatus is not "XX" are loaded and relabelled; the "XX" rows
        // are read separately below and only counted.
        DynamicObject[] bidOpens = BusinessDataServiceHelper.load("bid_bidopen",
                "rounds,listrounds,bidproject,opentype",
                new QFilter[]{new QFilter("id", "!=", 0L),
                        new QFilter("billstatus", "!=", "XX")
                });
        if (bidOpens == null || bidOpens.length == 0) {
            return;
        }
        String sql = "select fbidprojectid,fopentype from t_bid_bidopen where fbillstatus = ?";
        Map<String, Integer> openHistoryMap = DB.query(DBRoute.of("scm"), sql, new Object[]{"XX"}, rs -> {
            Map<String, Integer> innerMap = new HashMap<>(16);
            while (rs.next()) {
                long bidprojectid = rs.getLong("fbidprojectid");
                String openType = rs.getString("fopentype");
                // Each key starts at 1 and is incremented once per row, so the stored count is
                // rows plus one. Two "XX" rows for project 100 with open type "1" give key "1001"
                // the value 3, and 3 is what gets passed to toChinese for that project's live
                // bill.
                Integer rounds = innerMap.getOrDefault(bidprojectid + openType, 1);
                innerMap.put(bidprojectid + openType, ++rounds);
            }
            return innerMap;
        });
        for (DynamicObject bidOpen : bidOpens) {
            String key = getKey(bidOpen);
            Integer rounds = openHistoryMap.get(key);
            // A project with no history, or a null key from getKey, falls back to round one; a
            // null key finds nothing because every stored key is a non-null string.
            if (rounds == null) {
                bidOpen.set("listrounds",String.format(ResManager.loadKDString("第%s轮开标",
                        "BidBackBidUpdateServiceImpl_0", "scm-bid-mservice", new Object[0]),BidPublishDateHistoryUpdateServiceImpl.toChinese("1")));
            } else {
                bidOpen.set("listrounds",String.format(ResManager.loadKDString("第%s轮开标",
                        "BidBackBidUpdateServiceImpl_0", "scm-bid-mservice", new Object[0]),BidPublishDateHistoryUpdateServiceImpl.toChinese(String.valueOf(rounds))));
            }
        }
        // All loaded bills are saved together, including those whose label did not change.
        SaveServiceHelper.save(bidOpens);
    }
    protected void updateBidProjectName() {
        updateName("t_bid_bidopen");
        updateName("t_bid_bidevaluation");
        updateName("t_bid_onlinebideval");
    }

    public void updateName(String tableName) {
        BidBackBidUpdateHelper.updateName(tableName);
    }

    /**
     * Builds the history key by concatenating the project's primary key and the open type,
     * matching the keys built in updateOpenRounds; returns null when either is missing.
     */
    protected String getKey(DynamicObject bidOpen) {
        DynamicObject bidproject = bidOpen.getDynamicObject("bidproject");
        if (bidproject == null) {
            return null;
        }
        String opentype = bidOpen.getString("opentype");
        if (opentype == null) {
            return null;
        }
        return bidproject.getPkValue() + opentype;
    }
}
