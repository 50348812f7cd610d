package com.solvavo.api.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The text box widget's view. Only what the forms ask of it is here: its edit text is told whether
 * it lies inside the form's modal flex container (KonyForm.setModalFlexContainerHitRect).
 */
public class KonyTextView2 extends LinearLayout {
    public KonyTextView2(Context context) {
        super(context);
    }

    public static class KonyEditText extends EditText {
        private boolean childOfModalFlexContainer;

        public KonyEditText(Context context) {
            super(context);
        }

        public void updateIsChildOfModelFlexContainer(boolean modal) {
            childOfModalFlexContainer = modal;
        }
    }
}
