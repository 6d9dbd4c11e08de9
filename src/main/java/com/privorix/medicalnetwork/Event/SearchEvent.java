package com.privorix.medicalnetwork.Event;

/**
 * 搜索事件: the search text, and whether only discounted items are wanted (1) or not (0).
 */
public class SearchEvent {

    private String search;
    /**
     * This is 0 unless setIsYouHui is called, so a plain search does not ask for discounted items
     * only.
     */
    private int isYouHui;

    public SearchEvent() {
    }

    public SearchEvent(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setIsYouHui(int isYouHui) {
        this.isYouHui = isYouHui;
    }
}
