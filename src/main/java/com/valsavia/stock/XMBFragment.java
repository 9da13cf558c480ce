/*
 * Sends runOnUiThread calls to the host activity's main thread.
 */
package com.valsavia.stock;

import com.nil.sdk.ui.BaseFragmentV4;

public class XMBFragment extends BaseFragmentV4 {
    @Override
    public void runOnUiThread(Runnable run) {
        getActivity().runOnUiThread(run);
    }
}
