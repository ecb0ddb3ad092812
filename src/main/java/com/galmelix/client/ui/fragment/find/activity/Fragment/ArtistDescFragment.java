/*
 * Shows an artist's self-introduction in a single TextView. onCreateView reads the "uid" argument
 * that newInstance stored. onViewCreated shows any cached description at once, then requests a
 * fresh one from dataManager, and onResume shows the cached copy again. The network text replaces
 * what is shown only when the call succeeded and the text is non-empty, so a failed or blank reply
 * leaves the cached text on screen.
 */
package com.galmelix.client.ui.fragment.find.activity.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.ArtistRead;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

/**
 * 艺术家官档-个人简介
 *
 */
public class ArtistDescFragment extends BaseFragment{

    /**
     * The argument key "uid" must match the key onCreateView reads back, or userId ends up null.
     */
    public static ArtistDescFragment newInstance(String uid){
        ArtistDescFragment instance =new ArtistDescFragment();
        Bundle bundle=new Bundle();
        bundle.putString("uid",uid);
        instance.setArguments(bundle);
        return instance;
    }

    private String userId;
	private TextView descView;
	
	@Override
	protected void initData() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_desc, null);
        descView= (TextView) view.findViewById(R.id.tv_artist_desc);
        userId=getArguments().getString("uid");
        return view;
	}

    /**
     * Leaves the view's current text untouched when the cache has no entry for this user or the
     * entry's content is null.
     */
    private void showCachedDesc(){
        ArtistRead cached=dataManager.artistReadCache(userId);
        if (cached!=null&&cached.content!=null) descView.setText(cached.content);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCachedDesc();
        loadArtistRead();
    }

    /**个人简介*/
    private void loadArtistRead() {
        dataManager.artistRead(userId, dataManager.getAccountid(), new RequestCallBack<ArtistRead>() {
            @Override
            public void start() {
            }
            @Override
            public void finish(NetResponse<ArtistRead> response) {
                // The null check on content.content is repeated by TextUtils.isEmpty, which also
                // rejects an empty string, so "" never clears the shown text.
                if (response.netMsg.success&&response.content!=null&&response.content.content!=null&&!TextUtils.isEmpty(response.content.content))
                    descView.setText(response.content.content);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cache each time the fragment returns to the foreground; no new request is
        // made here.
        showCachedDesc();
    }
}
