/*
 * First step of the phone-change flow: it shows the bound number, with indexes 3–6 masked, inside
 * the bind_phone format string, and its change button moves the host to step 1. The host calls
 * refreshPhone every time this step is shown, so the text follows the cached user.
 */
package com.galmelix.client.ui.bindphone;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.util.UserInfoUtil;

public class AlreadyBindFragment extends BaseFragment{
    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_already_bind, container, false);
    }

    @Override
    protected void setUpData() {

    }

    @Override
    protected void setUpView() {
        refreshPhone();
    }


    /**
     * Rebuilds the masked text from the cached user and re-attaches the change listener. An
     * exception from masking falls back to the raw number. Any other exception, for example from
     * reading the cache or the content view, is swallowed and leaves the view unchanged.
     */
    public void refreshPhone(){
        try {
            String oldPhone = UserInfoUtil.getInstance().getCacheUser().getPhoneNo();
            try {
                if (!TextUtils.isEmpty(oldPhone)) {
                    int start = 3;
                    int end = 6;
                    start = Math.min(start, oldPhone.length() - 1);
                    end = Math.min(end, oldPhone.length() - 1);
                    StringBuilder nHistoryPhone = new StringBuilder();
                    for (int i = 0; i < oldPhone.length(); i++) {
                        if (i >= start && i <= end) {
                            nHistoryPhone.append("*");
                        } else {
                            nHistoryPhone.append(oldPhone.charAt(i));
                        }
                    }
                    TextView tv_bind_phone = getContentView().findViewById(R.id.tv_bind_phone);
                    tv_bind_phone.setText(String.format(getString(R.string.bind_phone), nHistoryPhone.toString()));
                }
            } catch (Exception e) {
                TextView tv_bind_phone = getContentView().findViewById(R.id.tv_bind_phone);
                tv_bind_phone.setText(String.format(getString(R.string.bind_phone), oldPhone));
            }
            // The listener is set on every refresh, replacing the previous one rather than
            // stacking.
            getContentView().findViewById(R.id.bt_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BindPhoneActivity)getMContext()).changeFragment(1);
                }
            });
        }catch (Exception e){}
    }
}
