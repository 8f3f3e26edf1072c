// Stand-in for the sticky-headers layout manager library (not served here): an adapter names its header rows.
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
