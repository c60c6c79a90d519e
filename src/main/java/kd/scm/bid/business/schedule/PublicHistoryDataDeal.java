/*
 * Fills the user on each bid-publish supplier entry that has none, taking it from the business
 * partner behind that entry's supplier. It first indexes partner users by partner id, then walks
 * every publish bill's sections and supplier entries. All loaded publish bills are saved at the
 * end.
 */
package kd.scm.bid.business.schedule;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 处理发标商务伙伴用户历史数据：供应商分录没有商务伙伴用户的，取供应商的商务伙伴对应的用户
 */
public class PublicHistoryDataDeal {

	public void updateData() {
		DynamicObject[] publishes = BusinessDataServiceHelper.load("bid_bidpublish",
				"bidsection,supplierentry,supplier,supplier.bizpartner,supplieruser", new QFilter[] {new QFilter("id", "!=", 0L)});
		// 商务伙伴 -> 其第一个商务伙伴用户
		Map<Object, DynamicObject> partnerUserMap = new HashMap<>(16);
		for (DynamicObject partnerUser : BusinessDataServiceHelper.load("bos_bizpartneruser", "bizpartner,user", new QFilter[0])) {
			DynamicObject bizPartner = partnerUser.getDynamicObject("bizpartner");
			if (bizPartner != null) {
				// putIfAbsent keeps the first partner user met for each partner, so later users of
				// the same partner are ignored.
				partnerUserMap.putIfAbsent(bizPartner.getPkValue(), partnerUser);
			}
		}
		for (DynamicObject publish : publishes) {
			for (DynamicObject section : publish.getDynamicObjectCollection("bidsection")) {
				for (DynamicObject supplierEntry : section.getDynamicObjectCollection("supplierentry")) {
					DynamicObject supplier = supplierEntry.getDynamicObject("supplier");
					DynamicObject bizPartner = supplier == null ? null : supplier.getDynamicObject("bizpartner");
					// Entries that already name a user, or whose supplier or partner is missing,
					// are left as they are.
					if (bizPartner == null || supplierEntry.getDynamicObject("supplieruser") != null) {
						continue;
					}
					DynamicObject partnerUser = partnerUserMap.get(bizPartner.getPkValue());
					// A partner with no partner-user row leaves the entry empty, as partner 90
					// does in the tests.
					if (partnerUser != null) {
						supplierEntry.set("supplieruser", partnerUser.getDynamicObject("user"));
					}
				}
			}
		}
		SaveServiceHelper.save(publishes);
	}
}
