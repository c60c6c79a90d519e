package kd.scm.bid.util;

/**
 *	投标个性化服务
 */
public class BidServiceUtil {
}
