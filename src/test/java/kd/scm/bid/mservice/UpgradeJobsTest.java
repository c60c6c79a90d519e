/*
 * Runs each history or upgrade job once against small seeded data and checks what it wrote. Data
 * goes in through entities JSON, SQL inserts or both. Most jobs are started through upgrade, which
 * calls beforeExecuteSqlWithResult; the scheduled name-copy services are started through execute
 * instead. Results are read back with load, rows and date.
 */
package kd.scm.bid.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

/** One test a job, each started as the host starts it. */
class UpgradeJobsTest extends HostFixture {

	private static UpgradeResult upgrade(IUpgradeService step) {
		// Every step gets the same four arguments; a job counts as passing when isSuccess is true
		// or, in j12 and j13, when getErrorInfo is null.
		return step.beforeExecuteSqlWithResult("1.0", "1", "scm", "bid.sql");
	}

	/**
	 * Both bid_bidopen and rebm_bidopen hold one opened bill (status O) whose supplier entry has
	 * no tender marks. The flags are read right after success is reported, which shows the work is
	 * already saved by then: the bid entry is flagged, and the rebm entry gets untendertype 1.
	 */
	@Test
	void j01TenderHistoryRunsInTheBackgroundForBidAndRebmAndIsDoneWhenReported() throws Exception {
		entities("""
				{"bid_bidopen": [{"id": 1, "billstatus": "O", "bidsection": [{"sectionname": "S1", "supplierentry": [{"supplier": {"id": 7}}]}]}],
				 "rebm_bidopen": [{"id": 2, "billstatus": "O", "bidsection": [{"sectionname": "S1", "supplierentry": [{"supplier": {"id": 8}}]}]}]}""");
		assertTrue(upgrade(new BidTenDataUpServiceImple()).isSuccess());
		assertTrue(supplierEntry(load("bid_bidopen")[0], 0).getBoolean("untenderflag"));
		assertEquals("1", supplierEntry(load("rebm_bidopen")[0], 0).getString("untendertype"));
	}

	/**
	 * Project 100 has a zh_CN name, Bridge, and an en_US one; only the zh_CN name is used. Bill 1
	 * points to 100 and gets Bridge plus one locale row with a 16-character pkid. Bill 2 points to
	 * 555, which has no name, so its name stays null and it gets no locale row. Bill 4 in
	 * t_bid_bidopen is outside this job and stays null.
	 */
	@Test
	void j02AssessmentTablesTakeProjectNames() {
		sql("INSERT INTO t_bid_project_l (fid, flocaleid, fname) VALUES (100, 'zh_CN', 'Bridge'), (100, 'en_US', 'Bridge EN')",
				"INSERT INTO t_bid_bidevaluation (fid, fbidprojectid) VALUES (1, 100), (2, 555)",
				"INSERT INTO t_bid_onlinebideval (fid, fbidprojectid) VALUES (3, 100)",
				"INSERT INTO t_bid_bidopen (fid, fbidprojectid) VALUES (4, 100)");
		assertTrue(upgrade(new BidAssUpdateServiceImpl()).isSuccess());
		assertEquals("1|Bridge;2|null", rows("SELECT fid, fbidprojectname FROM t_bid_bidevaluation ORDER BY fid"));
		assertEquals("1|zh_CN|Bridge|16", rows("SELECT fid, flocaleid, fbidprojectname, LENGTH(fpkid) FROM t_bid_bidevaluation_l"));
		assertEquals("3|Bridge", rows("SELECT fid, fbidprojectname FROM t_bid_onlinebideval"));
		assertEquals("null", rows("SELECT fbidprojectname FROM t_bid_bidopen"));
	}

