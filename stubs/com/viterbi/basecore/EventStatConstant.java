package com.viterbi.basecore;

// Stand-in for the maker's ad and statistics service (com.viterbi.basecore): page names it counts.
public class EventStatConstant {
    public static final String PAGE_TAB2 = "page_tab2";
}
