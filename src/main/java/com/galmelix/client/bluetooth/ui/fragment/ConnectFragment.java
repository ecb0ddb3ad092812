/*
 * Fragment for a connect screen. When its content is created, it binds its button and text field
 * to the inflated layout, sets the shared title text, fills the field with a fixed default name,
 * and keeps its host activity cast to BleQuickConfigActivity.
 */
package com.galmelix.client.bluetooth.ui.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bluetooth.ui.BleQuickConfigActivity;

public class ConnectFragment extends IGalleryBaseFragment  {

    private static final String ARG_PARAM1 = "ConnectFragment";
    private String mName = "Acme 画屏";

    @BindView(R.id.btn_ok_add)
    Button connectBtn;

    @BindView(R.id.tv_equipment_id)
    EditText mTitle;

    BleQuickConfigActivity mBaseActivity;

    /**
     * Stores the given name in the fragment's arguments under the ARG_PARAM1 key, so it survives
     * fragment recreation.
     */
    public static ConnectFragment newInstance(String name) {
        ConnectFragment fragment = new ConnectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContentView() {

        // Binding must happen before the setText calls below, or mTitle would still be null.
        ButterKnife.bind(this, mPublicLayout);
        tvTitle.setText(getString(R.string.blue_connect_text_gallery));

        mTitle.setText(mName);
        // This cast throws ClassCastException if the fragment is attached to any other activity.
        mBaseActivity= (BleQuickConfigActivity) getActivity();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bluetooth_connect;
    }

}
