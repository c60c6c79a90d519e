/*
 * Checks the edge cases the jobs rest on: which bills are counted or skipped, which existing
 * values are kept, how data spread over many rows is handled and how failures are reported. Steps
 * are called directly with null arguments rather than through upgrade.
 */
package kd.scm.bid.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

/** The rules and branches that the jobs rest on. */
class UpgradeRulesTest extends HostFixture {

	/**
	 * Round labels count earlier t_bid_bidopen rows of the same project and open type. Bill 1
	 * (project 100, type 1) has rows 11 and 12, so it is round three. Bill 2 has row 13 of another
	 * type and row 14 with status A, neither of which is counted, so it is round one. Bill 3 has
	 * no project and is also round one, while bill 4, with status XX, gets no label.
	 */
	@Test
	void openRoundsCountEarlierRoundsOfTheSameProjectAndOpenType() throws Exception {
		entities("""
				{"bid_bidopen": [{"id": 1, "billstatus": "A", "bidproject": {"id": 100}, "opentype": "1"},
				                 {"id": 2, "billstatus": "A", "bidproject": {"id": 101}, "opentype": "1"},
				                 {"id": 3, "billstatus": "A"},
				                 {"id": 4, "billstatus": "XX", "bidproject": {"id": 100}, "opentype": "1"}]}""");
		sql("INSERT INTO t_bid_bidopen (fid, fbidprojectid, fbillstatus, fopentype) VALUES "
				+ "(11, 100, 'XX', '1'), (12, 100, 'XX', '1'), (13, 101, 'XX', '2'), (14, 101, 'A', '1')");
		new BidBackBidUpdateServiceImpl().beforeExecuteSqlWithResult(null, null, null, null);
		DynamicObject[] opens = load("bid_bidopen");
		assertEquals("第三轮开标", opens[0].getString("listrounds"));
		assertEquals("第一轮开标", opens[1].getString("listrounds"));
		assertEquals("第一轮开标", opens[2].getString("listrounds"));
		assertNull(opens[3].get("listrounds"));
	}

	@Test
	void ipsAreCutOnEveryBillAndMarkedIllegalOnlyWhereTheyRepeat() throws Exception {
		entities("""
				{"bid_tenderrecord": [
				    {"id": 1, "ip": "192.0.2.1", "supplier": {"id": 7}, "bidproject": {"id": 100}, "sectionname": "S1"},
				    {"id": 2, "ip": "192.0.2.1", "supplier": {"id": 8}, "bidproject": {"id": 100}, "sectionname": "S2"},
				    {"id": 3, "ip": "192.0.2.1", "supplier": {"id": 9}, "bidproject": {"id": 101}, "sectionname": "S1"}],
				 "bid_downdocrecord": [
				    {"id": 1, "downdocip": "192.0.2.5,192.0.2.6", "supplier": {"id": 7}, "bidproject": {"id": 100}},
				    {"id": 2, "downdocip": "192.0.2.5", "supplier": {"id": 8}, "bidproject": {"id": 100}},
				    {"id": 3, "downdocip": "192.0.2.5", "supplier": {"id": 9}, "bidproject": {"id": 101}},
				    {"id": 4, "downdocip": "192.0.2.5", "supplier": {"id": 9}}],
				 "bid_bidpublish": [{"id": 1, "bidsection": [{"supplierentry": [{"downdocip": "192.0.2.7,192.0.2.8"}, {"downdocip": ""}]}]}],
				 "bid_bidopen": [{"id": 1, "bidsection": [{"supplierentry": [{"supplier_ip": "192.0.2.7,192.0.2.8"}]}]}],
				 "bid_multiquestclarify": [{"id": 1, "bidsection": [{"supplierentry": [{"ip": "192.0.2.7,192.0.2.8"}]}]}],
				 "bid_answerquestion_reco": [{"id": 1, "bid_answerquestions_list": [{"questionip": "192.0.2.7,192.0.2.8"}]}]}""");
		assertTrue(new BidIPUpdateServiceImpl().beforeExecuteSqlWithResult(null, null, null, null).isSuccess());
		for (DynamicObject tender : load("bid_tenderrecord")) {
			assertFalse(tender.getBoolean("isillegalbid"), "other section or project: " + tender.getPkValue());
		}
		DynamicObject[] downloads = load("bid_downdocrecord");
		assertEquals("192.0.2.5", downloads[0].getString("downdocip"));
		assertEquals("true|true|false|false", downloads[0].getBoolean("isillegalbid") + "|" + downloads[1].getBoolean("isillegalbid")
				+ "|" + downloads[2].getBoolean("isillegalbid") + "|" + downloads[3].getBoolean("isillegalbid"));
		assertEquals("192.0.2.7", supplierEntry(load("bid_bidpublish")[0], 0).getString("downdocip"));
		assertEquals("192.0.2.7", supplierEntry(load("bid_bidopen")[0], 0).getString("supplier_ip"));
		assertEquals("192.0.2.7", supplierEntry(load("bid_multiquestclarify")[0], 0).getString("ip"));
		assertEquals("192.0.2.7", load("bid_answerquestion_reco")[0].getDynamicObjectCollection("bid_answerquestions_list").get(0)
				.getString("questionip"));
	}