	/**
	 * Each announcement's billno becomes its createtime in epoch milliseconds, as text. Status A
	 * yields publishstatus N and keeps billstatus A; status B yields publishstatus L and changes
	 * billstatus to C.
	 */
	@Test
	void j03AnnouncementsGetBillNoAndPublishStatus() throws Exception {
		entities("""
				{"bid_announcement": [{"id": 1, "billstatus": "A", "createtime": "2024-03-01 10:00:00"},
				                      {"id": 2, "billstatus": "B", "createtime": "2024-03-02 10:00:00"}]}""");
		assertTrue(upgrade(new BidAnnouncementUpdateServiceImpl()).isSuccess());
		DynamicObject[] announcements = load("bid_announcement");
		assertEquals(String.valueOf(announcements[0].getDate("createtime").getTime()), announcements[0].getString("billno"));
		assertEquals("N|A", announcements[0].getString("publishstatus") + "|" + announcements[0].getString("billstatus"));
		assertEquals("L|C", announcements[1].getString("publishstatus") + "|" + announcements[1].getString("billstatus"));
	}

	/**
	 * Supplier 7's partner 70 has user 700, which is filled in. Supplier 8 already holds user 555
	 * and keeps it, even though partner 80 has user 800. Partner 90 has no user, so entry 2 stays
	 * empty.
	 */
	@Test
	void j04PublishSuppliersGetTheirPartnersUser() throws Exception {
		entities("""
				{"bid_bidpublish": [{"id": 1, "bidsection": [{"supplierentry": [
				    {"supplier": {"id": 7, "bizpartner": {"id": 70}}},
				    {"supplier": {"id": 8, "bizpartner": {"id": 80}}, "supplieruser": {"id": 555}},
				    {"supplier": {"id": 9, "bizpartner": {"id": 90}}}]}]}],
				 "bos_bizpartneruser": [{"id": 1, "bizpartner": {"id": 70}, "user": {"id": 700}},
				                        {"id": 2, "bizpartner": {"id": 80}, "user": {"id": 800}}]}""");
		assertTrue(upgrade(new BidPublicPartnerUpdateServiceImpl()).isSuccess());
		DynamicObject publish = load("bid_bidpublish")[0];
		assertEquals(700L, supplierEntry(publish, 0).getDynamicObject("supplieruser").getPkValue());
		assertEquals(555L, supplierEntry(publish, 1).getDynamicObject("supplieruser").getPkValue());
		assertNull(supplierEntry(publish, 2).getDynamicObject("supplieruser"));
	}

	/**
	 * Bill 1 has status A, project 100 and open type 1, and table row 11 is an earlier round of
	 * the same project and type, so the bill is labelled round two. The same run copies Bridge
	 * into t_bid_bidopen, t_bid_bidevaluation and t_bid_onlinebideval, and writes a locale row for
	 * each of fids 11, 21 and 31.
	 */
	@Test
	void j05OpenRoundsAndProjectNames() throws Exception {
		entities("""
				{"bid_bidopen": [{"id": 1, "billstatus": "A", "bidproject": {"id": 100}, "opentype": "1"}]}""");
		sql("INSERT INTO t_bid_bidopen (fid, fbidprojectid, fbillstatus, fopentype) VALUES (11, 100, 'XX', '1')",
				"INSERT INTO t_bid_project_l (fid, flocaleid, fname) VALUES (100, 'zh_CN', 'Bridge')",
				"INSERT INTO t_bid_bidevaluation (fid, fbidprojectid) VALUES (21, 100)",
				"INSERT INTO t_bid_onlinebideval (fid, fbidprojectid) VALUES (31, 100)");
		assertTrue(upgrade(new BidBackBidUpdateServiceImpl()).isSuccess());
		assertEquals("第二轮开标", load("bid_bidopen")[0].getString("listrounds"));
		assertEquals("Bridge|Bridge|Bridge", rows("SELECT (SELECT fbidprojectname FROM t_bid_bidopen), "
				+ "(SELECT fbidprojectname FROM t_bid_bidevaluation), (SELECT fbidprojectname FROM t_bid_onlinebideval)"));
		assertEquals("11|21|31", rows("SELECT (SELECT fid FROM t_bid_bidopen_l), (SELECT fid FROM t_bid_bidevaluation_l), "
				+ "(SELECT fid FROM t_bid_onlinebideval_l)"));
	}

