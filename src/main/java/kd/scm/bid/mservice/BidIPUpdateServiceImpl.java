/*
 * Cuts stored IP strings down to the part before the first comma across six bill types, and for
 * tender and download records also flags shared IPs. beforeExecuteSqlWithResult runs the six
 * updates in a fixed order, each loading and saving its own bills, so an exception stops the later
 * updates while earlier saves remain, and it is reported as a failed UpgradeResult. Tender and
 * download records set isillegalbid on every record whose key from getKey (IP plus bid project,
 * plus section name for tenders) is shared by more than one record.
 */
package kd.scm.bid.mservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.BizLog;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class BidIPUpdateServiceImpl implements BidIPUpdateService, IUpgradeService {

	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		UpgradeResult result = new UpgradeResult();
		try {
			updateTenderRecord();
			updateDowndocRecord();
			updatePublishRecord();
			updateBidOpenRecord();
			updateMultiQuestClarifyRecord();
			updateAnswerQuestionRecord();
			BizLog.log("success！");
			result.setSuccess(true);
		} catch (Exception e) {
			BizLog.log(e.getMessage());
			result.setSuccess(false);
			result.setErrorInfo(e.getMessage());
		}
		return result;
	}


	/**
	 * Records with a null or empty ip are saved unchanged and are never grouped or flagged.
	 */
	protected void updateTenderRecord() {
		// Excludes records whose bid project, supplier or id is zero.
		DynamicObject[] records = BusinessDataServiceHelper.load(
				"bid_tenderrecord",
				"ip,\nsupplier,bidproject,sectionname,isillegalbid",
				new QFilter[] { new QFilter("bidproject", "!=", 0L),
						new QFilter("supplier", "!=", 0L),
						new QFilter("id", "!=", 0L) });
		if(records.length==0){
			return;
		}
		Map<String,List<DynamicObject>> sameIpMap=new HashMap<>(16);
		// The first pass truncates each ip and groups records by key, so "x,y" is stored and keyed
		// as "x".
		Arrays.stream(records)
		.filter(record->record.getString("ip")!=null && !record.getString("ip").isEmpty())
		.forEach(record->{
			String ip=record.getString("ip");
			if(ip.contains(",")){
				ip=ip.split(",")[0];
				record.set("ip", ip);
			}
			String key=getKey(record,ip,true);
			List<DynamicObject> sameIpList=sameIpMap.computeIfAbsent(key,k->new ArrayList<>());
			sameIpList.add(record);
		   });
		// The second pass reads the already truncated ip, so the key it builds matches the one
		// used for grouping.
		Arrays.stream(records)
		.filter(record->record.getString("ip")!=null && !record.getString("ip").isEmpty())
		.forEach(record->{
			String ip=record.getString("ip");
			String key=getKey(record,ip,true);
			List<DynamicObject> sameIpList=sameIpMap.getOrDefault(key,new ArrayList<>());
			// Keys held by a single record are not flagged; if three records share a key, all
			// three get isillegalbid true. Flags are only ever set to true and never cleared.
			if(sameIpList.size()<=1){
				return;
			}
			sameIpList.forEach(r->r.set("isillegalbid", Boolean.TRUE));
		   });
		SaveServiceHelper.save(records);
	}
	
	/**
	 * Concatenates the IP, the bid project primary key and, when requested, the section name
	 * without separators. For example, IP "x", project 100 and section "S1" give "x100S1".
	 */
	protected String getKey(DynamicObject record,String ip,boolean withSectionName){
		String result="";
		Object bidproject=record.getDynamicObject("bidproject").getPkValue();
		result=ip+bidproject;
		if(withSectionName){
			String sectionname=record.getString("sectionname");
			result=result+sectionname;
		}
		return result;
	}

	
	/**
	 * Works the same as the tender update on downdocip, but groups by IP and project only, so
	 * matches across sections are flagged too.
	 */
	protected void updateDowndocRecord() {
		DynamicObject[] records = BusinessDataServiceHelper.load("bid_downdocrecord",
				"downdocip,supplier,bidproject,isillegalbid",
				new QFilter[] { new QFilter("bidproject", "!=", 0L),
						new QFilter("supplier", "!=", 0L),
						new QFilter("id", "!=", 0L) });
		if (records.length == 0) {
			return;
		}
		Map<String, List<DynamicObject>> sameIpMap = new HashMap<>(16);
		Arrays.stream(records)
			.filter(record -> record.getString("downdocip") != null && !record.getString("downdocip").isEmpty())
			.forEach(record->{
			String ip = record.getString("downdocip");
			if (ip.contains(",")) {
				ip = ip.split(",")[0];
				record.set("downdocip", ip);
			}
			String key = getKey(record, ip,false);
			List<DynamicObject> sameIpList = sameIpMap.computeIfAbsent(key, k -> new ArrayList<DynamicObject>());
			sameIpList.add(record);
		});
		Arrays.stream(records)
			.filter(record -> record.getString("downdocip") != null && !record.getString("downdocip").isEmpty())
			.forEach(record->{
			String ip = record.getString("downdocip");
			String key = getKey(record, ip,false);
			List<DynamicObject> sameIpList = sameIpMap.getOrDefault(key,new ArrayList<DynamicObject>());
			if (sameIpList.size() <= 1) {
				return;
			}
			sameIpList.forEach(r -> r.set("isillegalbid", Boolean.TRUE));
		});
		SaveServiceHelper.save(records);
	}
	
	/**
	 * Only truncates supplier entry download IPs in bid publications; no duplicate flagging is
	 * done here.
	 */
	protected void updatePublishRecord() {
		DynamicObject[] bidpublishes = BusinessDataServiceHelper.load(
				"bid_bidpublish",
				"bidsection,supplierentry,downdocip",
				new QFilter[] { new QFilter("bidsection.supplierentry.downdocip", "!=",null)
					.or(new QFilter("bidsection.supplierentry.downdocip", "!=", "")) });
		Arrays.stream(bidpublishes)
		.forEach(publish->{
			publish.getDynamicObjectCollection("bidsection").forEach(section->{
				section.getDynamicObjectCollection("supplierentry").forEach(entry->{
					String downdocip=entry.getString("downdocip");
					// Entries without a comma keep their value.
					if(!downdocip.contains(",")){
						return;
					}
					entry.set("downdocip",downdocip.split(",")[0]);
				});
			});
		 });
		SaveServiceHelper.save(bidpublishes);
		
	}
	
	/**
	 * Truncates supplier_ip on bid opening supplier entries in the same way.
	 */
	protected void updateBidOpenRecord() {
		DynamicObject[] bidOpens = BusinessDataServiceHelper.load(
				"bid_bidopen",
				"bidsection,supplierentry,\nsupplier_ip",
				new QFilter[] { new QFilter("bidsection.supplierentry.supplier_ip", "!=",null)
					.or(new QFilter("bidsection.supplierentry.supplier_ip", "!=", "")) });
		Arrays.stream(bidOpens)
		.forEach(open->{
			open.getDynamicObjectCollection("bidsection").forEach(section->{
				section.getDynamicObjectCollection("supplierentry").forEach(entry->{
					String supplierIp=entry.getString("supplier_ip");
					if(!supplierIp.contains(",")){
						return;
					}
					entry.set("supplier_ip",supplierIp.split(",")[0]);
				});
			});
		 });
		SaveServiceHelper.save(bidOpens);
	}
	
	/**
	 * Truncates ip on the supplier entries of multi-question clarifications in the same way.
	 */
	protected void updateMultiQuestClarifyRecord() {
		DynamicObject[] clarifys = BusinessDataServiceHelper.load(
				"bid_multiquestclarify",
				"bidsection,supplierentry,\nip",
				new QFilter[] { new QFilter("bidsection.supplierentry.ip", "!=",null)
					.or(new QFilter("bidsection.supplierentry.ip", "!=", "")) });
		Arrays.stream(clarifys)
		.forEach(clarify->{
			clarify.getDynamicObjectCollection("bidsection").forEach(section->{
				section.getDynamicObjectCollection("supplierentry").forEach(entry->{
					String ip=entry.getString("ip");
					if(!ip.contains(",")){
						return;
					}
					entry.set("ip",ip.split(",")[0]);
				});
			});
		 });
		SaveServiceHelper.save(clarifys);
	}
	
	/**
	 * Truncates questionip on answer question list entries, which sit directly under the bill
	 * rather than under sections.
	 */
	protected void updateAnswerQuestionRecord() {
		DynamicObject[] questions = BusinessDataServiceHelper.load(
				"bid_answerquestion_reco",
				"bid_answerquestions_list,questionip",
				new QFilter[] {new QFilter("bid_answerquestions_list.questionip", "!=",null)
					.or(new QFilter("bid_answerquestions_list.questionip", "!=", "")) });
		Arrays.stream(questions)
		.forEach(question->{
			question.getDynamicObjectCollection("bid_answerquestions_list").forEach(entry->{
				String questionip=entry.getString("questionip");
					if(!questionip.contains(",")){
						return;
					}
					entry.set("questionip",questionip.split(",")[0]);
				});
			 });
		SaveServiceHelper.save(questions);
	}

}
