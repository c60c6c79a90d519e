/*
 * Copies each bid invitation's purchasing org from its linked bid project using direct SQL on the
 * scm route. QUERY_SQL pairs each invitation id with its project's org id, invitations whose org
 * is null are skipped, and the rest are updated in one batch with UPDATE_SQL. When no invitations
 * exist it logs that and reports success; exceptions produce a failed result.
 */
package kd.scm.bid.mservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.BizLog;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

/**
 * 更新招标邀请函采购组织
 */
public class BidInvitationOrgUpdateServiceImpl implements BidInvitationOrgUpdateService, IUpgradeService {
    /**
     * The left join keeps invitations with no matching project row, giving them a null org.
     */
    private static final String QUERY_SQL = "select a.fid, b.forgid from t_bid_invitation a "
            + "left join t_bid_project b on a.fbidprojectid = b.fid ";

    /**
     * Parameters are bound in order: org id first, then invitation id.
     */
    private static final String UPDATE_SQL = "update t_bid_invitation set forgid = ? where fid= ? ";
    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        // 待返回的结果对象
        UpgradeResult result = new UpgradeResult();
        try {
            long start = System.currentTimeMillis();
            BizLog.log("start invitation Upgrade  ");
            Map<Long, Long> ret = new HashMap<>(16);
            Map<Long, Long> invitationMap = DB.query(DBRoute.of("scm"), QUERY_SQL, new Object[] {}, rs -> {
                while (rs.next()) {
                    // getObject is checked first because getLong returns 0 for SQL NULL, so a
                    // missing org stays null instead of becoming 0.
                    ret.put(rs.getLong(1), rs.getObject(2) == null ? null : rs.getLong(2));
                }
                return ret;
            });
            if (CollectionUtils.isEmpty(invitationMap)) {
                result.setLog("invitation data not exist");
                result.setSuccess(true);
                return result;
            }
            List<Object[]> paramsList = new ArrayList<>(16);
            for (Map.Entry<Long, Long> invitationData : invitationMap.entrySet()) {
                if (invitationData.getValue() == null) {
                    continue;
                }
                // Array order matches UPDATE_SQL: org value, then invitation id key.
                Object[] paramArr = new Object[] {invitationData.getValue(),
                        invitationData.getKey()};
                paramsList.add(paramArr);
            }
            // Runs even when every org was null and paramsList is empty.
            DB.executeBatch(DBRoute.of("scm"), UPDATE_SQL, paramsList);
            // Elapsed milliseconds since start are logged.
            long time = System.currentTimeMillis() - start;
            BizLog.log("end hao shi ms: " + time);
            result.setLog("success");
            result.setSuccess(true);
            BizLog.log("success！");
            return result;
        }
        catch (Exception e) {
            BizLog.log(e.getMessage());
            result.setSuccess(false);
            result.setErrorInfo(e.getMessage());
        }
        return result;
    }
}
