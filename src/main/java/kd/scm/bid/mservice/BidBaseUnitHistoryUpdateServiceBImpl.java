/*
 * Upgrade step that sets the base unit on existing online bid and business talk entry rows from
 * each material's base unit in bd_material, covering three tables. updateData runs
 * updateBaseUnitData per table in turn. Each pass collects distinct positive material ids, pages
 * them, loads the materials of each page and batch-updates every row of those materials. An
 * exception logs the first stack frame and the message, returns success false, and skips the
 * remaining tables.
 */
package kd.scm.bid.mservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.bid.business.schedule.file.uitl.PageUtil;

/**
 * 按物料的基本单位回写历史分录的基本单位
 */
public class BidBaseUnitHistoryUpdateServiceBImpl implements BidBaseUnitHistoryUpdateBService, IUpgradeService {

	private static final String MATERIAL_ENTITY = "bd_material";

	/**
	 * The select and update of each pair use the same material column, so every id read back
	 * addresses the rows the update changes.
	 */
	private static final String ONLINE_SELECT_UNIT_SQL = "select distinct fmaterialid from t_ten_onlinebid_sd where fmaterialid > 0";
	private static final String ONLINE_UPDATE_UNIT_SQL = "update t_ten_onlinebid_sd set fbaseunitid = ? where fmaterialid = ?";

	private static final String BUSTALK_SELECT_UNIT_SQL = "select distinct fmaterialid from t_bid_bustalk_supdetail where fmaterialid > 0";
	private static final String BUSTALK_UPDATE_UNIT_SQL = "update t_bid_bustalk_supdetail set fbaseunitid = ? where fmaterialid = ?";

	private static final String BUSTALK_ONLINE_SELECT_UNIT_SQL = "select distinct fmaterialid from t_ten_onliebustalkentry_s where fmaterialid > 0";
	private static final String BUSTALK_ONLINE_UPDATE_UNIT_SQL = "update t_ten_onliebustalkentry_s set fbaseunitid = ? where fmaterialid = ?";

	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		return updateData();
	}

	public UpgradeResult updateData(){
		UpgradeResult upgradeResult = new UpgradeResult();
		try {
			BizLog.log("BidBaseUnitHistoryUpdateServiceBImpl ：start");
			// Passed to PageUtil.listPage as its second argument; every page of ids costs one
			// bd_material load and at most one update batch.
			int pageSize = 200;
			BizLog.log("ONLINE ：start");
			updateBaseUnitData(pageSize,ONLINE_SELECT_UNIT_SQL,ONLINE_UPDATE_UNIT_SQL);
			BizLog.log("ONLINE ：end");
			BizLog.log("BUSTALK ：start");
			updateBaseUnitData(pageSize,BUSTALK_SELECT_UNIT_SQL,BUSTALK_UPDATE_UNIT_SQL);
			BizLog.log("BUSTALK ：end");
			BizLog.log("ONLINE BUSTALK ：start");
			updateBaseUnitData(pageSize,BUSTALK_ONLINE_SELECT_UNIT_SQL,BUSTALK_ONLINE_UPDATE_UNIT_SQL);
			BizLog.log("ONLINE BUSTALK ：end");
			BizLog.log("BidBaseUnitHistoryUpdateServiceBImpl ：success");
			upgradeResult.setSuccess(true);
		}catch (Exception e){
			BizLog.log("BidBaseUnitHistoryUpdateServiceBImpl ：error");
			StackTraceElement[] stackTrace = e.getStackTrace();
			if (stackTrace != null && stackTrace.length > 0) {
				BizLog.log(stackTrace[0].getClassName()+stackTrace[0].getMethodName()+stackTrace[0].getLineNumber());
			}
			BizLog.log(e.getMessage());
			upgradeResult.setSuccess(false);
		}
		return upgradeResult;
	}

	public void updateBaseUnitData(int pageSize,String querySql, String updateSql) {
		List<Long> materialIdList = new ArrayList<>(16);
		DB.query(DBRoute.of("scm"), querySql, rs -> {
			while (rs.next()) {
				materialIdList.add(rs.getLong(1));
			}
			return null;
		});
		BizLog.log("updateBaseUnitData size："+materialIdList.size());
		Map<Integer, List<?>> listMap = PageUtil.listPage(materialIdList, pageSize);
		List<Object[]> paramsList = new ArrayList<>();
		for (Map.Entry<Integer, List<?>> listData : listMap.entrySet()){
			// Cleared per page because the list is shared; otherwise one page's parameters would
			// be rerun in the next batch.
			paramsList.clear();
			List<?> currentList = listData.getValue();
			if(currentList != null && currentList.size()>0){
				DynamicObject[] materialArray = BusinessDataServiceHelper.load(MATERIAL_ENTITY,
						"id,baseunit", new QFilter[]{new QFilter("id", "in", currentList)});
				if(materialArray != null && materialArray.length>0){
					for (DynamicObject material : materialArray) {
						DynamicObject baseUnit = material.getDynamicObject("baseunit");
						// A material missing from bd_material or without a base unit yields no
						// parameter, leaving its entry rows as they are.
						if(baseUnit != null){
							// Order matches the update: the base unit id fills fbaseunitid, and
							// the material id fills the where clause.
							paramsList.add(new Object[] {baseUnit.getLong("id"),material.getLong("id")});
						}
					}
				}
				if(paramsList != null && paramsList.size()>0){
					BizLog.log("DB.executeBatch1："+paramsList.size());
					DB.executeBatch(DBRoute.of("scm"), updateSql,paramsList);
					BizLog.log("DB.executeBatch2："+paramsList.size());
				}
			}
		}
	}
}
