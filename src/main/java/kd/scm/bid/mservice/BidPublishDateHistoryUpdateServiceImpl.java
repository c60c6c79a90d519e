/*
 * Upgrade routine that brings historical bid publish records in line with project data and date
 * handling. beforeExecuteSqlWithResult runs four steps in order, and they share one StringBuilder
 * that collects progress markers and batch sizes for the result log. The steps copy each project's
 * answer-complete and business-talk dates onto its publishes, copy each project's bid open type
 * onto its publishes, pass six date fields of every publish through DateUtils.endOfDay, and write
 * a round label into FPUBLISHTIMES for each publish not in status X. An exception in any step
 * skips the steps after it and marks the result as failed.
 */
package kd.scm.bid.mservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.orm.util.StringUtils;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.bid.common.util.DateUtils;

/**
 * @Description 处理投标时间维度数据到日期
 */
public class BidPublishDateHistoryUpdateServiceImpl implements BidPublishDateHistoryUpdateService, IUpgradeService {

    /** 项目查询sql */
    private static final String PROJECT_QUERY_SQL =
        "SELECT T1.FID, T1.FANSWERCOMPLETE,T2.FBIDBUSTALKDATE FROM T_BID_PROJECT T1 INNER JOIN T_BID_PROJECT_A T2 ON "
            + "T1.FID = T2.FID";

    /** 发标更新sql */
    private static final String PUBLISH_UPDATE_SQL =
        "UPDATE T_BID_BIDPUBLISH SET FANSWERINGENDTIME = ? ,FBIDBUSTALKDATE = ? WHERE FBIDPROJECTID = ? ";

    /** 更新第几轮发标sql */
    private static final String PUBLISH_TIMES_SQL =
        "UPDATE T_BID_BIDPUBLISH SET FPUBLISHTIMES = ? WHERE FID= ? ";
    /** 查询项目开标方式sql */
    private static final String PROJECT_A_QUERY_SQL =
        "SELECT FID, FBIDOPENTYPE FROM T_BID_PROJECT_A";

