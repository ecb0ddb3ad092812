/*
 * Headless fragment that passes its attach, resume, pause and detach to one PELifecycleListener,
 * tagging each call with the hash code of the activity it attached to. Without a listener only the
 * fragment defaults run. PENDING, RUNNING and DESTROY are the state values the listener records.
 */
package com.galmelix.hzx.pesdk.core.permission;

import android.app.Activity;
import android.app.Fragment;

public class PEState extends Fragment {

    private PELifecycleListener mListener;
    private int activityCode;

    public static final int PENDING = 1;

    public static final int RUNNING = 2;

    public static final int DESTROY = 3;

    public void setLifecycleListener(PELifecycleListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Recorded before onCreate, so every later call passes the same code.
        activityCode = activity.hashCode();
        if (mListener != null) {
            mListener.onCreate(activityCode);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mListener != null) {
            mListener.onDestroy(activityCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListener != null) {
            mListener.onResume(activityCode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mListener != null) {
            mListener.onPause(activityCode);
        }
    }

}
