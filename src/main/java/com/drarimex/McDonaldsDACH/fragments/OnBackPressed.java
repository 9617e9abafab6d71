package com.drarimex.McDonaldsDACH.fragments;

/**
 * A fragment of MainActivity that handles the back key itself.
 */
public interface OnBackPressed {

    /**
     * @return true when the fragment used the back press, false to let MainActivity reselect the
     * current tab
     */
    boolean handleBackPress();
}
