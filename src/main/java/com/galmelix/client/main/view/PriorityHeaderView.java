/*
 * Base for header items of a recycler list that are sorted by priority. Each one also carries a
 * position and must release its resources through clear and release.
 */
package com.galmelix.client.main.view;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PriorityHeaderView implements Comparable, RecyclerArrayAdapter.ItemView {
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Starts as NO_POSITION until the owner assigns one.
     */
    private int position = RecyclerView.NO_POSITION;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Starts at MIN_PRIORITY, which compareTo rejects, so every header needs a real priority
     * before it is sorted.
     */
    private int priority = HomeHeaderPriority.MIN_PRIORITY;

    @Override
    public int compareTo(Object o) {
        if (!(o instanceof PriorityHeaderView)) {
            throw new ClassCastException();
        }
        // Only this object's priority is checked. The result is a plain difference that sorts
        // ascending: 2 against 5 gives -3, so the recommend header comes before the organization
        // header.
        if (getPriority() == HomeHeaderPriority.MIN_PRIORITY) {
            throw new IllegalArgumentException("must set priority first");
        }
        return priority - ((PriorityHeaderView) o).getPriority();
    }

    public abstract void clear();

    public abstract void release();

    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeHeaderPriority {
        /**
         * These are source-retained int constants. Besides the ranked values 1 to 6, there are
         * POS_ values in steps of ten.
         */
        int MIN_PRIORITY = -1;
        int ENTRANCE_PRIORITY = 1;
        int RECOMMEND_PRIORITY = 2;
        int DAILY_SELECTION_PRIORITY = 3;
        int ARTIST_REC_PRIORITY = 4;
        int ART_ORGANIZATION_REC_PRIORITY = 5;
        int LATEST_ONLINE_PRIORITY = 6;

        int POS_ONE = 10;
        int POS_TWO = 20;
        int POS_THREE = 30;
        int POS_FOUR = 40;
        int POS_FIVE = 50;
        int POS_SIX = 60;
        int POS_SEVEN = 70;
        int POS_EIGHT = 80;
        int POS_NINE = 90;
        int POS_TEN = 100;
    }

}
