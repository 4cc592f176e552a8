/*
 * Maps the integers 0, 1 and 2 to the refresh directions TOP, BOTTOM and BOTH.
 */
package com.quabetro.achengutils.widgets.swiperefreshlayout;

public enum SwipyRefreshLayoutDirection {

    TOP(0), BOTTOM(1), BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * Searches values() in order, and any int that matches none of them, such as 5 or -1, falls
     * back to BOTH.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }

}
