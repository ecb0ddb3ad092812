/*
 * Gives its subclasses a fixed onCreateView sequence: the shared base layout is inflated, the
 * pre-layout hook runs, the subclass layout is placed into the content_layout container, and
 * initContentView runs before the root view is returned. The toast helpers skip empty text and
 * non-positive resource ids, and onRefresh is an empty hook for subclasses to override.
 */
package com.galmelix.hzx.pesdk.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.utils.PEHandleExceptionUtil;
import com.galmelix.hzx.pesdk.core.utils.ToastUtils;

/**
 * function：PEBaseFragment
 */
public abstract class PEBaseFragment extends Fragment {

    protected LinearLayout contentContainer;
    protected View rootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added by the fragment framework.
        rootView = inflater.inflate(R.layout.pe_fragment_base_pe_layout, container, false);
        // The hook runs before contentContainer is looked up, so subclass code here must not use
        // it.
        initConfigBeforeLayout();
        contentContainer = (LinearLayout) rootView.findViewById(R.id.content_layout);
        attachContent();
        initContentView();
        return rootView;
    }

    protected abstract void initConfigBeforeLayout();


    private void attachContent() {
        View view = LayoutInflater.from(getActivity()).inflate(getContentLayout(), contentContainer, false);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.addView(view);
    }

    protected abstract int getContentLayout();

    protected abstract void initContentView();

    protected void showToast(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    protected void showToast(int stringId) {
        // Resource ids are positive, so 0 or a negative value shows nothing.
        if (stringId > 0) {
            ToastUtils.showToast(stringId);
        }
    }

    protected void handleException(Throwable e) {
        // The host activity is passed as the context for handling.
        PEHandleExceptionUtil.handleException(e, getActivity());
    }

    public void onRefresh(String msg) {
        //空方法，用于子fragment 继承
    }
}