	/**
	 * Job A looks up each material's base unit (1 gives 501, 2 gives 502) and writes it into four
	 * tables, using fbotbaseunitid in t_bid_open_bottomentry. t_ten_onlinebid_sd is left untouched
	 * and stays null.
	 */
	@Test
	void j06BaseUnitsOfTheFourBidTables() throws Exception {
		entities("""
				{"bd_material": [{"id": 1, "baseunit": {"id": 501}}, {"id": 2, "baseunit": {"id": 502}}]}""");
		sql("INSERT INTO t_bid_bottom_projectentry (fmaterialid) VALUES (1), (2)",
				"INSERT INTO t_bid_bidopen_supdetail (fmaterialid) VALUES (2)",
				"INSERT INTO t_bid_open_bottomentry (fbotmaterialid) VALUES (1)",
				"INSERT INTO t_bid_qclarifysupdetail (fmaterialid) VALUES (1)",
				"INSERT INTO t_ten_onlinebid_sd (fmaterialid) VALUES (1)");
		assertTrue(upgrade(new BidBaseUnitHistoryUpdateServiceAImpl()).isSuccess());
		assertEquals("1|501;2|502", rows("SELECT fmaterialid, fbaseunitid FROM t_bid_bottom_projectentry ORDER BY 1"));
		assertEquals("502|501|501", rows("SELECT (SELECT fbaseunitid FROM t_bid_bidopen_supdetail), "
				+ "(SELECT fbotbaseunitid FROM t_bid_open_bottomentry), (SELECT fbaseunitid FROM t_bid_qclarifysupdetail)"));
		assertEquals("null", rows("SELECT fbaseunitid FROM t_ten_onlinebid_sd"));
	}

	/**
	 * Job B covers t_ten_onlinebid_sd, t_bid_bustalk_supdetail and t_ten_onliebustalkentry_s, and
	 * leaves t_bid_bottom_projectentry, which job A fills, null.
	 */
	@Test
	void j07BaseUnitsOfTheOnlineAndTalkTables() throws Exception {
		entities("""
				{"bd_material": [{"id": 1, "baseunit": {"id": 501}}]}""");
		sql("INSERT INTO t_ten_onlinebid_sd (fmaterialid) VALUES (1)",
				"INSERT INTO t_bid_bustalk_supdetail (fmaterialid) VALUES (1)",
				"INSERT INTO t_ten_onliebustalkentry_s (fmaterialid) VALUES (1)",
				"INSERT INTO t_bid_bottom_projectentry (fmaterialid) VALUES (1)");
		assertTrue(upgrade(new BidBaseUnitHistoryUpdateServiceBImpl()).isSuccess());
		assertEquals("501|501|501|null", rows("SELECT (SELECT fbaseunitid FROM t_ten_onlinebid_sd), "
				+ "(SELECT fbaseunitid FROM t_bid_bustalk_supdetail), (SELECT fbaseunitid FROM t_ten_onliebustalkentry_s), "
				+ "(SELECT fbaseunitid FROM t_bid_bottom_projectentry)"));
	}