	/**
	 * There are 448 materials with base unit id + 1000, plus material 449 without a base unit, and
	 * 451 rows in all, which the test name says span several pages. Rows 1 to 448 each get their
	 * unit, while rows 0, 449 (no unit) and 450 (no material) stay null.
	 */
	@Test
	void baseUnitsSpanSeveralPagesAndSkipMaterialsWithoutOne() throws Exception {
		StringBuilder materials = new StringBuilder("{\"bd_material\": [{\"id\": 449}");
		StringBuilder rows = new StringBuilder("INSERT INTO t_bid_bottom_projectentry (fmaterialid) VALUES (0), (449), (450)");
		for (int id = 1; id <= 448; id++) {
			materials.append(", {\"id\": ").append(id).append(", \"baseunit\": {\"id\": ").append(1000 + id).append("}}");
			rows.append(", (").append(id).append(")");
		}
		entities(materials.append("]}").toString());
		sql(rows.toString());
		assertTrue(new BidBaseUnitHistoryUpdateServiceAImpl().beforeExecuteSqlWithResult(null, null, null, null).isSuccess());
		assertEquals("448", rows("SELECT COUNT(*) FROM t_bid_bottom_projectentry WHERE fbaseunitid = fmaterialid + 1000"));
		assertEquals("0;449;450", rows("SELECT fmaterialid FROM t_bid_bottom_projectentry WHERE fbaseunitid IS NULL ORDER BY 1"));
	}

	/**
	 * Decision 1's project has bidbottommake false, so its sections come from project 100: P100,
	 * steel, qty 3, material Steel bar and declareamount 0. Decision 2's bottom make has status A
	 * and is not audited, so project 101's section P101 is used. Decision 3 already has a section
	 * and keeps it, and decision 4, with status D, gets none.
	 */
	@Test
	void decisionsWithoutAnAuditedBottomMakeTakeTheirProjectsSections() throws Exception {
		entities("""
				{"bid_decision": [{"id": 1, "billstatus": "A", "bidproject": {"id": 100, "bidbottommake": false}},
				                  {"id": 2, "billstatus": "A", "bidproject": {"id": 101, "bidbottommake": true}},
				                  {"id": 3, "billstatus": "A", "bidproject": {"id": 100}, "bottomsection": [{"botsectionname": "kept"}]},
				                  {"id": 4, "billstatus": "D", "bidproject": {"id": 100}}],
				 "bid_bottom_make": [{"id": 50, "billstatus": "A", "bidproject": {"id": 101}, "bidsection": [{"sectionname": "draft"}]}],
				 "bid_project": [
				    {"id": 100, "bidsection": [{"sectionname": "P100", "projectentry": [{"purentrycontent": "steel", "materialid": {"id": 1}, "qty": 3}]}]},
				    {"id": 101, "bidsection": [{"sectionname": "P101"}]}],
				 "bd_material": [{"id": 1, "name": "Steel bar"}]}""");
		assertTrue(new BidDecisionBottomUpdateServiceImpl().beforeExecuteSqlWithResult(null, null, null, null).isSuccess());
		DynamicObject[] decisions = load("bid_decision");
		DynamicObject fromProject = decisions[0].getDynamicObjectCollection("bottomsection").get(0);
		DynamicObject entry = fromProject.getDynamicObjectCollection("bottomentry").get(0);
		assertEquals("P100|steel|3|Steel bar|0", fromProject.getString("botsectionname") + "|" + entry.getString("botpurentrycontent") + "|"
				+ entry.getString("botqty") + "|" + entry.getDynamicObject("botmaterialid").getString("name") + "|"
				+ entry.getBigDecimal("declareamount").intValue());
		assertEquals("P101", decisions[1].getDynamicObjectCollection("bottomsection").get(0).getString("botsectionname"));
		assertEquals("kept", decisions[2].getDynamicObjectCollection("bottomsection").get(0).getString("botsectionname"));
		assertNull(decisions[3].get("bottomsection"));
	}

