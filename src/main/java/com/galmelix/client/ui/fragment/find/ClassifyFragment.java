/*
 * Shows a category screen: a grid of categories plus three fixed image entries, each of which
 * opens ArtGalleryActivity. After the view is built, setUpListeners attaches the adapter and all
 * listeners. It then fills the grid from the data manager's cache or, when the cache returns null,
 * from the network. Pulling down from the top fetches from the network again. Grid taps pass a
 * category id and title with a null theme, while image taps pass a theme code and a fixed title
 * with a null id.
 */
package com.galmelix.client.ui.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ClassListAdapter;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.ClassList;
import com.galmelix.client.ui.fragment.find.activity.ArtGalleryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.NoScrollGridView;

import java.util.List;

/**
 *  分类
 */
public class ClassifyFragment extends BaseFragment {


    /**
     * Reassigned on every newInstance call, so it holds the most recently created fragment.
     */
    private static ClassifyFragment instance;

    private PullToRefreshScrollView refreshScrollView;
    private NoScrollGridView classifyGrid;
    private ImageView famousPhoto;
    private ImageView thisPhoto;
    private ImageView newPhoto;
    private ClassListAdapter adapter;
    /**
     * Theme code handed to the gallery; each image click sets it to "3", "2" or "1" just before
     * launching.
     */
    private String themeType ="3";




    public ClassifyFragment() {
    }

    public static ClassifyFragment newInstance() {
        instance = new ClassifyFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_classify, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.layout_scrillview);
        // Only a pull from the start triggers a refresh; there is no pull-up paging here.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        classifyGrid = (NoScrollGridView) view.findViewById(R.id.grid_classify_theme);
        famousPhoto = (ImageView) view.findViewById(R.id.iv_work_photo_famous);
        thisPhoto = (ImageView) view.findViewById(R.id.iv_work_photo_this);
        newPhoto = (ImageView) view.findViewById(R.id.iv_work_photo_new);
        // All views must be found first, because setUpListeners dereferences every one of them.
        setUpListeners();
    }

    private void setUpListeners() {

        adapter = new ClassListAdapter(getActivity());
        classifyGrid.setAdapter(adapter);

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadClassList();
            }
        });
        classifyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Takes the item at the tapped position; a null item or a null title launches
                // nothing.
                ClassList mClassList = (ClassList)adapterView.getItemAtPosition(i);

                if(mClassList!=null){
                    if(mClassList.title!=null){
                        // The id is read from adapter.getItem at the same position as the item
                        // whose title is passed.
                        ArtGalleryActivity.launch(ClassifyFragment.this,null,adapter.getItem(i).c_id,mClassList.title);

                    }
                }



            }
        });

        famousPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                themeType ="3";
                ArtGalleryActivity.launch(ClassifyFragment.this,themeType,null,"传世经典");
            }
        });

        thisPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                themeType ="2";
                ArtGalleryActivity.launch(ClassifyFragment.this,themeType,null,"当代名家");
            }
        });
        newPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                themeType ="1";
                ArtGalleryActivity.launch(ClassifyFragment.this,themeType,null,"新锐艺术");
            }
        });

        // Runs last, after the adapter is attached, so cached data can be set into it at once.
        loadCachedClasses();
    }

    /**
     * Requests categories with fixed arguments and, on success, replaces the grid contents.
     */
    private void loadClassList() {


        dataManager.Classist("1",1,"10",new RequestCallBack<List<ClassList>>() {
            @Override
            public void start() {
            }
            @Override
            public void finish(NetResponse<List<ClassList>> netResponse) {
                // Called before the success check, so the refresh indicator stops even when the
                // request fails or returns no content.
                refreshScrollView.onRefreshComplete();
                if (netResponse.netMsg.success) {
                    // A successful response with null content leaves the grid as it was.
                    if(netResponse.content!=null)
                        adapter.setData(netResponse.content);
                }
            }
        });


    }

    /**
     * Cache first: any non-null cached list, even an empty one, is shown without a request, and
     * only null leads to loadClassList.
     */
    private void loadCachedClasses() {

        List<ClassList> cachedClasses = dataManager.ClassistCache();
        if (cachedClasses != null) {
            adapter.setData(cachedClasses);
        } else {
            loadClassList();
        }
    }



}
