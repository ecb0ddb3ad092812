/*
 * Shows one image from a URL in a full-page fragment that closes its host activity on a single or
 * double tap. The URL travels in the arguments bundle from newInstance, is read back in initData,
 * and is handed to CommonImageLoader to draw into the DragPhotoView. That view is linked to a
 * ZoomLinearLayout looked up in the host activity, so the activity's layout must contain zoomLl.
 */
package com.task.force.commonacc.sdk.dragphotoview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.task.force.commonacc.sdk.R;
import com.task.force.commonacc.sdk.dragphotoview.zoomlayout.ZoomLinearLayout;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.photoview.OnViewTapListener;

public class DragPhotoViewFragment extends Fragment implements OnViewTapListener {
    private String url;

    private View curView;
    private DragPhotoView dragPhotoView;
    private ZoomLinearLayout zoomLinearLayout;

    /**
     * Stores the URL under the "url" key in the arguments, which initData reads back by that same
     * key.
     */
    public static DragPhotoViewFragment newInstance(String url) {
        DragPhotoViewFragment dragPhotoViewFragment = new DragPhotoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dragPhotoViewFragment.setArguments(bundle);
        return dragPhotoViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        curView = inflater.inflate(R.layout.frgment_drag_photoview, null);
        return curView;
    }

    /**
     * initView must run before initData, because initData displays into dragPhotoView, which
     * initView looks up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        dragPhotoView = (DragPhotoView) curView.findViewById(R.id.dragPhotoView);
        // Searches the activity rather than this fragment's view, since zoomLl belongs to the host
        // layout.
        zoomLinearLayout = (ZoomLinearLayout) getActivity().findViewById(R.id.zoomLl);
        dragPhotoView.setZoomParentView(zoomLinearLayout);
        dragPhotoView.setOnViewTapListener(this);
    }

    private void initData() {
        url = getArguments().getString("url");
        CommonImageLoader.getLoader(getContext())
                .load(url)
                .display(dragPhotoView);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        getActivity().finish();
    }

    /**
     * A double tap closes the activity just like a single tap.
     */
    @Override
    public void onViewDoubleTap(View view, float x, float y) {
        getActivity().finish();
    }
}
