/*
 * Stand-in for com.uncopt.android.widget.text.justify.JustifiedTextView (com.uncopt
 * android.justified; no registry serves it): a TextView with the constructor the layout inflater
 * uses. Where the platform can (API 26+), it justifies its text between words.
 */
package com.uncopt.android.widget.text.justify;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifiedTextView extends TextView {

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