	/**
	 * Supplier 7 tendered and supplier 8 is invalid, so neither is flagged. Supplier 9 already
	 * gave up and keeps type 2 with its reason. Bill 2 has status A, is not opened and stays
	 * unmarked.
	 */
	@Test
	void suppliersThatTenderedWereInvalidOrGaveUpAndBillsNotOpenStayAsTheyWere() throws Exception {
		entities("""
				{"bid_bidopen": [{"id": 1, "billstatus": "O", "bidsection": [{"sectionname": "S1", "supplierentry": [
				    {"supplier": {"id": 7}, "supplier_istender": true},
				    {"supplier": {"id": 8}, "supplier_isinvalid": true},
				    {"supplier": {"id": 9}, "untenderflag": true, "untendertype": "2", "untenderreason": "gave up"}]}]},
				                 {"id": 2, "billstatus": "A", "bidsection": [{"sectionname": "S1", "supplierentry": [{"supplier": {"id": 7}}]}]}]}""");
		new BidUnTenderHistoryServiceImpl().updateBidOpenUnTenderStatus("bid");
		DynamicObject[] opens = load("bid_bidopen");
		assertFalse(supplierEntry(opens[0], 0).getBoolean("untenderflag"));
		assertFalse(supplierEntry(opens[0], 1).getBoolean("untenderflag"));
		assertEquals("2|gave up", supplierEntry(opens[0], 2).getString("untendertype") + "|" + supplierEntry(opens[0], 2).getString("untenderreason"));
		assertFalse(supplierEntry(opens[1], 0).getBoolean("untenderflag"));
	}

	/**
	 * Project 100 has four publish bills: P gets the third-round label, X gets none, and J and A
	 * both get the fourth. Bill 5, alone in project 101, gets the first.
	 */
	@Test
	void publishRoundsCountPublishedBillsForStatusPAndAllBillsOtherwise() throws Exception {
		sql("INSERT INTO t_bid_bidpublish (fid, fbidprojectid) VALUES (1, 100), (2, 100), (3, 100), (4, 100), (5, 101)");
		entities("""
				{"bid_bidpublish": [{"id": 1, "billstatus": "P", "bidproject": {"id": 100}},
				                    {"id": 2, "billstatus": "X", "bidproject": {"id": 100}},
				                    {"id": 3, "billstatus": "J", "bidproject": {"id": 100}},
				                    {"id": 4, "billstatus": "A", "bidproject": {"id": 100}},
				                    {"id": 5, "billstatus": "A", "bidproject": {"id": 101}}]}""");
		assertTrue(new BidPublishDateHistoryUpdateServiceImpl().beforeExecuteSqlWithResult(null, null, null, null).isSuccess());
		assertEquals("1|第三轮发标;2|null;3|第四轮发标;4|第四轮发标;5|第一轮发标", rows("SELECT fid, fpublishtimes FROM t_bid_bidpublish ORDER BY fid"));
	}

	/**
	 * Dropping a column that each query needs makes base-unit job A, the language job and the
	 * invitation-org job report isSuccess false, and makes the evaluation name service throw
	 * KDException. A malformed entities file then makes each of the six steps looped over below
	 * report failure with its error info set.
	 */
	@Test
	void stepsReportAFailedQueryOrLoad() throws Exception {
		sql("ALTER TABLE t_bid_qclarifysupdetail DROP COLUMN fmaterialid", "ALTER TABLE t_bid_valuationmode_l DROP COLUMN fname",
				"ALTER TABLE t_bid_bidevaluation DROP COLUMN fbidprojectid", "ALTER TABLE t_bid_project DROP COLUMN forgid");
		assertFalse(new BidBaseUnitHistoryUpdateServiceAImpl().beforeExecuteSqlWithResult(null, null, null, null).isSuccess());
		assertFalse(new BidTenLanguageHistoryUpdateServiceImpl().beforeExecuteSqlWithResult(null, null, null, null).isSuccess());
		assertFalse(new BidInvitationOrgUpdateServiceImpl().beforeExecuteSqlWithResult(null, null, null, null).isSuccess());
		assertThrows(KDException.class, () -> new BidEvalBidPrjNameUpgServiceImpl().execute(new RequestContext(), new HashMap<>()));
		entities("{not json");
		for (IUpgradeService step : new IUpgradeService[] { new BidTenDataUpServiceImple(), new BidUnTenderHistoryServiceImpl(),
				new BidProjectPlanTimeUpdateServiceImpl(), new BidDecisionBottomUpdateServiceImpl(), new BidBackBidUpdateServiceImpl(),
				new BidIPUpdateServiceImpl() }) {
			UpgradeResult result = step.beforeExecuteSqlWithResult(null, null, null, null);
			assertFalse(result.isSuccess(), step.getClass().getSimpleName());
			assertNotNull(result.getErrorInfo(), step.getClass().getSimpleName());
		}
	}
}
