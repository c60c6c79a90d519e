/*
 * Marks suppliers on approved bid-open bills as abandoned for overdue non-tender when they never
 * tendered, were not invalid and were not already flagged. The upgrade entry runs this for "rebm"
 * and then "bid". Each run loads the bills, walks every section's supplier entries, edits them in
 * memory and saves all loaded bills together.
 */
package kd.scm.bid.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 
 * 更新投标模块历史数据： 针对“逾期未投标”的弃标状态迁移处理
 *
 */
public class BidUnTenderHistoryServiceImpl implements BidUnTenderHistoryService,IUpgradeService{
    /**
     * 标库、框架库均需要更新
     * 更新：供应商未投标的标志为“未投标”
     * 仅处理审核通过的开标单
     */
	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		UpgradeResult result = new UpgradeResult();
		try {
			BizLog.log("弃标状态历史数据升级开始执行");
			// An exception in the "rebm" pass skips the "bid" pass; the error message goes into
			// the result.
			this.updateBidOpenUnTenderStatus("rebm");
			this.updateBidOpenUnTenderStatus("bid");
			BizLog.log("弃标状态历史数据升级执行结束");
		} catch (Exception e) {
			BizLog.log("弃标状态历史数据升级开始执行："+e.getMessage());
			result.setSuccess(false);
			result.setErrorInfo(e.getMessage());
		}
		return result;
	}
    /**
     * 更新开标单上供应商的弃标状态
     */
	public void updateBidOpenUnTenderStatus(String appId){
    	// The property list makes the nested section and supplier-entry fields available on the
    	// loaded bills.
    	String selectBidOpenProperties = "id,billstatus,bidproject,bidsection,bidsection.sectionname,"
				+ "supplierentry,supplierentry.supplier, supplierentry.supplier_isinvalid,supplierentry.supplier_istender,"
			    + "supplierentry.untenderflag,supplierentry.untendertype,supplierentry.untenderreason, supplierentry.untenderfile";
	    // 审核通过的标库 或者框架库标段，需要更新弃标状态
	    DynamicObject[] bidOpenArray = BusinessDataServiceHelper.load(appId+"_bidopen",
	    		selectBidOpenProperties,
    			new QFilter("billstatus", "=", "O")
    			.toArray());	
	    // With no approved bills, nothing is logged or saved.
	    if (bidOpenArray != null && bidOpenArray.length > 0) {
	    	BizLog.log("弃标状态历史数据升级，开始更新开标表单上的弃标状态");
	    	for(DynamicObject bidOpen:bidOpenArray){
	    		DynamicObjectCollection bidSectionColl = bidOpen.getDynamicObjectCollection("bidsection");
	    		for(DynamicObject bidSection : bidSectionColl){
	    			String sectionName = bidSection.getString("sectionname");
	    			DynamicObjectCollection supplierEntryCollection = bidSection.getDynamicObjectCollection("supplierentry");
	    			for(DynamicObject supplierEntry : supplierEntryCollection){
	    				Object supplierId = supplierEntry.getDynamicObject("supplier").getPkValue();
	    				Boolean supplierInvalidFlag = supplierEntry.getBoolean("supplier_isinvalid");
	    				Boolean supplierTenderFlag = supplierEntry.getBoolean("supplier_istender");
	    				// 是否弃标
	    				Boolean unTenderFlag = supplierEntry.getBoolean("untenderflag");
	    				// 逾期未投标：
	    				// 未收到过投标文件 对应的供应商标记为未投标
	    				if(!supplierTenderFlag && !supplierInvalidFlag && !unTenderFlag){
	    					// For example, an entry with istender false, isinvalid false and
	    					// untenderflag false gets type "1", the flag set to true and the
	    					// localized reason. Entries already flagged keep their own type and
	    					// reason, so a rerun leaves them unchanged.
	    					BizLog.log("逾期未投标，更新开标表单id："+bidOpen.getPkValue()+" 标段名称："+sectionName+" 供应商id："+supplierId);
	    					supplierEntry.set("untendertype", "1");
	    					supplierEntry.set("untenderflag", true);
	    					supplierEntry.set("untenderreason", ResManager.loadKDString("逾期未投标", "BidUnTenderHistoryServiceImpl_0", "scm-bid-mservice",new Object[0]));
	    				}
	    			}
	    		}
	    	}
	    	// Saves every loaded bill, including those where no entry changed.
	    	SaveServiceHelper.save(bidOpenArray);
	    }
    }
}
