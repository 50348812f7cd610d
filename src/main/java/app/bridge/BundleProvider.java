package app.bridge;

import android.os.Bundle;

import java.io.Serializable;

public interface BundleProvider extends Serializable {
    Bundle createBundle();
}