	/**
	 * The project is marked bidbottommake and bottom make 50 is audited (status C), so its section
	 * and entries are copied into fields with a bot prefix. baseprice is the sum of
	 * finalauditamount, 80.5 + 19.5 = 100; compareTo is used so that scale does not matter.
	 */
	@Test
	void j08DecisionTakesSectionsFromTheAuditedBottomMake() throws Exception {
		entities("""
				{"bid_decision": [{"id": 1, "billstatus": "A", "bidproject": {"id": 100, "bidbottommake": true}}],
				 "bid_bottom_make": [{"id": 50, "billstatus": "C", "bidproject": {"id": 100}, "bidsection": [{"sectionname": "S1", "projectentry": [
				    {"purentrycontent": "steel", "materialid": {"id": 1}, "materialdes": "bar", "qty": 2, "finalauditamount": 80.5, "planamount": 95},
				    {"purentrycontent": "glass", "materialid": {"id": 2}, "qty": 1, "finalauditamount": 19.5}]}]}]}""");
		assertTrue(upgrade(new BidDecisionBottomUpdateServiceImpl()).isSuccess());
		DynamicObject decision = load("bid_decision")[0];
		DynamicObject section = decision.getDynamicObjectCollection("bottomsection").get(0);
		DynamicObjectCollection entries = section.getDynamicObjectCollection("bottomentry");
		assertEquals("S1", section.getString("botsectionname"));
		assertEquals("steel|bar|2|95|1", entries.get(0).getString("botpurentrycontent") + "|" + entries.get(0).getString("botmaterialdes") + "|"
				+ entries.get(0).getString("botqty") + "|"
				+ entries.get(0).getString("planamount") + "|" + entries.get(0).getDynamicObject("botmaterialid").getPkValue());
		assertEquals("glass", entries.get(1).getString("botpurentrycontent"));
		assertEquals(0, new BigDecimal("100").compareTo(decision.getBigDecimal("baseprice")));
	}

	@Test
	void j09IpListsAreCutAndSharedTenderIpsMarkedIllegal() throws Exception {
		entities("""
				{"bid_tenderrecord": [
				    {"id": 1, "ip": "192.0.2.1,192.0.2.9", "supplier": {"id": 7}, "bidproject": {"id": 100}, "sectionname": "S1"},
				    {"id": 2, "ip": "192.0.2.1", "supplier": {"id": 8}, "bidproject": {"id": 100}, "sectionname": "S1"},
				    {"id": 3, "ip": "192.0.2.3", "supplier": {"id": 9}, "bidproject": {"id": 100}, "sectionname": "S1"}]}""");
		assertTrue(upgrade(new BidIPUpdateServiceImpl()).isSuccess());
		DynamicObject[] records = load("bid_tenderrecord");
		assertEquals("192.0.2.1", records[0].getString("ip"));
		assertTrue(records[0].getBoolean("isillegalbid") && records[1].getBoolean("isillegalbid"));
		assertFalse(records[2].getBoolean("isillegalbid"));
	}

	/**
	 * Each invitation stored with org 0 takes its project's org: invitation 1, from project 100,
	 * gets 9001, and invitation 2, from project 101, gets 9002.
	 */
	@Test
	void j10InvitationsTakeTheirProjectsOrg() {
		sql("INSERT INTO t_bid_project (fid, forgid) VALUES (100, 9001), (101, 9002)",
				"INSERT INTO t_bid_invitation (fid, fbidprojectid, forgid) VALUES (1, 100, 0), (2, 101, 0)");
		assertTrue(upgrade(new BidInvitationOrgUpdateServiceImpl()).isSuccess());
		assertEquals("1|9001;2|9002", rows("SELECT fid, forgid FROM t_bid_invitation ORDER BY fid"));
	}

	/**
	 * enrolldeadline at 10:00:00 and backbidtime at 00:00:00 both become 23:59:59 of the same day.
	 * auditdate keeps 08:00:00, so it is not handled as a plan date. Project 101 has no dates and
	 * stays null.
	 */
	@Test
	void j11ProjectPlanDatesMoveToTheEndOfTheirDay() throws Exception {
		entities("""
				{"bid_project": [{"id": 100, "enrolldeadline": "2024-03-01 10:00:00", "backbidtime": "2024-03-02 00:00:00", "auditdate": "2024-03-03 08:00:00"},
				                 {"id": 101, "name": "no dates"}]}""");
		assertTrue(upgrade(new BidProjectPlanTimeUpdateServiceImpl()).isSuccess());
		DynamicObject[] projects = load("bid_project");
		assertEquals("2024-03-01 23:59:59", date(projects[0], "enrolldeadline"));
		assertEquals("2024-03-02 23:59:59", date(projects[0], "backbidtime"));
		assertEquals("2024-03-03 08:00:00", date(projects[0], "auditdate"));
		assertNull(projects[1].get("enrolldeadline"));
	}

