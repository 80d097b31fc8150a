/*
 * Stand-in for the live-classroom vendor's document view (its library is not served): the view a
 * shared document is drawn in.
 */
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocView extends View {

    public GSDocView(Context context) {
        super(context);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
