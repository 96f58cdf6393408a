/*
 * A call-history row tagged with the sticky-headers library's StickyHeader interface so a list can
 * pin it as a section header. Each constructor forwards to the matching two-argument
 * CallLogHistoryModel constructor.
 */
package com.symedor.callloger.datalayers.model;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;

public class HeaderItem extends CallLogHistoryModel implements StickyHeader {
    public HeaderItem(long callLogDateTimeStamp,int type) {
        super(callLogDateTimeStamp,type);
    }

    public HeaderItem(int contactId,int type) {
        super(contactId,type);
    }

    public HeaderItem(String callLogType,int type) {
        super(callLogType,type);
    }
}
