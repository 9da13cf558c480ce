// Stand-in for the nil SDK, which no registry serves: a support Fragment that can post to the UI
// thread.
package com.nil.sdk.ui;

import android.support.v4.app.Fragment;

public class BaseFragmentV4 extends Fragment {
    public void runOnUiThread(Runnable run) {
        getActivity().runOnUiThread(run);
    }
}