	/**
	 * Only audited projects (status C) without a setupdate get one. Project 1 takes its auditdate,
	 * and project 2, which has no auditdate, takes modifytime. Project 3 keeps its existing
	 * setupdate, and project 4, with status A, gets none.
	 */
	@Test
	void j12AuditedProjectsWithoutSetupDateGetOne() throws Exception {
		entities("""
				{"bid_project": [
				    {"id": 1, "billstatus": "C", "auditdate": "2024-01-05 09:00:00", "modifytime": "2024-01-06 09:00:00"},
				    {"id": 2, "billstatus": "C", "modifytime": "2024-02-01 09:00:00"},
				    {"id": 3, "billstatus": "C", "setupdate": "2023-12-01 00:00:00", "auditdate": "2024-01-05 09:00:00"},
				    {"id": 4, "billstatus": "A", "auditdate": "2024-01-05 09:00:00"}]}""");
		UpgradeResult result = upgrade(new BidProjectUpdateUpdateseImple());
		assertNull(result.getErrorInfo());
		DynamicObject[] projects = load("bid_project");
		assertEquals("2024-01-05 09:00:00", date(projects[0], "setupdate"));
		assertEquals("2024-02-01 09:00:00", date(projects[1], "setupdate"));
		assertEquals("2023-12-01 00:00:00", date(projects[2], "setupdate"));
		assertNull(projects[3].get("setupdate"));
	}

	/**
	 * Project 100 has no t_bid_project_b row and gets one with normal and thisbidding; project
	 * 101's existing row with strict and all is unchanged.
	 */
	@Test
	void j13ProjectsWithoutIpRowGetOne() {
		sql("INSERT INTO t_bid_project (fid) VALUES (100), (101)",
				"INSERT INTO t_bid_project_b VALUES (101, 'strict', 'all')");
		assertNull(upgrade(new BidProjrctIPUpdateServiceImpl()).getErrorInfo());
		assertEquals("100|normal|thisbidding;101|strict|all", rows("SELECT fid, fipstatus, fipscope FROM t_bid_project_b ORDER BY fid"));
	}

	/**
	 * Publish bill 1 of project 100 takes fansweringendtime from fanswercomplete and
	 * fbidbustalkdate from t_bid_project_a, both moved to 23:59:59, and takes open type 2 from
	 * that same row. As the project's only bill it is labelled round one, and planbidpublishdate1
	 * also moves to 23:59:59. The trailing .0 is how a timestamp column prints as text.
	 */
	@Test
	void j14PublishDatesOpenTypeAndRounds() throws Exception {
		sql("INSERT INTO t_bid_project (fid, fanswercomplete) VALUES (100, '2024-03-01 10:00:00')",
				"INSERT INTO t_bid_project_a VALUES (100, '2024-03-05 08:00:00', '2')",
				"INSERT INTO t_bid_bidpublish (fid, fbidprojectid) VALUES (1, 100)");
		entities("""
				{"bid_bidpublish": [{"id": 1, "billstatus": "P", "bidproject": {"id": 100}, "planbidpublishdate1": "2024-03-10 09:00:00"}]}""");
		assertTrue(upgrade(new BidPublishDateHistoryUpdateServiceImpl()).isSuccess());
		assertEquals("2024-03-01 23:59:59.0|2024-03-05 23:59:59.0|2|第一轮发标",
				rows("SELECT fansweringendtime, fbidbustalkdate, fbidopentype, fpublishtimes FROM t_bid_bidpublish"));
		assertEquals("2024-03-10 23:59:59", date(load("bid_bidpublish")[0], "planbidpublishdate1"));
	}

