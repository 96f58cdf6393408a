// Stand-in for the stickyheaders library's StickyHeader: a marker for list items that are headers.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
