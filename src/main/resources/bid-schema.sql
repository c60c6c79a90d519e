-- Tables and columns that the module's SQL names, in their plainest form.

-- Bills that take project names (BidBackBidUpdateHelper)
CREATE TABLE IF NOT EXISTS t_bid_bidopen (fid BIGINT, fbidprojectid BIGINT, fbillstatus VARCHAR(10), fopentype VARCHAR(20), fbidprojectname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_bidopen_l (fpkid VARCHAR(36), fid BIGINT, flocaleid VARCHAR(10), fbidprojectname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_bidevaluation (fid BIGINT, fbidprojectid BIGINT, fbidprojectname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_bidevaluation_l (fpkid VARCHAR(36), fid BIGINT, flocaleid VARCHAR(10), fbidprojectname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_onlinebideval (fid BIGINT, fbidprojectid BIGINT, fbidprojectname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_onlinebideval_l (fpkid VARCHAR(36), fid BIGINT, flocaleid VARCHAR(10), fbidprojectname VARCHAR(255));

-- Projects
CREATE TABLE IF NOT EXISTS t_bid_project (fid BIGINT, forgid BIGINT, fanswercomplete TIMESTAMP, fname VARCHAR(255), fpurprojectset VARCHAR(255), fpurdescription VARCHAR(255), fqualificationrequired VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_project_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), fpurprojectset VARCHAR(255), fpurdescription VARCHAR(255), fqualificationrequired VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_project_a (fid BIGINT, fbidbustalkdate TIMESTAMP, fbidopentype VARCHAR(20));
CREATE TABLE IF NOT EXISTS t_bid_project_b (fid BIGINT, fipstatus VARCHAR(50), fipscope VARCHAR(50));
CREATE TABLE IF NOT EXISTS t_bid_bidpublish (fid BIGINT, fbidprojectid BIGINT, fansweringendtime TIMESTAMP, fbidbustalkdate TIMESTAMP, fpublishtimes VARCHAR(100), fbidopentype VARCHAR(20));
CREATE TABLE IF NOT EXISTS t_bid_invitation (fid BIGINT, fbidprojectid BIGINT, forgid BIGINT, fname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_invitation_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255));

-- Entry rows that take base units
CREATE TABLE IF NOT EXISTS t_bid_bottom_projectentry (fmaterialid BIGINT, fbaseunitid BIGINT);
CREATE TABLE IF NOT EXISTS t_bid_bidopen_supdetail (fmaterialid BIGINT, fbaseunitid BIGINT);
CREATE TABLE IF NOT EXISTS t_bid_open_bottomentry (fbotmaterialid BIGINT, fbotbaseunitid BIGINT);
CREATE TABLE IF NOT EXISTS t_bid_qclarifysupdetail (fmaterialid BIGINT, fbaseunitid BIGINT);
CREATE TABLE IF NOT EXISTS t_ten_onlinebid_sd (fmaterialid BIGINT, fbaseunitid BIGINT);
CREATE TABLE IF NOT EXISTS t_bid_bustalk_supdetail (fmaterialid BIGINT, fbaseunitid BIGINT);
CREATE TABLE IF NOT EXISTS t_ten_onliebustalkentry_s (fmaterialid BIGINT, fbaseunitid BIGINT);

-- Main tables and their locale tables (BidTenLanguageHistoryUpdateServiceImpl)
CREATE TABLE IF NOT EXISTS t_bid_bidmode (fid BIGINT, fname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_bidmode_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_purproject (fid BIGINT, fname VARCHAR(255), ffullname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_purproject_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), ffullname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_purtype (fid BIGINT, fname VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_purtype_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_evaluatedecideway (fid BIGINT, fname VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_evaluatedecideway_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_bidevaltemplate (fid BIGINT, fname VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_bidevaltemplate_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_majortype (fid BIGINT, fname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_majortype_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_proficient (fid BIGINT, fname VARCHAR(255), foffice VARCHAR(255), fjob VARCHAR(255), fjobtitle VARCHAR(255), fvocationalqualification VARCHAR(255), fworkingmajor VARCHAR(255), fcomment VARCHAR(255), fofficeaddress VARCHAR(255), fhomeaddress VARCHAR(255), fmajortypenames VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_proficient_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), foffice VARCHAR(255), fjob VARCHAR(255), fjobtitle VARCHAR(255), fvocationalqualification VARCHAR(255), fworkingmajor VARCHAR(255), fcomment VARCHAR(255), fofficeaddress VARCHAR(255), fhomeaddress VARCHAR(255), fmajortypenames VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_profprojentry (fentryid BIGINT, fbidunit VARCHAR(255), fbidproject VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_profprojentry_l (fentryid BIGINT, flocaleid VARCHAR(10), fbidunit VARCHAR(255), fbidproject VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_profeducexpeentry (fentryid BIGINT, fgraduateschool VARCHAR(255), fmajor VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_profeducexpeentry_l (fentryid BIGINT, flocaleid VARCHAR(10), fgraduateschool VARCHAR(255), fmajor VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_profworkexpeentry (fentryid BIGINT, fworkunit VARCHAR(255), fduty VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_profworkexpeentry_l (fentryid BIGINT, flocaleid VARCHAR(10), fworkunit VARCHAR(255), fduty VARCHAR(255), fcomment VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_templatemanage (fid BIGINT, fname VARCHAR(255), ffullname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_templatemanage_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), ffullname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_tendertemplate (fid BIGINT, fname VARCHAR(255), fdescription VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_tendertemplate_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), fdescription VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_templatetype (fid BIGINT, fname VARCHAR(255), ffullname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_templatetype_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), ffullname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_projectsection (fentryid BIGINT, fsectionname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_projectsection_l (fentryid BIGINT, flocaleid VARCHAR(10), fsectionname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_projectentry (fdetailid BIGINT, fpurentrycontent VARCHAR(255), fcomment VARCHAR(255), fmaterialdes VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_projectentry_l (fdetailid BIGINT, flocaleid VARCHAR(10), fpurentrycontent VARCHAR(255), fcomment VARCHAR(255), fmaterialdes VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_adjustmentrecord (fid BIGINT, fname VARCHAR(255), fcause VARCHAR(255), fmessage VARCHAR(255), fcontents VARCHAR(255), fround VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_adjustmentrecord_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255), fcause VARCHAR(255), fmessage VARCHAR(255), fcontents VARCHAR(255), fround VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_biddingplan (fentryid BIGINT, ftemporalarrangement VARCHAR(255), fexplain VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_biddingplan_l (fentryid BIGINT, flocaleid VARCHAR(10), ftemporalarrangement VARCHAR(255), fexplain VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_biddinggroup (fentryid BIGINT, fcontent VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_biddinggroup_l (fentryid BIGINT, flocaleid VARCHAR(10), fcontent VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_announcement (fid BIGINT, fannotitle VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_announcement_l (fid BIGINT, flocaleid VARCHAR(10), fannotitle VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_valuationmode (fid BIGINT, fname VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_bid_valuationmode_l (fid BIGINT, flocaleid VARCHAR(10), fname VARCHAR(255));
