/*
 * Upgrade step that creates a BidAssUpTask and runs its updateAssData, then returns an
 * UpgradeResult; any exception from the task propagates uncaught.
 */
package kd.scm.bid.mservice;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.scm.bid.business.schedule.BidAssUpTask;

public class BidAssUpdateServiceImpl implements BidAssUpdateService, IUpgradeService {

	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		BidAssUpTask bidAssUpTask = new BidAssUpTask();
		bidAssUpTask.updateAssData();
		return new UpgradeResult();

	}
}
