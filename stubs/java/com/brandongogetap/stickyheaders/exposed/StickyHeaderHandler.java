// Stand-in for the stickyheaders library's StickyHeaderHandler: an adapter that hands out its item list.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
