package com.solvavo.api.ui;

// A pin of the map widget (KonyMapV2): its position and the marker that shows it on the map. The
// boolean ѓѓ045304530453ѓ04530453() is read by MapCameraCallback as a further reason to select the pin;
// nothing in the tree tells what it stands for, so it is the value the pin was made with.
public class KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6 {
    public float Ѵ0474Ѵ04740474Ѵ0474;
    public float ѴѴ047404740474Ѵ0474;
    private final Object marker;
    private final boolean selectable;

    public KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6(float latitude, float longitude, Object marker, boolean selectable) {
        this.Ѵ0474Ѵ04740474Ѵ0474 = latitude;
        this.ѴѴ047404740474Ѵ0474 = longitude;
        this.marker = marker;
        this.selectable = selectable;
    }

    public Object ѓѓѓ04530453ѓ04530453() {
        return marker;
    }

    public boolean ѓѓ045304530453ѓ04530453() {
        return selectable;
    }
}
