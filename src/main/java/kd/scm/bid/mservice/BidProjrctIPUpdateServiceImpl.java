/*
 * Creates a default t_bid_project_b row, with fipstatus 'normal' and fipscope 'thisbidding', for
 * each t_bid_project record that has none. The query collects the ids of those projects into a map
 * keyed by id. Each id then gets its own insert through DB.execute on the scm route. The subquery
 * leaves out projects that already have a row, so a second run inserts nothing for them.
 */
package kd.scm.bid.mservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.BizLog;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public class BidProjrctIPUpdateServiceImpl implements BidProjrctIPUpdateService, IUpgradeService {

        @Override
        public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
            UpgradeResult result = new UpgradeResult();
            try {
                updateMethod() ;
            }
            catch (Exception e) {
                BizLog.log("update project ipstatu、sipscope:" + e.getMessage());
                result.setErrorInfo("update project  ipstatu、sipscope:" + e.getMessage());
            }
            return result;
        }

        private void updateMethod() {
            Map<String, List<String>> ret = new HashMap<>(16);
                final String PROJECT_QUERY_SQL =
                "SELECT  fid  FROM  t_bid_project where fid not in ( SELECT  fid  FROM  t_bid_project_b ) ";
                // Each map value is a one-element list that holds the id string. Because the map
                // is keyed by id, a repeated id leads to only one insert.
                Map<String, List<String>> projectIdMap = DB.query(DBRoute.of("scm"),
                PROJECT_QUERY_SQL,
                        rs -> {
                            while (rs.next()) {
                                final ArrayList<String> idList = new ArrayList<>();

                                idList.add(0, rs.getString(1));
                                ret.put(rs.getString(1), idList);
                            }
                            return ret;
                        }
        );
        for (final List<String> list : projectIdMap.values()) {

                final Object[] params = new Object[1];
                // The id string is parsed back to a long to bind the insert parameter. A fid that
                // is not numeric would throw NumberFormatException, which
                // beforeExecuteSqlWithResult catches.
                params[0] = Long.parseLong(list.get(0));

                String sql = "insert INTO t_bid_project_b(fid,fipstatus,fipscope) values(?,'normal','thisbidding')";

                DB.execute(DBRoute.of("scm"),sql,params);

        }
    }

}
