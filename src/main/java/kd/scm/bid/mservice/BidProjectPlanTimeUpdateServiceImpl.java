/*
 * Upgrade hook that hands the processing of historical bid project time data to
 * BidProjectTimeDataUp.updateTimeDate and reports the outcome as an UpgradeResult.
 * beforeExecuteSqlWithResult does not read its version, iteration, database key or SQL file
 * arguments, so every call does the same work. The class also exposes a public static set of plan
 * date field keys, filled once in a static initializer.
 */
package kd.scm.bid.mservice;

import java.util.HashSet;
import java.util.Set;

import kd.bos.logging.BizLog;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.scm.bid.business.history.BidProjectTimeDataUp;

/**
 * @Description 升级时处理项目时间历史数据
 */
public class BidProjectPlanTimeUpdateServiceImpl implements BidProjectPlanTimeUpdateService, IUpgradeService {

    /** 计划日期字段标识 */
    public static final Set<String> PLAN_DATE_FLAG = new HashSet<>(16);

    static {
        // The set is filled with 21 distinct field keys when the class loads, and it is the only
        // state the class holds.
        PLAN_DATE_FLAG.add("enrolldeadline");
        PLAN_DATE_FLAG.add("invitationdeadline");
        PLAN_DATE_FLAG.add("supplierinvienddate");
        PLAN_DATE_FLAG.add("designdrawingenddate");
        PLAN_DATE_FLAG.add("technicaldocenddate");
        PLAN_DATE_FLAG.add("commercialdocenddate");
        PLAN_DATE_FLAG.add("bidpublishdate");
        PLAN_DATE_FLAG.add("answerquestiontime");
        PLAN_DATE_FLAG.add("answercomplete");
        PLAN_DATE_FLAG.add("clarificaitondate");
        PLAN_DATE_FLAG.add("bidbottommakedate");
        PLAN_DATE_FLAG.add("backbidtime");
        PLAN_DATE_FLAG.add("techbackbidtime");
        PLAN_DATE_FLAG.add("busbackbidtime");
        PLAN_DATE_FLAG.add("bidopendeadline");
        PLAN_DATE_FLAG.add("techopenbidtime");
        PLAN_DATE_FLAG.add("busopenbidtime");
        PLAN_DATE_FLAG.add("bidevaluationdate");
        PLAN_DATE_FLAG.add("bidbustalkdate");
        PLAN_DATE_FLAG.add("biddecisiondate");
        PLAN_DATE_FLAG.add("approachdate");
    }

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
       UpgradeResult result = new UpgradeResult();
        try{
            BizLog.log("hyl start invitation Upgrade  ");
            // Any exception from the update is caught below, so a failure comes back through the
            // result and does not propagate to the upgrade caller.
            new BidProjectTimeDataUp().updateTimeDate();
            result.setSuccess(true);
        } catch (Exception e){
            BizLog.log(e.getMessage());
            result.setSuccess(false);
            result.setErrorInfo(e.getMessage());
        }
        return result;
    }
}
