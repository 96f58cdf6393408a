package com.symedor.callloger.datalayers.model;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;

/**
 * Sticky list header; implementing StickyHeader is what marks these rows as headers.
 */
public class HeaderItem extends CallLogHistoryModel implements StickyHeader {
    /**
     * Each constructor passes straight to the matching header constructor of the base class.
     */
    public HeaderItem(long newItem,int type) {
        super(newItem,type);
    }

    public HeaderItem(int newItem,int type) {
        super(newItem,type);
    }

    public HeaderItem(String newItem,int type) {
        super(newItem,type);
    }
}
