/*
 * Copies the zh_CN text of bidding master data and document rows from each multilingual "_L" table
 * back into the same columns of its base table, as an upgrade step that runs before SQL scripts.
 * beforeExecuteSqlWithResult calls one private method per table pair in a fixed order. Each method
 * runs a SELECT on the "scm" route, gathers the text per row id into a map, turns the map into
 * parameter arrays and runs one batched UPDATE. The methods share only the StringBuilder passed
 * in, where they append notes that become the upgrade log. No method reads another's result, so
 * their order matters only for which tables have been processed when an exception stops the run.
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

// 将多语言表中 zh_CN 的内容回写到对应主表
public class BidTenLanguageHistoryUpdateServiceImpl implements BidTenLanguageHistoryUpdateService, IUpgradeService {

	// 招投标方式维护
	private static final String BIDMODE_QUERY_SQL = "SELECT t2.fid , t2.FNAME FROM T_BID_BIDMODE AS t1 INNER JOIN T_BID_BIDMODE_L AS t2 ON t1.FID=t2.FID AND t2.FLOCALEID='zh_CN'";
	/**
	 * The bidding-mode query is the only one that joins the base table, so it returns only
	 * language rows whose FID also exists in T_BID_BIDMODE. The update then sets FNAME from that
	 * text, matching on FID.
	 */
	private static final String BIDMODE_UPDATE_SQL = "UPDATE T_BID_BIDMODE SET FNAME = ? where fid= ? ";
	// 标项维护
	private static final String PURPROJECT_QUERY_SQL = "SELECT fid , FNAME , FFULLNAME  FROM  T_BID_PURPROJECT_L where FLOCALEID='zh_CN'";
	/**
	 * Every QUERY/UPDATE pair here has the same shape. The query selects the key first, then the
	 * text columns in the same order as the update's SET list, and the update's last placeholder
	 * is the key. Adding or removing a column means changing both strings and the index lists in
	 * the matching method together.
	 */
	private static final String PURPROJECT_UPDATE_SQL = "UPDATE T_BID_PURPROJECT SET FNAME = ? ,FFULLNAME = ? where fid= ? ";
	// 采购类别维护
	private static final String PURTYPE_QUERY_SQL = "SELECT fid , FNAME , FCOMMENT  FROM  T_BID_PURTYPE_L where FLOCALEID='zh_CN'";
	/**
	 * Purchase type: FNAME and FCOMMENT copied by fid, read into a two-element list in that order.
	 */
	private static final String PURTYPE_UPDATE_SQL = "UPDATE T_BID_PURTYPE SET FNAME = ? ,FCOMMENT = ? where fid= ? ";
	private static final String EVALUATEDECIDEWAY_QUERY_SQL = "SELECT fid , FNAME , FCOMMENT  FROM  T_BID_EVALUATEDECIDEWAY_L where FLOCALEID='zh_CN'";
	/**
	 * Same two-column FNAME/FCOMMENT shape as the purchase-type pair, keyed by fid.
	 */
	private static final String EVALUATEDECIDEWAY_UPDATE_SQL = "UPDATE T_BID_EVALUATEDECIDEWAY SET FNAME = ? ,FCOMMENT = ? where fid= ? ";
	// 评审模板
	private static final String EVALTEMPLATE_QUERY_SQL = "SELECT fid , FNAME , FCOMMENT  FROM  T_BID_BIDEVALTEMPLATE_L where FLOCALEID='zh_CN'";
	private static final String EVALTEMPLATE_UPDATE_SQL = "UPDATE T_BID_BIDEVALTEMPLATE SET FNAME = ? ,FCOMMENT = ? where fid= ? ";
	// 寻源专业设置
	private static final String MAJORTYPE_QUERY_SQL = "SELECT fid , FNAME   FROM  T_BID_MAJORTYPE_L where FLOCALEID='zh_CN'";
	/**
	 * Single text column, so majortypeUpdate keeps a plain String per id instead of a list.
	 */
	private static final String MAJORTYPE_UPDATE_SQL = "UPDATE T_BID_MAJORTYPE SET FNAME = ?  where fid= ? ";
	// 专家录入
	private static final String PROFICIENT_QUERY_SQL = "SELECT fid,FNAME,FOFFICE,FJOB,FJOBTITLE,FVOCATIONALQUALIFICATION,FWORKINGMAJOR,FCOMMENT,FOFFICEADDRESS,FHOMEADDRESS,FMAJORTYPENAMES "
			+ " FROM  T_BID_PROFICIENT_L where FLOCALEID='zh_CN'";
	/**
	 * Ten text columns. Query columns 2 to 11 fill list positions 0 to 9 in proficientUpdate and
	 * are bound to these ten placeholders in the same order, with fid as the eleventh parameter.
	 */
	private static final String PROFICIENT_UPDATE_SQL = "UPDATE T_BID_PROFICIENT SET FNAME = ?,FOFFICE = ? ,FJOB=?,FJOBTITLE=? ,FVOCATIONALQUALIFICATION=?,"
			+ "FWORKINGMAJOR=?,FCOMMENT=?,FOFFICEADDRESS=?,FHOMEADDRESS=?,FMAJORTYPENAMES=? where fid= ? ";
	// 专家录入-评标经验
	private static final String PROFPROJENTRY_QUERY_SQL = "SELECT FENTRYID , FBIDUNIT ,FBIDPROJECT, FCOMMENT  FROM  T_BID_PROFPROJENTRY_L where FLOCALEID='zh_CN'";
	/**
	 * Entry tables are keyed by FENTRYID rather than fid, and the key is still read with getLong
	 * and bound last.
	 */
	private static final String PROFPROJENTRY_UPDATE_SQL = "UPDATE T_BID_PROFPROJENTRY SET FBIDUNIT = ? ,FBIDPROJECT=?,FCOMMENT = ? where FENTRYID= ? ";
	// 专家录入-受教育情况
	private static final String PROFEDUCEXPEENTRY_QUERY_SQL = "SELECT FENTRYID , FGRADUATESCHOOL ,FMAJOR  FROM  T_BID_PROFEDUCEXPEENTRY_L where FLOCALEID='zh_CN'";
	private static final String PROFEDUCEXPEENTRY_UPDATE_SQL = "UPDATE T_BID_PROFEDUCEXPEENTRY SET FGRADUATESCHOOL = ? ,FMAJOR=? where FENTRYID= ? ";
	// 专家录入-专家履历
	private static final String PROFWORKEXPEENTRY_QUERY_SQL = "SELECT FENTRYID , FWORKUNIT ,FDUTY,FCOMMENT  FROM  T_BID_PROFWORKEXPEENTRY_L where FLOCALEID='zh_CN'";
	private static final String PROFWORKEXPEENTRY_UPDATE_SQL = "UPDATE T_BID_PROFWORKEXPEENTRY SET FWORKUNIT = ? ,FDUTY=?,FCOMMENT=? where FENTRYID= ? ";
	// 模板维护
	private static final String TEMPLATEMANAGE_QUERY_SQL = "SELECT fid , FNAME , FFULLNAME  FROM  T_BID_TEMPLATEMANAGE_L where FLOCALEID='zh_CN'";
	private static final String TEMPLATEMANAGE_UPDATE_SQL = "UPDATE T_BID_TEMPLATEMANAGE SET FNAME = ? ,FFULLNAME = ? where fid= ? ";
	private static final String TENDERTEMPLATE_QUERY_SQL = "SELECT fid , FNAME , FDESCRIPTION  FROM  T_BID_TENDERTEMPLATE_L where FLOCALEID='zh_CN'";
	/**
	 * Uses FDESCRIPTION as its second column where the template-type and template-manage pairs use
	 * FFULLNAME.
	 */
	private static final String TENDERTEMPLATE_UPDATE_SQL = "UPDATE T_BID_TENDERTEMPLATE SET FNAME = ? ,FDESCRIPTION = ? where fid= ? ";
	private static final String TEMPLATETYPE_QUERY_SQL = "SELECT fid , FNAME , FFULLNAME  FROM  T_BID_TEMPLATETYPE_L where FLOCALEID='zh_CN'";
	private static final String TEMPLATETYPE_UPDATE_SQL = "UPDATE T_BID_TEMPLATETYPE SET FNAME = ? ,FFULLNAME = ? where fid= ? ";
	private static final String PROJECT_QUERY_SQL = "SELECT fid , FNAME , FPURPROJECTSET,FPURDESCRIPTION,FQUALIFICATIONREQUIRED  FROM  T_BID_PROJECT_L where FLOCALEID='zh_CN'";
	/**
	 * Four text columns; bidProjectUpdate binds them in this SET order before fid.
	 */
	private static final String PROJECT_UPDATE_SQL = "UPDATE T_BID_PROJECT SET FNAME = ? ,FPURPROJECTSET = ?,FPURDESCRIPTION = ? ,FQUALIFICATIONREQUIRED = ? where fid= ? ";
	private static final String PROJECTSECTION_QUERY_SQL = "SELECT FENTRYID , FSECTIONNAME   FROM  T_BID_PROJECTSECTION_L where FLOCALEID='zh_CN'";
	private static final String PROJECTSECTION_UPDATE_SQL = "UPDATE T_BID_PROJECTSECTION SET FSECTIONNAME = ?  where FENTRYID= ? ";
	private static final String PROJECTENTRY_QUERY_SQL = "SELECT FDETAILID , FPURENTRYCONTENT , FCOMMENT,FMATERIALDES  FROM  T_BID_PROJECTENTRY_L where FLOCALEID='zh_CN'";
	/**
	 * Keyed by FDETAILID, the only pair that uses that column as its key.
	 */
	private static final String PROJECTENTRY_UPDATE_SQL = "UPDATE T_BID_PROJECTENTRY SET FPURENTRYCONTENT = ? ,FCOMMENT = ?,"
			+ "FMATERIALDES = ? where FDETAILID= ? ";

	private static final String ADJUSTMENTRECORD_QUERY_SQL = "SELECT FID , FNAME , FCAUSE,FMESSAGE,FCONTENTS,FROUND  FROM  T_BID_ADJUSTMENTRECORD_L where FLOCALEID='zh_CN'";
	/**
	 * Five columns. FROUND is read with getString like the others and bound as the fifth value
	 * before FID.
	 */
	private static final String ADJUSTMENTRECORD_UPDATE_SQL = "UPDATE T_BID_ADJUSTMENTRECORD SET FNAME = ? ,FCAUSE = ?,FMESSAGE = ?,"
			+ "FCONTENTS= ? ,FROUND=? where FID= ?";
	private static final String BIDDINGPLAN_QUERY_SQL = "SELECT FENTRYID , FTEMPORALARRANGEMENT , FEXPLAIN FROM  T_BID_BIDDINGPLAN_L where FLOCALEID='zh_CN'";
	private static final String BIDDINGPLAN_UPDATE_SQL = "UPDATE T_BID_BIDDINGPLAN SET FTEMPORALARRANGEMENT = ? ,FEXPLAIN = ? where FENTRYID= ? ";
	private static final String BIDDINGGROUP_QUERY_SQL = "SELECT FENTRYID , FCONTENT   FROM  T_BID_BIDDINGGROUP_L where FLOCALEID='zh_CN'";
	private static final String BIDDINGGROUP_UPDATE_SQL = "UPDATE T_BID_BIDDINGGROUP SET FCONTENT = ?  where FENTRYID= ? ";
	private static final String ANNOUNCEMENT_QUERY_SQL = "SELECT FID,FANNOTITLE FROM T_BID_ANNOUNCEMENT_L where FLOCALEID='zh_CN'";
	/**
	 * Only the announcement title is copied, keyed by FID.
	 */
	private static final String ANNOUNCEMENT_UPDATE_SQL = "UPDATE T_BID_ANNOUNCEMENT SET FANNOTITLE = ?  where FID= ? ";
	// 投标邀请函维护
	private static final String INVITATION_QUERY_SQL = "SELECT FID,FNAME FROM T_BID_INVITATION_L where FLOCALEID='zh_CN'";
	private static final String INVITATION_UPDATE_SQL = "UPDATE T_BID_INVITATION SET FNAME = ?  where FID= ? ";
	// 计价方式维护
	private static final String VALUATIONMODE_QUERY_SQL = "SELECT FID,FNAME FROM T_BID_VALUATIONMODE_L where FLOCALEID='zh_CN'";
	/**
	 * Valuation mode: FNAME only, keyed by FID.
	 */
	private static final String VALUATIONMODE_UPDATE_SQL = "UPDATE T_BID_VALUATIONMODE SET FNAME = ?  where FID= ? ";

	/**
	 * Upgrade hook that runs every table copy in sequence with one log buffer. If all of them
	 * return, the result carries the collected notes and success true. The first exception from
	 * any query or batch skips the remaining copies. The result then gets the prefixed exception
	 * text and success false, the message also goes to BizLog, and notes gathered before the
	 * failure are not put into the result.
	 */
	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		UpgradeResult result = new UpgradeResult();
		try {
			// Shared by every update method; each note it receives ends with "\n", so the final
			// log has one line per note.
			StringBuilder info = new StringBuilder();
			// 招投标方式维护
			bidModeUpdate(info);
			// 标项维护
			purprojectUpdate(info);

			biddingGroupUpdate(info);

			biddingPlanUpdate(info);

			// The copies run one after another. Each UPDATE writes only its own base table from
			// its own language table, so one step never reads data that an earlier step wrote.
			adjustmentRecordUpdate(info);
			projectEntryUpdate(info);
			projectSectionUpdate(info);
			bidProjectUpdate(info);

			templateTypeUpdate(info);
			tenderTemplateUpdate(info);
			// 模板维护
			templateManageUpdate(info);
			// 专家录入-专家履历
			profworkexpeentryUpdate(info);
			// 专家录入-受教育情况
			profeducexpeentryUpdate(info);
			// 专家录入-评标经验
			profprojentryUpdate(info);
			// 专家录入
			proficientUpdate(info);

			// 寻源专业设置
			majortypeUpdate(info);
			// 评审模板
			evaltemplateUpdate(info);
			evaluatedecidewayUpdate(info);
			// 采购类别维护
			purtypeUpdate(info);

			announcementUpdate(info);
			// 投标邀请函维护
			invitationUpdate(info);
			// 计价方式维护
			valuationmodeUpdate(info);

			// Set only after every update returned. Its lines come from the empty-result branches
			// and from the methods that print their parameter lists.
			result.setLog(info.toString());
			result.setSuccess(true);
		} catch (Exception e) {
			// Concatenating the exception calls its toString, so the log holds the exception class
			// name and its message.
			result.setLog("geng xin yi chang : " + e);
			result.setSuccess(false);
			// getMessage can be null for exceptions created without a message, in which case
			// BizLog receives null.
			BizLog.log(e.getMessage());
		}
		return result;
	}
	// 计价方式维护

	private void valuationmodeUpdate(StringBuilder info) {
		// Reads FID and FNAME for every zh_CN row of the valuation-mode language table and writes
		// FNAME into T_BID_VALUATIONMODE by FID. The callback fills ret and returns that same
		// object, so ret and invitationMap are one map.
		Map<Long, String> ret = new HashMap<>(16);
		Map<Long, String> invitationMap = DB.query(DBRoute.of("scm"), VALUATIONMODE_QUERY_SQL, new Object[] {}, rs -> {
			while (rs.next()) {
				// A null FNAME is stored as a single space, so the base column receives " " rather
				// than NULL; a row (1001, null) becomes the parameters [" ", 1001]. If two rows
				// share an FID, put keeps the later one, so each FID is updated once.
				ret.put(rs.getLong(1), (rs.getString(2) == null ? " " : rs.getString(2)));
			}
			return ret;

		});
		// With no zh_CN rows the method appends a note and returns before executeBatch, so no
		// UPDATE runs for this table.
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("INVITATION_UPDATE_SQL data not exist \n");
			return;
		}

		// Each array follows the placeholder order of the update: text first, FID last. HashMap
		// iteration has no fixed order, so the rows in the batch run in an unspecified order.
		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, String> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				Object[] paramArr = new Object[] { invitationData.getValue(), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		// All rows go in one batch, so paramsList holds one entry per map entry. This method
		// appends nothing to the log when it succeeds.
		DB.executeBatch(DBRoute.of("scm"), VALUATIONMODE_UPDATE_SQL, paramsList);
	}
	// 投标邀请函维护

	private void invitationUpdate(StringBuilder info) {
		// Same steps as the valuation-mode copy, for invitation names by FID, but it also writes
		// its parameter list to the log before the batch runs.
		Map<Long, String> ret = new HashMap<>(16);
		Map<Long, String> invitationMap = DB.query(DBRoute.of("scm"), INVITATION_QUERY_SQL, new Object[] {}, rs -> {
			while (rs.next()) {
				ret.put(rs.getLong(1), (rs.getString(2) == null ? " " : rs.getString(2)));
			}
			return ret;

		});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("INVITATION_UPDATE_SQL data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, String> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				Object[] paramArr = new Object[] { invitationData.getValue(), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		// Concatenating the list calls toString on each Object[], which prints the array type and
		// hash code rather than the name and id inside, so this line mainly shows how many rows
		// the batch holds.
		String result = " INVITATION_UPDATE_SQL paramsList : " + paramsList + "\n";
		info.append(result);
		DB.executeBatch(DBRoute.of("scm"), INVITATION_UPDATE_SQL, paramsList);
	}

	/**
	 * Copies FANNOTITLE by FID with the single-column steps, and logs its parameter list the way
	 * the invitation copy does.
	 */
	private void announcementUpdate(StringBuilder info) {
		Map<Long, String> ret = new HashMap<>(16);
		Map<Long, String> invitationMap = DB.query(DBRoute.of("scm"), ANNOUNCEMENT_QUERY_SQL, new Object[] {}, rs -> {
			while (rs.next()) {
				ret.put(rs.getLong(1), (rs.getString(2) == null ? " " : rs.getString(2)));
			}
			return ret;

		});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("announcementUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, String> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				Object[] paramArr = new Object[] { invitationData.getValue(), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		String result = " announcementUpdate paramsList : " + paramsList + "\n";
		info.append(result);
		DB.executeBatch(DBRoute.of("scm"), ANNOUNCEMENT_UPDATE_SQL, paramsList);
	}

	/**
	 * Copies FCONTENT by FENTRYID with the single-column steps. Only the empty-result branch
	 * writes to the log.
	 */
	private void biddingGroupUpdate(StringBuilder info) {
		Map<Long, String> ret = new HashMap<>(16);
		Map<Long, String> invitationMap = DB.query(DBRoute.of("scm"), BIDDINGGROUP_QUERY_SQL, new Object[] {}, rs -> {
			while (rs.next()) {
				ret.put(rs.getLong(1), (rs.getString(2) == null ? " " : rs.getString(2)));
			}
			return ret;

		});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("biddingGroupUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, String> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				Object[] paramArr = new Object[] { invitationData.getValue(), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}

		DB.executeBatch(DBRoute.of("scm"), BIDDINGGROUP_UPDATE_SQL, paramsList);
	}

	/**
	 * Two text columns per entry, so each FENTRYID maps to a two-element list instead of a String.
	 */
	private void biddingPlanUpdate(StringBuilder info) {
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), BIDDINGPLAN_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FTEMPORALARRANGEMENT , FEXPLAIN
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						// Position 0 holds result column 2 and position 1 holds column 3. The
						// update binds them in that order before the id, so changing the order on
						// only one side would write each text into the other column.
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("biddingPlanUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FTEMPORALARRANGEMENT = ? , FEXPLAIN
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				// A row (55, "week 1", null) becomes the list ["week 1", " "] and the parameters
				// ["week 1", " ", 55].
				paramsList.add(paramArr);
			}
		}
		// Printed with the same array toString as in the invitation copy, so the values themselves
		// do not appear.
		String result = " biddingPlanUpdate paramsList : " + paramsList + "\n";

		info.append(result);
		DB.executeBatch(DBRoute.of("scm"), BIDDINGPLAN_UPDATE_SQL, paramsList);
	}

	/**
	 * Five text columns per FID, stored as a five-element list. Nothing is logged unless the table
	 * has no zh_CN rows.
	 */
	private void adjustmentRecordUpdate(StringBuilder info) {
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), ADJUSTMENTRECORD_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FNAME , FCAUSE,FMESSAGE,FCONTENTS,FROUND
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						list.add(2, (rs.getString(4) == null ? " " : rs.getString(4)));
						list.add(3, (rs.getString(5) == null ? " " : rs.getString(5)));
						// Result column 6 (FROUND) goes to list index 4 and becomes the fifth
						// placeholder. Every index k in these lists comes from column k+2.
						list.add(4, (rs.getString(6) == null ? " " : rs.getString(6)));

						// The list is put into the map only after all five positions are filled,
						// so each value.get(0..4) below finds an element.
						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("adjustmentRecordUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? ,FCAUSE = ?,FMESSAGE = ?,FCONTENTS= ? ,FROUND=?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), value.get(2), value.get(3), value.get(4),
						invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), ADJUSTMENTRECORD_UPDATE_SQL, paramsList);
	}

	/**
	 * Copies three text columns keyed by FDETAILID; the key is bound as the fourth parameter.
	 */
	private void projectEntryUpdate(StringBuilder info) {
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), PROJECTENTRY_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FPURENTRYCONTENT , FCOMMENT,FMATERIALDES
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						list.add(2, (rs.getString(4) == null ? " " : rs.getString(4)));

						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("projectEntryUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FPURENTRYCONTENT = ? ,FCOMMENT = ?,FMATERIALDES = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), value.get(2), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PROJECTENTRY_UPDATE_SQL, paramsList);
	}

	/**
	 * Copies FSECTIONNAME by FENTRYID with the single-column steps.
	 */
	private void projectSectionUpdate(StringBuilder info) {
		Map<Long, String> ret = new HashMap<>(16);
		Map<Long, String> invitationMap = DB.query(DBRoute.of("scm"), PROJECTSECTION_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ret.put(rs.getLong(1), (rs.getString(2) == null ? " " : rs.getString(2)));
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("projectSectionUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, String> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				Object[] paramArr = new Object[] { invitationData.getValue(), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PROJECTSECTION_UPDATE_SQL, paramsList);
	}

	/**
	 * Copies four text columns by fid. The list positions follow the SELECT order and are bound in
	 * that same order ahead of the key.
	 */
	private void bidProjectUpdate(StringBuilder info) {
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), PROJECT_QUERY_SQL, new Object[] {}, rs -> {
			while (rs.next()) {
				ArrayList<String> list = new ArrayList<>();
				// FNAME , FPURPROJECTSET,FPURDESCRIPTION,FQUALIFICATIONREQUIRED
				list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
				list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
				list.add(2, (rs.getString(4) == null ? " " : rs.getString(4)));
				list.add(3, (rs.getString(5) == null ? " " : rs.getString(5)));

				ret.put(rs.getLong(1), list);
			}
			return ret;

		});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("bidProjectUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? ,FPURPROJECTSET = ?,FPURDESCRIPTION = ? ,FQUALIFICATIONREQUIRED = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), value.get(2), value.get(3),
						invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PROJECT_UPDATE_SQL, paramsList);
	}

	/**
	 * Copies FNAME and FFULLNAME by fid into the template-type base table.
	 */
	private void templateTypeUpdate(StringBuilder info) {
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), TEMPLATETYPE_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FNAME , FFULLNAME
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));

						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("templateTypeUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? ,FFULLNAME = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), TEMPLATETYPE_UPDATE_SQL, paramsList);
	}

	/**
	 * Copies FNAME and FDESCRIPTION by fid; index 1 holds the description.
	 */
	private void tenderTemplateUpdate(StringBuilder info) {
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), TENDERTEMPLATE_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FNAME , FDESCRIPTION
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("tenderTemplateUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? ,FDESCRIPTION = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), TENDERTEMPLATE_UPDATE_SQL, paramsList);
	}
	// 模板维护

	private void templateManageUpdate(StringBuilder info) {
		// Copies FNAME and FFULLNAME by fid into the template-manage base table, with the same
		// steps as the template-type copy.
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), TEMPLATEMANAGE_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FNAME , FFULLNAME
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("templateManageUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? ,FFULLNAME = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), TEMPLATEMANAGE_UPDATE_SQL, paramsList);
	}
	// 专家录入-专家履历

	private void profworkexpeentryUpdate(StringBuilder info) {
		// Copies three text columns per FENTRYID. Index 0 is FWORKUNIT, 1 is FDUTY and 2 is
		// FCOMMENT, matching the SET order.
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), PROFWORKEXPEENTRY_QUERY_SQL,
				new Object[] {}, rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FWORKUNIT ,FDUTY,FCOMMENT
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						list.add(2, (rs.getString(4) == null ? " " : rs.getString(4)));

						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("profworkexpeentryUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FWORKUNIT = ? ,FDUTY=?,FCOMMENT=?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), value.get(2), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PROFWORKEXPEENTRY_UPDATE_SQL, paramsList);
	}
	// 专家录入-受教育情况

	private void profeducexpeentryUpdate(StringBuilder info) {
		// Copies FGRADUATESCHOOL and FMAJOR per FENTRYID in that order.
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), PROFEDUCEXPEENTRY_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FGRADUATESCHOOL ,FMAJOR
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));

						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("profeducexpeentryUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FGRADUATESCHOOL = ? ,FMAJOR=?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PROFEDUCEXPEENTRY_UPDATE_SQL, paramsList);
	}
	// 专家录入-评标经验

	private void profprojentryUpdate(StringBuilder info) {
		// Copies FBIDUNIT, FBIDPROJECT and FCOMMENT per FENTRYID; the key is the fourth parameter.
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), PROFPROJENTRY_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FBIDUNIT ,FBIDPROJECT, FCOMMENT
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						list.add(2, (rs.getString(4) == null ? " " : rs.getString(4)));

						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("profprojentryUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FBIDUNIT = ? ,FBIDPROJECT=?,FCOMMENT = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), value.get(2), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PROFPROJENTRY_UPDATE_SQL, paramsList);
	}
	// 专家录入

	private void proficientUpdate(StringBuilder info) {
		// The widest copy. Ten text columns per fid are kept as a ten-element list, then bound as
		// eleven parameters with the fid last.
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), PROFICIENT_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FNAME,
						// FOFFICE,
						// FJOB,
						// FJOBTITLE,
						// FVOCATIONALQUALIFICATION,
						// FWORKINGMAJOR,
						// FCOMMENT,
						// FOFFICEADDRESS,
						// FHOMEADDRESS,
						// FMAJORTYPENAMES
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						list.add(2, (rs.getString(4) == null ? " " : rs.getString(4)));
						list.add(3, (rs.getString(5) == null ? " " : rs.getString(5)));
						list.add(4, (rs.getString(6) == null ? " " : rs.getString(6)));
						list.add(5, (rs.getString(7) == null ? " " : rs.getString(7)));
						list.add(6, (rs.getString(8) == null ? " " : rs.getString(8)));
						list.add(7, (rs.getString(9) == null ? " " : rs.getString(9)));
						list.add(8, (rs.getString(10) == null ? " " : rs.getString(10)));
						// Each list index k comes from result column k+2, so index 9 is column 11
						// (FMAJORTYPENAMES). The SET list binds that value tenth, just before fid.
						list.add(9, (rs.getString(11) == null ? " " : rs.getString(11)));

						// Adding a column here needs a new list position, a matching value.get in
						// the parameter array and both SQL strings, or the placeholders and values
						// will no longer line up.
						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("proficientUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ?,
				// FOFFICE = ? ,
				// FJOB=?,
				// FJOBTITLE=? ,
				// FVOCATIONALQUALIFICATION=?,
				// FWORKINGMAJOR=?,
				// FCOMMENT=?,
				// FOFFICEADDRESS=?,
				// FHOMEADDRESS=?,
				// FMAJORTYPENAMES=?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), value.get(2), value.get(3), value.get(4),
						value.get(5), value.get(6), value.get(7), value.get(8), value.get(9), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PROFICIENT_UPDATE_SQL, paramsList);
	}
	// 寻源专业设置

	private void majortypeUpdate(StringBuilder info) {
		// Copies FNAME by fid with the single-column steps.
		Map<Long, String> ret = new HashMap<>(16);
		Map<Long, String> invitationMap = DB.query(DBRoute.of("scm"), MAJORTYPE_QUERY_SQL, new Object[] {}, rs -> {
			while (rs.next()) {
				ret.put(rs.getLong(1), (rs.getString(2) == null ? " " : rs.getString(2)));
			}
			return ret;

		});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("majortypeUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, String> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				Object[] paramArr = new Object[] { invitationData.getValue(), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), MAJORTYPE_UPDATE_SQL, paramsList);
	}
	// 评审模板

	private void evaltemplateUpdate(StringBuilder info) {
		// Copies FNAME and FCOMMENT by fid into the evaluation-template base table.
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), EVALTEMPLATE_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FNAME , FCOMMENT
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("evaltemplateUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? ,FCOMMENT = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), EVALTEMPLATE_UPDATE_SQL, paramsList);
	}

	/**
	 * Same two-column FNAME/FCOMMENT steps as the evaluation-template copy, for its own table
	 * pair.
	 */
	private void evaluatedecidewayUpdate(StringBuilder info) {
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), EVALUATEDECIDEWAY_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// FNAME , FCOMMENT
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("evaluatedecidewayUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? ,FCOMMENT = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), EVALUATEDECIDEWAY_UPDATE_SQL, paramsList);
	}
	// 采购类别维护

	private void purtypeUpdate(StringBuilder info) {
		// Copies FNAME and FCOMMENT by fid for purchase types.
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), PURTYPE_QUERY_SQL, new Object[] {}, rs -> {
			while (rs.next()) {
				ArrayList<String> list = new ArrayList<>();
				// FNAME , FCOMMENT
				list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
				list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
				ret.put(rs.getLong(1), list);
			}
			return ret;

		});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("purtypeUpdate data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? ,FCOMMENT = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PURTYPE_UPDATE_SQL, paramsList);
	}
	// 标项维护

	private void purprojectUpdate(StringBuilder info) {
		// Copies FNAME and FFULLNAME by fid, the first list-based copy that
		// beforeExecuteSqlWithResult runs.
		Map<Long, List<String>> ret = new HashMap<>(16);
		Map<Long, List<String>> invitationMap = DB.query(DBRoute.of("scm"), PURPROJECT_QUERY_SQL, new Object[] {},
				rs -> {
					while (rs.next()) {
						ArrayList<String> list = new ArrayList<>();
						// Index 0 is FNAME from column 2 and index 1 is FFULLNAME from column 3,
						// the same order as the SET list.
						list.add(0, (rs.getString(2) == null ? " " : rs.getString(2)));
						list.add(1, (rs.getString(3) == null ? " " : rs.getString(3)));
						ret.put(rs.getLong(1), list);
					}
					return ret;

				});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append("purproject data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, List<String>> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				List<String> value = invitationData.getValue();
				// FNAME = ? , FFULLNAME = ?
				Object[] paramArr = new Object[] { value.get(0), value.get(1), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		DB.executeBatch(DBRoute.of("scm"), PURPROJECT_UPDATE_SQL, paramsList);
	}
	// 招投标方式维护

	private void bidModeUpdate(StringBuilder info) {
		Map<Long, String> ret = new HashMap<>(16);
		// The inner join in this query limits the map to ids that exist in both tables, so every
		// update in this batch names an existing base row.
		Map<Long, String> invitationMap = DB.query(DBRoute.of("scm"), BIDMODE_QUERY_SQL, new Object[] {}, rs -> {
			while (rs.next()) {
				ret.put(rs.getLong(1), (rs.getString(2) == null ? " " : rs.getString(2)));
			}
			return ret;

		});
		if (CollectionUtils.isEmpty(invitationMap)) {
			info.append(" bidMode data not exist \n");
			return;
		}

		List<Object[]> paramsList = new ArrayList<>(16);
		for (Map.Entry<Long, String> invitationData : invitationMap.entrySet()) {
			if (invitationData.getValue() != null) {
				Object[] paramArr = new Object[] { invitationData.getValue(), invitationData.getKey() };
				paramsList.add(paramArr);
			}
		}
		// paramsList is not empty here, because the empty-map case returned earlier and each entry
		// of the map added one array.
		DB.executeBatch(DBRoute.of("scm"), BIDMODE_UPDATE_SQL, paramsList);
	}
}
