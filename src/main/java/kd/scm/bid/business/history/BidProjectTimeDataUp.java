/*
 * Moves each plan date of every bid project to 23:59:59 of its own day. It loads every project
 * with only the fields named in PLAN_DATE_FLAG and passes each non-null date through
 * DateUtils.endOfDay. Projects where at least one date was present are then saved together in a
 * single call.
 */
package kd.scm.bid.business.history;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.bid.common.util.DateUtils;
import kd.scm.bid.mservice.BidProjectPlanTimeUpdateServiceImpl;

/**
 * 招标项目计划日期截止到当天结束
 */
public class BidProjectTimeDataUp {

	public void updateTimeDate() {
		// The id != 0 filter selects every project except one with id 0, and the field list is the
		// same PLAN_DATE_FLAG set that the loop below walks.
		DynamicObject[] projects = BusinessDataServiceHelper.load("bid_project",
				String.join(",", BidProjectPlanTimeUpdateServiceImpl.PLAN_DATE_FLAG), new QFilter[] {new QFilter("id", "!=", 0L)});
		List<DynamicObject> changedProjects = new ArrayList<>();
		for (DynamicObject project : projects) {
			boolean changed = false;
			for (String dateFlag : BidProjectPlanTimeUpdateServiceImpl.PLAN_DATE_FLAG) {
				Date planDate = project.getDate(dateFlag);
				if (planDate != null) {
					project.set(dateFlag, DateUtils.endOfDay(planDate));
					changed = true;
				}
			}
			if (changed) {
				changedProjects.add(project);
			}
		}
		BizLog.log("BidProjectTimeDataUp changed projects: " + changedProjects.size());
		if (!changedProjects.isEmpty()) {
			SaveServiceHelper.save(changedProjects.toArray(new DynamicObject[0]));
		}
	}
}
