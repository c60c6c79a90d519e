/*
 * Fills the bottom sections of bid_decision bills that are not in status D and have no bottom
 * section yet. beforeExecuteSqlWithResult loads those decisions and, for each one linked to a bid
 * project, copies sections and purchase entries from one of two sources. It uses the first audited
 * bid_bottom_make of the project when the project has bidbottommake set and such a bill exists,
 * and otherwise the bid_project itself. Every decision it handles is collected and saved in one
 * batch after the loop, so an exception during copying means nothing is saved and the failure is
 * reported through the UpgradeResult.
 */
package kd.scm.bid.mservice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 更新物料插件
 */
public class BidDecisionBottomUpdateServiceImpl implements BidDecisionBottomUpdateService, IUpgradeService {

    /**
     * Ignores all four parameters. The result is marked successful once the pass and save finish,
     * or failed with the exception message if anything throws.
     */
    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        // 待返回的结果对象
        UpgradeResult result = new UpgradeResult();
        try {
            // 升级逻辑
            String selectProperties = "id,bidproject,baseprice,bottomsection,botsectionname,bottomentry,botpurentrycontent,"
                    + "botpurentryproject,botmaterialid, botmaterialdes,botqty,botcontrolamount,botcontrolvat,"
                    + "botctrlamtexceptvat,declareamount,finalauditamount,planamount,nottaxplanamount";
            // Only billstatus D is excluded; all other decisions are loaded in a single call.
            DynamicObject[] decisionArray = BusinessDataServiceHelper.load("bid_decision", selectProperties,
                    new QFilter[] { new QFilter("billstatus", "!=", "D") });
            List<DynamicObject> decisionList=new ArrayList<DynamicObject>( );
            for (DynamicObject decision : decisionArray) {
            	DynamicObjectCollection bottomSectionCol = decision.getDynamicObjectCollection("bottomsection");
            	// Decisions that already have bottom sections are skipped, so a rerun after a
            	// successful save changes nothing for them.
            	if (CollectionUtils.isEmpty(bottomSectionCol)) {
            		
            		DynamicObject decisionBidProject = decision.getDynamicObject("bidproject");
            		// A decision without a bid project is neither filled nor saved.
            		if (decisionBidProject != null) {
            			boolean bidBottomMake = decisionBidProject.getBoolean("bidbottommake");
            			if (bidBottomMake) {//招标项目启用标底制作
            				String selectField = "bidbottomamount,bidsection.sectionname,projectentry.purentrycontent,"+
            						"projectentry.purentryproject,"+
            						"projectentry.controlamount,projectentry.declareamount,projectentry.finalauditamount,"
                            		+ "projectentry.materialid,projectentry.materialdes,projectentry.qty,projectentry.controlvat,"
                            		+ "projectentry.ctrlamtexceptvat,projectentry.purentryworkload,"
                            		+ "projectentry.purentrycomment,projectentry.workload,projectentry.secdeposit,"
                            		+ "projectentry.qty,projectentry.nottaxplanamount,projectentry.planamount";
                    		// Loads the project's audited (billstatus C) bottom-make bills with
                    		// their section and entry fields.
                    		DynamicObject[] bidBottomMakes = BusinessDataServiceHelper.load("bid_bottom_make", selectField,
                                    new QFilter[] { 
                                    		new QFilter("bidproject", "=", decisionBidProject.getPkValue()),
                                            new QFilter("billstatus", "=", "C") });
                    		// When several audited bills match, only the first one returned is
                    		// used.
                    		if (bidBottomMakes.length>0) {//从标底制作带出包段
                    			getPurEntryDataFromBottomMake(decision,bidBottomMakes[0]);
                    		}else //没有已审核的标底制作, 则从招标项目带出
                    			getPurEntryDataFromBidProject((Long)decisionBidProject.getPkValue(),decision);
            			}else {//从招标项目带出包段
            				getPurEntryDataFromBidProject((Long)decisionBidProject.getPkValue(),decision);        
            			}
            			// Added after either copy path, including when the project reload finds
            			// nothing and the decision is left unchanged.
            			decisionList.add(decision);
            		}
            	}
            }
            // The save is skipped when no decision qualified; the list is copied into an exactly
            // sized array for the batch save.
            if (!CollectionUtils.isEmpty(decisionList)) {
                DynamicObject[] saveDecisionArray = new DynamicObject[decisionList.size()];
                decisionList.toArray(saveDecisionArray);
                SaveServiceHelper.save(saveDecisionArray);
            }
            BizLog.log("success！");
            result.setSuccess(true);
        }
        catch (Exception e) {
            BizLog.log(e.getMessage());
            result.setSuccess(false);
            result.setErrorInfo(e.getMessage());
        }
        return result;
    }
    
    /**
     * 从标底制作带出包段
     * @param decision
     * @param bidBottomMake
     */
    protected void getPurEntryDataFromBottomMake(DynamicObject decision,DynamicObject bidBottomMake){
    	// Accumulates finalauditamount over every entry of every section. For example, entries of
    	// 100 and 250.5 in one section and 49.5 in another give a baseprice of 400.
    	BigDecimal basePrice=BigDecimal.ZERO;
    	
    	//解析数据
    	DynamicObjectCollection bottomSectionColl=decision.getDynamicObjectCollection("bottomsection");
    	// Existing rows are cleared so the copy replaces rather than appends.
    	bottomSectionColl.clear();
    	DynamicObjectCollection bidBottomMakeSectionColl=bidBottomMake.getDynamicObjectCollection("bidsection");
    	for(int i=0;i<bidBottomMakeSectionColl.size();i++){
    		DynamicObject bidBottomMakeSection=bidBottomMakeSectionColl.get(i);
    		// One decision section row per bottom-make section, in the same order, named from
    		// sectionname.
    		DynamicObject decisionBottomSection=bottomSectionColl.addNew();
    		decisionBottomSection.set("botsectionname", bidBottomMakeSection.get("sectionname"));
    		DynamicObjectCollection decisionBottomEntryColl=decisionBottomSection.getDynamicObjectCollection("bottomentry");
    		DynamicObjectCollection projectEntryColl=bidBottomMakeSection.getDynamicObjectCollection("projectentry");
    		for(int j=0;j<projectEntryColl.size();j++){
    			// Each project entry becomes one bottom entry, with source fields mapped onto the
    			// bot-prefixed names or onto the same names.
    			DynamicObject decisionBottomEntry=decisionBottomEntryColl.addNew();
    			DynamicObject projectEntry=projectEntryColl.get(j);
	    		decisionBottomEntry.set("botpurentrycontent", projectEntry.get("purentrycontent"));//采购内容
	    		decisionBottomEntry.set("botpurentryproject", projectEntry.get("purentryproject"));//名称型号
	    		decisionBottomEntry.set("botmaterialid", projectEntry.get("materialid"));//物料编码
	    		decisionBottomEntry.set("botmaterialdes", projectEntry.get("materialdes"));//物料名称
	    		decisionBottomEntry.set("botcontrolamount", projectEntry.get("controlamount"));
	    		decisionBottomEntry.set("declareamount", projectEntry.get("declareamount"));
	    		decisionBottomEntry.set("botcontrolvat", projectEntry.get("controlvat"));
	    		decisionBottomEntry.set("botctrlamtexceptvat", projectEntry.get("ctrlamtexceptvat"));
	    		decisionBottomEntry.set("finalauditamount", projectEntry.get("finalauditamount"));
	    		decisionBottomEntry.set("botqty", projectEntry.get("qty"));//数量
	    		decisionBottomEntry.set("planamount", projectEntry.get("planamount"));
	    		decisionBottomEntry.set("nottaxplanamount", projectEntry.get("nottaxplanamount"));
	    		basePrice=basePrice.add(projectEntry.getBigDecimal("finalauditamount"));//基准价
    		}
    	}
    	// Set even when there are no sections, in which case baseprice becomes zero.
    	decision.set("baseprice", basePrice);//标底金额
    }
    
    /**
     * 从招标项目带出包段
     * @param projectId
     * @param decision
     */
    protected void getPurEntryDataFromBidProject(long projectId,DynamicObject decision){
    	// 根据招标项目获取标段信息
    	DynamicObject queryBidProject = BusinessDataServiceHelper.loadSingle("bid_project", 
    			"bidsection,sectionname,projectentry,purentrycontent,purentryproject,materialid,"
    			+ "materialdes,qty,controlamount,planamount,nottaxplanamount,controlvat,ctrlamtexceptvat,purentryworkload,"
    			+ "purentrycomment",
    			new QFilter[] { new QFilter("id","=",projectId) });
    	// If the project cannot be reloaded, the decision's sections are left as they were.
    	if (queryBidProject==null) {
			return;
		}
    	// 解析数据,将标段物料数据带入定标单包段
    	DynamicObjectCollection bidSection = queryBidProject.getDynamicObjectCollection("bidsection");
    	DynamicObjectCollection bottomSection = decision.getDynamicObjectCollection("bottomsection");
    	// Cleared so the project's sections replace any existing rows.
    	bottomSection.clear();
    	for (int i=0;i<bidSection.size();i++) {
    		DynamicObject section = bidSection.get(i);
    		DynamicObject bottomSectionRow = bottomSection.addNew();
    		bottomSectionRow.set("botsectionname", section.get("sectionname"));
    		DynamicObjectCollection bottomentry = bottomSectionRow.getDynamicObjectCollection("bottomentry");
    		bottomentry.clear();
    		DynamicObjectCollection projectEntry =section.getDynamicObjectCollection("projectentry");
    		// Entries are copied in order, one bottom entry per project entry.
    		for (int j=0;j<projectEntry.size();j++) {
        		DynamicObject entry = projectEntry.get(j);
        		DynamicObject botentry = bottomentry.addNew();
        		botentry.set("botpurentrycontent", entry.get("purentrycontent"));//采购内容
        		botentry.set("botpurentryproject", entry.get("purentryproject"));//名称型号
        		// A non-null material is reloaded from bd_material with name, model number and
        		// base unit name, and that reloaded object is stored on the entry.
        		DynamicObject material=entry.getDynamicObject("materialid");
        		if (material!=null) 
        			material=BusinessDataServiceHelper.loadSingle("bd_material", "name,modelnum,baseunit.name", new QFilter[] { new QFilter("id", "=", material.getPkValue()) });
        		botentry.set("botmaterialid",material );//物料编码
        		botentry.set("botmaterialdes", entry.get("materialdes"));//物料名称
        		botentry.set("botqty", entry.get("qty"));//数量
        		botentry.set("botcontrolamount", entry.get("controlamount"));
        		botentry.set("botctrlamtexceptvat", entry.get("ctrlamtexceptvat"));
        		botentry.set("botcontrolvat", entry.get("controlvat"));
        		// These two amounts are zeroed rather than copied, and unlike the bottom-make path
        		// this method never sets baseprice.
        		botentry.set("declareamount", BigDecimal.ZERO);
        		botentry.set("finalauditamount", BigDecimal.ZERO);
        		botentry.set("planamount", entry.get("planamount"));
        		botentry.set("nottaxplanamount", entry.get("nottaxplanamount"));
        	}
    	}
    }


}
