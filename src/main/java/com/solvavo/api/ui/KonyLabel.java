package com.solvavo.api.ui;

import android.content.Context;
import android.widget.TextView;

import app.bridge.SkinStyle;

/**
 * The label widget's view, with only what its callers use (the AR widget's placeholder): a TextView that
 * holds its skin and applies it (text style and background).
 */
public class KonyLabel extends TextView {

    private SkinStyle offFocusSkin;

    public KonyLabel(Context context) {
        super(context);
    }

    public void setOffFocusSkin(SkinStyle skin) {
        offFocusSkin = skin;
    }

    public void applySkin() {
        if (offFocusSkin != null) {
            offFocusSkin.apply(this);
            setBackground(offFocusSkin.createBackground());
        }
    }

    public void setVisible(int visibility) {
        setVisibility(visibility);
    }
}
