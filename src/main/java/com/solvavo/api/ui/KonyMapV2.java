package com.solvavo.api.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

// The map widget's view: the map (GoogleMap, a stand-in in stubs/), its pins, the dialog it shows for a
// pin and the listener told when a pin is selected.
public class KonyMapV2 extends FrameLayout {
    public interface OnPinSelectListener {
        void ѓ045304530453ѓѓ04530453(KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6 pin);
    }

    private final GoogleMap googleMap;
    private final ArrayList<KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6> pinLocations = new ArrayList<>();
    private Dialog dialog;
    // Whether the map has loaded (WidgetLoader waits for it); the stand-in map is loaded once it is made.
    public boolean mapIsLoaded;
    private OnPinSelectListener onSelectListener;

    public KonyMapV2(Context context) {
        super(context);
        googleMap = new GoogleMap(this);
        mapIsLoaded = true;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public ArrayList<KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6> getPinLocations() {
        return pinLocations;
    }

    public Object getDialog() {
        return dialog;
    }

    public OnPinSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnPinSelectListener listener) {
        onSelectListener = listener;
    }
}