	/**
	 * Each main table takes its zh_CN locale values. bidmode gets 公开招标 and ignores the en_US row,
	 * and purproject's NULL ffullname is written as a single space. All three profworkexpeentry
	 * columns are copied, while valuationmode has only an en_US row and keeps old.
	 */
	@Test
	void j15ChineseLocaleRowsAreWrittenBack() {
		sql("INSERT INTO t_bid_bidmode VALUES (1, 'old')",
				"INSERT INTO t_bid_bidmode_l VALUES (1, 'zh_CN', '公开招标'), (1, 'en_US', 'open')",
				"INSERT INTO t_bid_purproject VALUES (2, 'old', 'old full')",
				"INSERT INTO t_bid_purproject_l VALUES (2, 'zh_CN', '钢材', NULL)",
				"INSERT INTO t_bid_profworkexpeentry VALUES (3, 'old', 'old', 'old')",
				"INSERT INTO t_bid_profworkexpeentry_l VALUES (3, 'zh_CN', '单位', '职务', '备注')",
				"INSERT INTO t_bid_valuationmode VALUES (4, 'old')",
				"INSERT INTO t_bid_valuationmode_l VALUES (4, 'en_US', 'unit price')");
		assertTrue(upgrade(new BidTenLanguageHistoryUpdateServiceImpl()).isSuccess());
		assertEquals("公开招标", rows("SELECT fname FROM t_bid_bidmode"));
		assertEquals("钢材| ", rows("SELECT fname, ffullname FROM t_bid_purproject"));
		assertEquals("单位|职务|备注", rows("SELECT fworkunit, fduty, fcomment FROM t_bid_profworkexpeentry"));
		assertEquals("old", rows("SELECT fname FROM t_bid_valuationmode"));
	}

	/**
	 * Uses the same seed as j01 but runs through BidUnTenderHistoryServiceImpl: both entity types
	 * get untenderflag true, untendertype 1 and the reason 逾期未投标.
	 */
	@Test
	void j16SuppliersThatDidNotTenderAreMarked() throws Exception {
		entities("""
				{"bid_bidopen": [{"id": 1, "billstatus": "O", "bidsection": [{"sectionname": "S1", "supplierentry": [{"supplier": {"id": 7}}]}]}],
				 "rebm_bidopen": [{"id": 2, "billstatus": "O", "bidsection": [{"sectionname": "S1", "supplierentry": [{"supplier": {"id": 8}}]}]}]}""");
		assertTrue(upgrade(new BidUnTenderHistoryServiceImpl()).isSuccess());
		for (String entity : new String[] { "bid_bidopen", "rebm_bidopen" }) {
			DynamicObject entry = supplierEntry(load(entity)[0], 0);
			assertEquals("true|1|逾期未投标", entry.getBoolean("untenderflag") + "|" + entry.getString("untendertype") + "|"
					+ entry.getString("untenderreason"));
		}
	}

	/**
	 * The three scheduled services run one at a time through execute. The evaluation service fills
	 * only t_bid_bidevaluation, and the online-evaluation and open-bid services then fill the
	 * other two tables.
	 */
	@Test
	void j17ScheduledTasksCopyProjectNames() {
		sql("INSERT INTO t_bid_project_l (fid, flocaleid, fname) VALUES (100, 'zh_CN', 'Bridge')",
				"INSERT INTO t_bid_bidevaluation (fid, fbidprojectid) VALUES (1, 100)",
				"INSERT INTO t_bid_onlinebideval (fid, fbidprojectid) VALUES (2, 100)",
				"INSERT INTO t_bid_bidopen (fid, fbidprojectid) VALUES (3, 100)");
		new BidEvalBidPrjNameUpgServiceImpl().execute(new RequestContext(), new HashMap<>());
		assertEquals("Bridge|null|null", rows("SELECT (SELECT fbidprojectname FROM t_bid_bidevaluation), "
				+ "(SELECT fbidprojectname FROM t_bid_onlinebideval), (SELECT fbidprojectname FROM t_bid_bidopen)"));
		new BidOnlineEvalPrjNameUpgServiceImpl().execute(new RequestContext(), new HashMap<>());
		new BidOpenBidPrjNameUpgServiceImpl().execute(new RequestContext(), new HashMap<>());
		assertEquals("Bridge|Bridge", rows("SELECT (SELECT fbidprojectname FROM t_bid_onlinebideval), (SELECT fbidprojectname FROM t_bid_bidopen)"));
	}
}
