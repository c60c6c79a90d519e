/*
 * Empty interface, so implementers take on no obligations from it.
 */
package kd.scm.bid.mservice;

public interface BidUnTenderHistoryService {
}
