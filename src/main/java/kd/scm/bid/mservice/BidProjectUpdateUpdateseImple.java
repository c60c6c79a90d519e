/*
 * Backfills the setupdate field of bid projects whose bill status is C. Projects that already have
 * a setupdate are skipped, and the rest take their audit date, or their modify time when there is
 * no audit date. Only the projects that changed are saved, in one batch, so a second run finds
 * nothing to change in projects it already filled.
 */
package kd.scm.bid.mservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class BidProjectUpdateUpdateseImple  implements BidProjectUpdatesetUpdateService, IUpgradeService {
    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        try{
            updateMethod();
        } catch (Exception e){
            // The exception text is written to the log and to the result's error info, and the
            // result is still returned normally.
            BizLog.log("update project setupdate:"+e.getMessage());
            result.setErrorInfo("update project setupdate:"+e.getMessage());
        }
        return result;
    }

    public void updateMethod() throws Exception{
        Set<Character> billStatus = new HashSet<>();
        billStatus.add('C');
        DynamicObject[] objects = BusinessDataServiceHelper.load("bid_project", "id,setupdate,auditdate,modifytime",
                new QFilter[]{new QFilter("billstatus","in",billStatus)});
       List<DynamicObject> updateProject = new ArrayList<>();
        for(DynamicObject project:objects){
            if(project.getDate("setupdate") != null){
                continue;
            }
            // Example: with auditdate null and modifytime set, setupdate takes modifytime. With
            // both null, the project stays out of the save list and keeps its null setupdate.
            Date auditdate = project.getDate("auditdate");
            if(auditdate == null && project.getDate("modifytime") != null){
                auditdate =  project.getDate("modifytime") ;
            }
            if(auditdate != null){
                project.set("setupdate",auditdate);
                updateProject.add(project);
            }
        }
        // This guard stops save from being called with an empty array when no project needed a
        // value.
        if(updateProject.size() > 0){
            SaveServiceHelper.save(updateProject.toArray(new DynamicObject[updateProject.size()]));
        }
    }
}
