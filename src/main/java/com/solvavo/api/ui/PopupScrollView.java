package com.solvavo.api.ui;

import android.content.Context;
import android.widget.ScrollView;

/** The scroll view that holds a popup's content (PopupBox). */
public class PopupScrollView extends ScrollView {
    public PopupScrollView(Context context) {
        super(context);
    }
}
