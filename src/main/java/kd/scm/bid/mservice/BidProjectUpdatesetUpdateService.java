/*
 * Empty interface, with nothing here to implement or call.
 */
package kd.scm.bid.mservice;

public interface BidProjectUpdatesetUpdateService {
}
