package com.drarimex.McDonaldsDACH.ui.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.joanzapata.iconify.widget.IconTextView;

/**
 * One tab of the contact grid: an icon above a label, and a bell in the top corner that marks a
 * pending request. The bell starts hidden.
 */
public class ContactCardView extends CardView {

    private final IconTextView bellView;

    /**
     * @param label    the tab's text
     * @param iconText the icon in Iconify syntax, for example "{fa-phone}"
     */
    public ContactCardView(Context context, String label, String iconText) {
        super(context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp(12);
        content.setPadding(padding, padding, padding, padding);

        FrameLayout iconFrame = new FrameLayout(context);

        IconTextView iconView = new IconTextView(context);
        iconView.setText(iconText);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        iconView.setTextColor(App.instance.iconColor);
        iconView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        iconParams.setMargins(0, dp(8), 0, dp(8));
        iconFrame.addView(iconView, iconParams);

        bellView = new IconTextView(context);
        bellView.setText("{fa-bell}");
        bellView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        bellView.setTextColor(context.getResources().getColor(R.color.macRed));
        bellView.setVisibility(View.GONE);
        iconFrame.addView(bellView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        content.addView(iconFrame, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setTextColor(App.instance.textColor);
        labelView.setGravity(Gravity.CENTER);
        labelView.setMaxLines(2);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        content.addView(labelView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** View.VISIBLE, View.INVISIBLE or View.GONE for the bell. */
    public void setBellVisibility(int visibility) {
        bellView.setVisibility(visibility);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
