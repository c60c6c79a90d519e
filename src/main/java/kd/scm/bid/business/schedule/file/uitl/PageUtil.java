/*
 * Splits a list into consecutive pages of a fixed size, numbered from 1.
 */
package kd.scm.bid.business.schedule.file.uitl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页工具
 */
public class PageUtil {

	/**
	 * 按页大小切分列表：页号从1开始，各页按原顺序连续
	 */
	public static Map<Integer, List<?>> listPage(List<?> list, int pageSize) {
		Map<Integer, List<?>> pageMap = new LinkedHashMap<>(16);
		for (int from = 0, pageNo = 1; from < list.size(); from += pageSize, pageNo++) {
			// Each page is a subList view, so 5 items with size 2 give 1=[0,1], 2=[2,3], 3=[4],
			// and an empty list gives an empty map.
			pageMap.put(pageNo, list.subList(from, Math.min(from + pageSize, list.size())));
		}
		return pageMap;
	}
}
