/*
 * Records a search term and when it was run. Sorting a list of these with Collections.sort puts
 * the most recent first.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One search term kept in the search history (stored as JSON by Gson, so the field names are
 * the stored keys). time is when it was searched, epoch milliseconds.
 */
public class SearchHistoryModel implements Comparable<SearchHistoryModel> {

    private String name;
    /**
     * time defaults to 0 until set, so an unset entry sorts after every real one.
     */
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Newest first: a later time sorts before an earlier one.
     */
    @Override
    public int compareTo(SearchHistoryModel another) {
        return Long.compare(another.time, time);
    }
}
