/*
 * Loads a user's description text for the uid and user type passed as arguments and shows it in
 * one TextView, or a placeholder when the server returns none. The request starts from
 * initContentView, and on success the text is also handed to the host activity when that host
 * implements DetailFace.
 */
package com.galmelix.client.ui.findSubUi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetUserDescriptionRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.ui.user.DetailFace;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class IGalleryUserDescFragment extends IGalleryBaseFragment {
    
    private TextView textView;
    
    private String uid;
    
    private int userType;
    
    public DetailFace detailFace;
    
    /**
     * initContentView reads the arguments back under the same "uid" and "uType" keys, so the
     * fragment must be built here, or with an equivalent Bundle, before it is shown.
     */
    public static IGalleryUserDescFragment newInstance(String uid,int userType) {
    	IGalleryUserDescFragment mIGalleryUserDescFragment = new IGalleryUserDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("uType", userType);
        mIGalleryUserDescFragment.setArguments(bundle);
        return mIGalleryUserDescFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // detailFace stays null when the host does not implement DetailFace, and the success
        // callback checks for that before using it.
        if (context instanceof DetailFace){
            detailFace = (DetailFace) context;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_artist_desc;
    }

    @Override
    protected void initContentView() {
    	uid = getArguments().getString("uid");
        userType = getArguments().getInt("uType");
        textView = rootView.findViewById(R.id.tv_artist_desc);
        getServerData();
    }
    
    private void getServerData() {
    	GetUserDescriptionRequestApi api = new GetUserDescriptionRequestApi(userType,uid);
		HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response, String desc) {
			    // The reply can arrive after the fragment is detached; returning early avoids
			    // calling getActivity(), which then returns null, and touching views that are no
			    // longer shown.
			    if (!isAdded()){
                    return;
                }
				IGalleryPublicDataBean descBean = response.getData();
                // A null bean and an empty content string both fall to the placeholder branch.
                if (descBean != null && !TextUtils.isEmpty(descBean.getContent())) {
                    // Real text sits 15dp below the top and is left-aligned; the placeholder gets
                    // 100dp and is centred horizontally.
                    textView.setPadding(0, ScreenUtil.dip2px(getActivity(),15), 0, 0);
                    textView.setText(descBean.getContent());
                    textView.setGravity(Gravity.LEFT);

                    if (detailFace != null) {
                        detailFace.showDetail(descBean.getContent());
                    }
                } else {
                    textView.setPadding(0, ScreenUtil.dip2px(getActivity(),100), 0, 0);
                    textView.setText(R.string.user_no_desc_tips);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
			}
			
			@Override
			public void onError(Throwable throwable) {
                if (!isAdded()){
                    return;
                }
		    	HandleExceptionUtil.handleException(throwable, getActivity());
		    	// Error paths set the text and gravity but keep whatever padding the view already
		    	// has.
		    	textView.setText(R.string.public_loading_date_errtxt);
		    	textView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			
			@Override
			public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> response, String desc) {
                if (!isAdded()){
                    return;
                }
                HandleExceptionUtil.handleException(response.getResHeader(), getActivity());
				textView.setText(R.string.public_loading_date_errtxt);
		    	textView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		});
	}

}
