package com.google.android.libraries.places.widget;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Places SDK's place-search fragment, which the served Places releases no longer
 * hold. The app only declares a field of this type (never assigned) and calls setText on it.
 */
public class AutocompleteSupportFragment extends Fragment {

    public void setText(CharSequence text) {
    }
}
