package kd.scm.bid.business.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.Uuid16;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * Copies bid project names into a bill table and its _l locale table.
 */
public class BidBackBidUpdateHelper {

    public static void updateName(String tableName) {
        StringBuilder sql = new StringBuilder();
        sql.append("select t1.fid as id,t2.fname as bidprojectname from ").append(tableName);
        // Names come only from the zh_CN locale row; the left join keeps bills without such a row,
        // but their null names are dropped below.
        sql.append(" t1 left join t_bid_project_l t2 on t1.fbidprojectid = t2.fid and t2.flocaleid = 'zh_CN'");
        Map<Object, String> projectNameMap = DB.query(DBRoute.of("scm"), sql.toString(), rs -> {
            Map<Object, String> resultMap = new HashMap<>(16);
            while (rs.next()) {
                long id = rs.getLong("id");
                String bidprojectname = rs.getString("bidprojectname");
                if (bidprojectname != null) {
                    resultMap.put(id, bidprojectname);
                }
            }
            return resultMap;
        });

        if (projectNameMap == null || projectNameMap.isEmpty()) {
            return;
        }
        StringBuilder insertSql = new StringBuilder();
        // Each id with a name gets a new locale row keyed by a fresh Uuid16 pkid, and the main
        // table's fbidprojectname is then set to the same name.
        insertSql.append("insert into ").append(tableName).append("_l");
        insertSql.append("(fpkid,fid,flocaleid,fbidprojectname)");
        insertSql.append("values(?,?,'zh_CN',?)");
        List<Object[]> paramList = new ArrayList<>();
        List<Object[]> updateParamList = new ArrayList<>();
        projectNameMap.forEach((key, value) -> {
            String pkid = Uuid16.create().toString();
            paramList.add(new Object[]{pkid, key, value});
            updateParamList.add(new Object[]{value, key});
        });
        if (paramList.size() > 0) {
            DB.executeBatch(DBRoute.of("scm"), insertSql.toString(), paramList);
        }
        if (updateParamList.size() > 0) {
            String updateSql = "update " + tableName + " set fbidprojectname = ? where fid = ?";
            DB.executeBatch(DBRoute.of("scm"), updateSql, updateParamList);
        }
    }
}
