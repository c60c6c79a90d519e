/*
 * Contains no method declarations and is an empty type.
 */
package kd.scm.bid.mservice;

public interface BidProjectPlanTimeUpdateService {
}