    /** 更新发标开标方式sql */
    private static final String PUBLISH_OPENTYPE_UPDATE_SQL =
        "UPDATE T_BID_BIDPUBLISH SET FBIDOPENTYPE = ?  WHERE FBIDPROJECTID = ? ";
    /**
     * The version, iteration, database key and SQL file arguments are not read. On success, the
     * log text is whatever the steps appended to info.
     */
    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        final UpgradeResult result = new UpgradeResult();
        try {
            final StringBuilder info = new StringBuilder();
            info.append("date update start 202209999");
            BizLog.log("ri zhi 2022099999");
            // 投标时间 截止到日期
            publishDateUpdate(info);
            // 公告信息 开标方式
            publishOpenTypeUpdate(info);
            // 投标时间 计划投标时间 截止到日期
            publishPlanDateUpdate(info);
            // 第几轮发标
            publishTimesUpdate(info);
            result.setLog(info.toString());
            result.setSuccess(true);
        } catch (Exception e) {
            result.setLog("geng xin yi chang : " + e);
            result.setSuccess(false);
            BizLog.log(e.getMessage());
        }
        return result;
    }

    /**
     * Builds one parameter row per project from the T_BID_PROJECT and T_BID_PROJECT_A join and
     * runs PUBLISH_UPDATE_SQL as a batch, so every publish that points at that project gets the
     * same two values. A null project date is bound as null and therefore writes null into the
     * publish column.
     */
    public void publishDateUpdate(StringBuilder info) {
        Map<Long, List<Date>> ret = new HashMap<>(16);
        info.append("date update start 20220914");
        BizLog.log("ri zhi 20220914");
        // The callback fills ret and returns it, so projectDateMap is ret itself. If a FID appears
        // more than once in the result set, only the last row read is kept.
        Map<Long, List<Date>> projectDateMap = DB.query(DBRoute.of("scm"), PROJECT_QUERY_SQL,
                new Object[] {}, rs -> {
                    while (rs.next()) {
                        final List<Date> list = new ArrayList<>();
                        list.add(0, rs.getDate(2));
                        list.add(1, rs.getDate(3));
                        ret.put(rs.getLong(1), list);
                    }
                    return ret;
                });
        info.append("date update start 202209142");
        BizLog.log("ri zhi 202209142");
        // Returning here also keeps paramsList.get(0) below from running on an empty list, since
        // every map entry yields exactly one row.
        if (CollectionUtils.isEmpty(projectDateMap)) {
            info.append("t_bid_project data not exist \n");
            BizLog.log("ri zhi 202209149");
            return;
        }
        info.append("date update start 202209143");
        BizLog.log("ri zhi 202209143");
        final List<Object[]> paramsList = new ArrayList<>(16);
        for (final Map.Entry<Long, List<Date>> projectDateData : projectDateMap.entrySet()) {
            if (projectDateData.getValue() != null) {
                final List<Date> value = projectDateData.getValue();
                Date answerComplete = value.get(0);
                Date bidBustalkDate = value.get(1);
                // Each non-null date is replaced by the DateUtils.endOfDay result for that date
                // before it is bound, and nulls are bound unchanged.
                if (answerComplete != null) {
                    answerComplete = DateUtils.endOfDay(answerComplete);
                }
                if (bidBustalkDate != null) {
                    bidBustalkDate = DateUtils.endOfDay(bidBustalkDate);
                }
                final Object[] paramArr = {answerComplete, bidBustalkDate, projectDateData.getKey()};
                paramsList.add(paramArr);
            }
        }
        BizLog.log("ri zhi 202209144");
        // Only the parameters of the first row are logged. The rows come from a HashMap, so which
        // project comes first is not fixed.
        info.append("date update start FANSWERCOMPLETE").append(paramsList.get(0)[0]).append(" FBIDBUSTALKDATE ")
            .append(paramsList.get(0)[1]).append(" FBIDPROJECTID ").append(paramsList.get(0)[2]);
        final int[] i = DB.executeBatch(DBRoute.of("scm"), PUBLISH_UPDATE_SQL, paramsList);
        info.append("date update end");
        BizLog.log("ri zhi 202209145");
        info.append(i.length);
    }

    /**
     * Copies FBIDOPENTYPE from each T_BID_PROJECT_A row to all publishes whose FBIDPROJECTID
     * equals that row's FID, in one batch. A null open type is copied as null. The empty check
     * returns before the batch when the table has no rows.
     */
    public void publishOpenTypeUpdate(StringBuilder info) {
        Map<Long, List<String>> ret = new HashMap<>(16);
        Map<Long, List<String>> projectOpenTypeMap = DB.query(DBRoute.of("scm"), PROJECT_A_QUERY_SQL,
                new Object[] {}, rs -> {
                    while (rs.next()) {
                        final List<String> list = new ArrayList<>();
                        list.add(0, rs.getString(2));
                        ret.put(rs.getLong(1), list);
                    }
                    return ret;
                });
        if (CollectionUtils.isEmpty(projectOpenTypeMap)) {
            info.append("t_bid_project_a data not exist \n");
            BizLog.log("ri zhi de 20221201");
            return;
        }
        info.append("date update start 20221201");
        BizLog.log("ri zhi 20221201");
        final List<Object[]> paramsList = new ArrayList<>(16);
        for (final Map.Entry<Long, List<String>> projectOpenTypeData : projectOpenTypeMap.entrySet()) {
            if (projectOpenTypeData.getValue() != null) {
                final List<String> value = projectOpenTypeData.getValue();
                final Object[] paramArr = {value.get(0), projectOpenTypeData.getKey()};
                paramsList.add(paramArr);
            }
        }
        BizLog.log("ri zhi end 20221201");
        final int[] i = DB.executeBatch(DBRoute.of("scm"), PUBLISH_OPENTYPE_UPDATE_SQL, paramsList);
        info.append("date update end 20221201");
        BizLog.log("ri zhi 20221201 end");
        info.append(i.length);
    }

    /**
     * Returns true when the table has no rows. The callback reads every FID into
     * publishOpenIdList, its own return value is discarded, and only whether the list is empty is
     * used. tableKey is concatenated into the SQL text, so it must be a table name.
     */
    public boolean isEmptyData(String tableKey) {
        final List<Long> publishOpenIdList = new ArrayList<>();
        DB.query(DBRoute.of("scm"), "SELECT FID FROM " + tableKey, new Object[] {}, rs -> {
            while (rs.next()) {
                publishOpenIdList.add(rs.getLong(1));
            }
            return null;
        });
        if (publishOpenIdList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * @Description 发标数据更新
     */
    public void publishPlanDateUpdate(StringBuilder info) {
        // Skips the ORM load entirely when the table has no rows.
        if (this.isEmptyData("T_BID_BIDPUBLISH")) {
            return;
        }
        // The id != 0 filter selects every publish with a nonzero id, and only these six date
        // fields are requested.
        DynamicObject[] publishs = BusinessDataServiceHelper.load("bid_bidpublish", "planbidpublishdate1,"
            + "probidpublishdate," + "planbidevaluationdate," + "probidevaluationdate," + "planbiddecisiondate,"
            + "probiddecisiondate", new QFilter[] {new QFilter("id", "!=", 0L)});

        if (publishs.length == 0) {
            info.append("t_bid_publish data not exist \n");
            return;
        }

        // Each of the six fields is handled on its own: a non-null value is replaced by its
        // DateUtils.endOfDay result and a null is left null. All loaded entities are then saved
        // together, including those that had no dates.
        for (DynamicObject publish : publishs) {
            Date planBidpublishDate1 = publish.getDate("planbidpublishdate1");
            if (planBidpublishDate1 != null) {
                publish.set("planbidpublishdate1", DateUtils.endOfDay(planBidpublishDate1));
            }
            Date proBidpublishDate = publish.getDate("probidpublishdate");
            if (proBidpublishDate != null) {
                publish.set("probidpublishdate", DateUtils.endOfDay(proBidpublishDate));
            }
            Date planBidEvaluationDate = publish.getDate("planbidevaluationdate");
            if (planBidEvaluationDate != null) {
                publish.set("planbidevaluationdate", DateUtils.endOfDay(planBidEvaluationDate));
            }
            Date proBidEvaluationDate = publish.getDate("probidevaluationdate");
            if (proBidEvaluationDate != null) {
                publish.set("probidevaluationdate", DateUtils.endOfDay(proBidEvaluationDate));
            }
            Date planBidDecisionDate = publish.getDate("planbiddecisiondate");
            if (planBidDecisionDate != null) {
                publish.set("planbiddecisiondate", DateUtils.endOfDay(planBidDecisionDate));
            }
            Date proBidDecisionDate = publish.getDate("probiddecisiondate");
            if (proBidDecisionDate != null) {
                publish.set("probiddecisiondate", DateUtils.endOfDay(proBidDecisionDate));
            }
        }
        // 批量保存
        SaveServiceHelper.save(publishs);
    }

    /**
     * @Description 更新第几轮发标
     */
    public void publishTimesUpdate(StringBuilder info) {
        // Uses the same empty-table guard as publishPlanDateUpdate.
        if (this.isEmptyData("T_BID_BIDPUBLISH")) {
            return;
        }
        // publishs is the full pool used for counting. publishNotCans holds the publishes that
        // receive a label, which are those whose billstatus is not X.
        DynamicObject[] publishs = BusinessDataServiceHelper.load("bid_bidpublish", "id," + "billstatus," + "rounds,"
            + "listrounds," + "bidproject", new QFilter[] {new QFilter("id", "!=", 0L)});
        DynamicObject[] publishNotCans = BusinessDataServiceHelper.load("bid_bidpublish", "id," + "billstatus,"
            + "rounds," + "listrounds," + "bidproject", new QFilter[] {new QFilter("billstatus", "!=", "X")});
        info.append("date update start 202209144");
        BizLog.log("ri zhi 202209146");
        // With no publish to label there is nothing to write, and returning here also keeps
        // paramsList.get(0) below from failing.
        if (publishNotCans == null || publishNotCans.length == 0) {
            info.append("t_bid_publish publishTimes data not exist \n");
            BizLog.log("ri zhi 202209148");
            return;
        }
        info.append("date update start 202209145");
        BizLog.log("ri zhi 202209147");
        List<Object[]> paramsList = new ArrayList<>(16);
        for (DynamicObject publishNotCan : publishNotCans) {
            String billStatus = publishNotCan.getString("billstatus");
            // A publish without a project gets 0 here but 1 in the pool loops, so it does not
            // match pool entries that also lack a project.
            Long projectId = 0L;
            if ((publishNotCan.getDynamicObject("bidproject")) != null) {
                projectId = publishNotCan.getDynamicObject("bidproject").getLong("id");
            }
            int index = 0;
            // For a publish in status P, index counts same-project publishes in status P, J or X.
            // For any other status it counts all same-project publishes. The publish is itself in
            // the pool, so it counts itself in both cases. Example: project 100 has A (P), B (X)
            // and C (A). A gets 2 (A and B), C gets 3, and B gets no label because it is X.
            if (!StringUtils.isEmpty(billStatus) && billStatus.equals("P")) {
                for (DynamicObject publish : publishs) {
                    Long project = 1L;
                    if ((publish.getDynamicObject("bidproject")) != null) {
                        project = publish.getDynamicObject("bidproject").getLong("id");
                    }
                    String tempBillStatus = publish.getString("billstatus");
                    if (!StringUtils.isEmpty(tempBillStatus)
                        && (tempBillStatus.equals("P") || tempBillStatus.equals("J") || tempBillStatus.equals("X"))) {
                        if (projectId.compareTo(project) == 0) {
                            index++;
                        }
                    }
                }
            } else {
                for (DynamicObject publish : publishs) {
                    Long project = 1L;
                    if ((publish.getDynamicObject("bidproject")) != null) {
                        project = publish.getDynamicObject("bidproject").getLong("id");
                    }
                    if (projectId.compareTo(project) == 0) {
                        index++;
                    }

                }
            }
            // The label text comes from the localized format, with the round number spelled out by
            // toChinese. An index of 0, as for a publish that matched nothing, gives the zero
            // digit.
            Object[] paramArr = {
                String.format(
                    ResManager.loadKDString("第%s轮发标", "BidPublishDateHistoryUpdateServiceImpl_0", "scm-bid-mservice",
                        new Object[0]),
                    toChinese(index + "")),
                publishNotCan.getPkValue()};
            paramsList.add(paramArr);
        }
        BizLog.log("ri zhi 2022091410");
        info.append("times update start times ").append(paramsList.get(0)[0]).append(" FID").append(paramsList.get(0)[1]);
        // Runs one update per labelled publish, matched by its primary key value as FID.
        int[] i = DB.executeBatch(DBRoute.of("scm"), PUBLISH_TIMES_SQL, paramsList);
        info.append("times update end");
        BizLog.log("ri zhi 2022091411");
        info.append(i.length);
    }

    /**
     * 数字转汉字
     */
    public static String toChinese(String str) {
        // Spells a non-negative decimal digit string in Chinese numerals, using localized digit
        // and unit strings. Each nonzero digit except the last is written with the unit for its
        // position. A run of zeros writes a single zero digit only when a nonzero digit follows
        // it, and trailing zeros write nothing.
        String[] digits = {
            ResManager.loadKDString("零", "BidPublishDateHistoryUpdateServiceImpl_1", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("一", "BidPublishDateHistoryUpdateServiceImpl_2", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("二", "BidPublishDateHistoryUpdateServiceImpl_3", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("三", "BidPublishDateHistoryUpdateServiceImpl_4", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("四", "BidPublishDateHistoryUpdateServiceImpl_5", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("五", "BidPublishDateHistoryUpdateServiceImpl_6", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("六", "BidPublishDateHistoryUpdateServiceImpl_7", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("七", "BidPublishDateHistoryUpdateServiceImpl_8", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("八", "BidPublishDateHistoryUpdateServiceImpl_9", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("九", "BidPublishDateHistoryUpdateServiceImpl_10", "scm-bid-mservice", new Object[0])};
        // units[k] is the unit for a digit that has k + 1 digits after it, in the order 十, 百, 千,
        // 万, 十, 百, 千, 亿, 十, 百, 千. Input of up to 12 digits therefore has a unit for every
        // position.
        String[] units = {
            ResManager.loadKDString("十", "BidPublishDateHistoryUpdateServiceImpl_11", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("百", "BidPublishDateHistoryUpdateServiceImpl_12", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("千", "BidPublishDateHistoryUpdateServiceImpl_13", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("万", "BidPublishDateHistoryUpdateServiceImpl_14", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("十", "BidPublishDateHistoryUpdateServiceImpl_11", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("百", "BidPublishDateHistoryUpdateServiceImpl_12", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("千", "BidPublishDateHistoryUpdateServiceImpl_13", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("亿", "BidPublishDateHistoryUpdateServiceImpl_15", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("十", "BidPublishDateHistoryUpdateServiceImpl_11", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("百", "BidPublishDateHistoryUpdateServiceImpl_12", "scm-bid-mservice", new Object[0]),
            ResManager.loadKDString("千", "BidPublishDateHistoryUpdateServiceImpl_13", "scm-bid-mservice", new Object[0])};
        final StringBuilder sb = new StringBuilder();
        final int n = str.length();
        for (int i = 0; i < n; i++) {
            // Assumes every character is 0 to 9; any other character gives an index outside
            // digits.
            int num = str.charAt(i) - '0';
            if (i != n - 1 && num != 0) {
                sb.append(digits[num]).append(units[n - 2 - i]);
            } else if (num != 0 || n == 1 || (i != n - 1 && str.charAt(i + 1) != '0')) {
                sb.append(digits[num]);
            }
        }
        return sb.toString();
    }
}
