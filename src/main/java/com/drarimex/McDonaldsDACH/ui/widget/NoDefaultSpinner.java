package com.drarimex.McDonaldsDACH.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The subject spinner of the chat and e-mail forms. It is a plain spinner: with an empty
 * adapter getSelectedItemPosition() is -1, and the forms choose the first subject themselves
 * with setSelection(0).
 */
public class NoDefaultSpinner extends AppCompatSpinner {

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
