/*
 * Upgrade step that sets the base unit on existing entry rows from each material's base unit in
 * bd_material, covering four entry tables. updateData runs updateBaseUnitData once per table with
 * a select of distinct material ids and an update keyed by material id. Each pass pages the ids,
 * loads the materials of a page, and batch-updates all rows of those materials. A failure in any
 * pass is logged with the first stack frame and reported as success false, and the later passes
 * are skipped.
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
public class BidBaseUnitHistoryUpdateServiceAImpl implements BidBaseUnitHistoryUpdateAService, IUpgradeService {

	private static final String MATERIAL_ENTITY = "bd_material";
	/**
	 * Each select/update pair must name the same material column, since the update matches rows by
	 * the ids the select returned; ids of 0 or below are left out.
	 */
	private static final String BOTTOM_SELECT_UNIT_SQL = "select distinct fmaterialid from t_bid_bottom_projectentry where fmaterialid > 0";
	private static final String BOTTOM_UPDATE_UNIT_SQL = "update t_bid_bottom_projectentry set fbaseunitid = ? where fmaterialid = ?";

	private static final String OPEN_SELECT_UNIT_SQL = "select distinct fmaterialid from t_bid_bidopen_supdetail where fmaterialid > 0";
	private static final String OPEN_UPDATE_UNIT_SQL = "update t_bid_bidopen_supdetail set fbaseunitid = ? where fmaterialid = ?";

	private static final String OPEN_BOT_SELECT_UNIT_SQL = "select distinct fbotmaterialid from t_bid_open_bottomentry where fbotmaterialid > 0";
	private static final String OPEN_BOT_UPDATE_UNIT_SQL = "update t_bid_open_bottomentry set fbotbaseunitid = ? where fbotmaterialid = ?";

	private static final String QCLARIFY_SELECT_UNIT_SQL = "select distinct fmaterialid from t_bid_qclarifysupdetail where fmaterialid > 0";
	private static final String QCLARIFY_UPDATE_UNIT_SQL = "update t_bid_qclarifysupdetail set fbaseunitid = ? where fmaterialid = ?";

	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		return updateData();
	}

	public UpgradeResult updateData(){
		UpgradeResult upgradeResult = new UpgradeResult();
		try {
			BizLog.log("BidBaseUnitHistoryUpdateServiceAImpl ：start");
			// Second argument to PageUtil.listPage; each resulting page of ids becomes one
			// bd_material load with an "in" filter and at most one update batch.
			int pageSize = 200;
			BizLog.log("BOTTOM ：start");
			updateBaseUnitData(pageSize,BOTTOM_SELECT_UNIT_SQL,BOTTOM_UPDATE_UNIT_SQL);
			BizLog.log("BOTTOM ：end");
			BizLog.log("PUBLISH ：start");
			updateBaseUnitData(pageSize,OPEN_SELECT_UNIT_SQL,OPEN_UPDATE_UNIT_SQL);
			updateBaseUnitData(pageSize,OPEN_BOT_SELECT_UNIT_SQL,OPEN_BOT_UPDATE_UNIT_SQL);
			BizLog.log("PUBLISH ：end");
			BizLog.log("QCLARIFY：start");
			updateBaseUnitData(pageSize,QCLARIFY_SELECT_UNIT_SQL,QCLARIFY_UPDATE_UNIT_SQL);
			BizLog.log("QCLARIFY ：end");
			BizLog.log("BidBaseUnitHistoryUpdateServiceAImpl ：success");
			upgradeResult.setSuccess(true);
		}catch (Exception e){
			BizLog.log("BidBaseUnitHistoryUpdateServiceAImpl ：error");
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
		// The callback fills materialIdList directly and returns null; the select's distinct keeps
		// each material id once.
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
			// paramsList is reused across pages, so it is cleared first to keep one page's
			// parameters out of the next batch.
			paramsList.clear();
			List<?> currentList = listData.getValue();
			if(currentList != null && currentList.size()>0){
				DynamicObject[] materialArray = BusinessDataServiceHelper.load(MATERIAL_ENTITY,
						"id,baseunit", new QFilter[]{new QFilter("id", "in", currentList)});
				if(materialArray != null && materialArray.length>0){
					for (DynamicObject material : materialArray) {
						DynamicObject baseUnit = material.getDynamicObject("baseunit");
						// Materials without a base unit, and ids that bd_material does not return,
						// add no parameters, so their rows keep their current base unit.
						if(baseUnit != null){
							// Parameter order follows the update's placeholders: base unit id
							// first, then material id.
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
