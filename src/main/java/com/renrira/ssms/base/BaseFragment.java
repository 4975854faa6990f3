package com.renrira.ssms.base;

import android.content.Context;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Runs the callback with the hosting activity, and not at all once the fragment is detached.
     */
    protected void runOnParentContext(Consumer<Context> callback) {
        if (getActivity() != null) {
            callback.accept(getActivity());
        }
    }
}
