/*
 * Shows a filterable, paged gallery of artworks with pull-to-refresh and loading on scroll. Three
 * spinners set the class, artist and orientation filters; each change, a pull to refresh and a
 * load 900 ms after setup call loadGalleries, whose callback replaces or appends results and
 * advances page. The RecyclerView uses a two-column staggered grid when a first page has results
 * and a linear layout otherwise. Only in grid mode does the scroll listener check how near the end
 * it is and fetch the next page behind a sliding footer. The flags canLoadMore, loadingMore,
 * hasData, gridMode and scrollingUp link the scroll listener to the load callback.
 */
package com.galmelix.client.ui.fragment.find;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ArtGalleryCataractAdapter;
import com.galmelix.client.adapter.SpinnerAdapter;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.ArtGallery;
import com.galmelix.client.bean.SpinnerTextShow;
import com.galmelix.client.bean.WorkClassList;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.List;

import views.NiceSpinner;

/**
 * 书画库
 */
public class ArtGalleryFragment extends BaseFragment {
	
	/**
	 * Set to the newest instance by newInstance and cleared in onDestroy only if it still points
	 * at this fragment.
	 */
	private static ArtGalleryFragment instance;
	
	private View footerView;

	/**
	 * Largest last-visible position across the grid's columns, updated on scroll-state changes in
	 * grid mode.
	 */
	private int lastVisiblePosition;
	private int lastItemIndex;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Y of the last recorded ACTION_DOWN and ACTION_UP on the list; their difference detects an
	 * upward swipe of more than 30 px.
	 */
	private float touchDownY;
	private float touchUpY;
	
	/**
	 * Height of the top tag bar, read on scrolls until it is nonzero.
	 */
	private int headerHeight;
	private LinearLayout topTagLayout;
	private NiceSpinner classSpinner;
	private ArrayAdapter<String> classAdapter;
	private List<SpinnerTextShow> spinnerItems;
	private SpinnerAdapter spinnerTextAdapter;
	/**
	 * Parallel arrays: index 0 is the "all" entry with an empty id, followed by one entry per
	 * server class, so a spinner position indexes classIds directly.
	 */
	private String[] classNames;
	private String[] classIds;

	private NiceSpinner artistSpinner;
	private ArrayAdapter<String> artistAdapter;
	private String[] periodNames;
	
	private NiceSpinner orientationSpinner;
	private ArrayAdapter<String> orientationAdapter;
	
	private SwipeRefreshLayout refreshLayout;
	
	private RecyclerView recyclerView;
	private ArtGalleryCataractAdapter galleryAdapter;
	private StaggeredGridLayoutManager gridLayoutManager;
	
	/**
	 * The artist and orientation spinners send their selected position as the id, so the order of
	 * these arrays defines the filter values, with 0 for all.
	 */
	private String[] artistNames = new String[]{"全部艺术家","当代","近现代","古代"};
	private String[] orientationNames = new String[]{"横竖屏","横屏","竖屏"};
	
	private float baseOffset = 0.01f;
	private float currentOffset = baseOffset;
	
	/**
	 * Becomes false once a page returns fewer than ten items or a request fails; gates loading on
	 * scroll.
	 */
	private boolean canLoadMore = true;
	/**
	 * True after dy > 1, false after dy < -1; moves of one pixel or less keep the last value.
	 */
	private boolean scrollingUp = true;
	/**
	 * True once any reply has non-null content, false after a failed request.
	 */
	private boolean hasData = false;
	/**
	 * Set once the drag toast has shown, which stops the idle-state toast from repeating; nothing
	 * here sets it back.
	 */
	private boolean noMoreShown = false;
	/**
	 * True from a scroll-triggered request until its callback runs, which blocks a second
	 * load-more request.
	 */
	private boolean loadingMore = false;
	private int[] location = new int[2];
	
	/**
	 * Filter values sent with each request; "0" until a spinner selection changes them.
	 */
	private String classId = "0";
	private String artistId = "0";
	private String orientationId = "0";
	private String pageSize = "10";
	private int page = 1;
	/**
	 * True when results are shown in the grid; the scroll listener ignores events otherwise.
	 */
	private boolean gridMode = false;
	
	public static ArtGalleryFragment newInstance() {
		instance = new ArtGalleryFragment();
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_art_gallery, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		footerView = view.findViewById(R.id.footerView);
		footerView.setVisibility(View.GONE);
		topTagLayout = (LinearLayout) view.findViewById(R.id.top_tag_layout);
		classSpinner = (NiceSpinner) view.findViewById(R.id.spinner_classs);
		artistSpinner = (NiceSpinner) view.findViewById(R.id.spinner_artist);
		orientationSpinner = (NiceSpinner) view.findViewById(R.id.spinner_plates);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// Two columns for results, a linear manager for empty states; the list starts linear.
		gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		linearLayoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		// The refresh indicator's end offset, 24 dp converted to pixels for the screen density.
		refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		setupViews();
	}
	
	private void setupViews() {
		spinnerItems = new ArrayList<SpinnerTextShow>();
		spinnerTextAdapter = new SpinnerAdapter(getActivity(), spinnerItems);
		galleryAdapter = new ArtGalleryCataractAdapter(getActivity());
		// A single adapter serves both layout managers.
		recyclerView.setAdapter(galleryAdapter);
		//画器分类数组适配器
		orientationAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, orientationNames);
		orientationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		orientationSpinner.setAdapter(orientationAdapter);
		
		//画家列表数组适配器
		artistAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, artistNames);
		artistSpinner.setAdapter(artistAdapter);
		//刷新下拉监听
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				canLoadMore = true;
				loadGalleries();
			}
		});
		//触摸处理
		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch points are only recorded; returning false leaves the event to the
				// RecyclerView so scrolling still works.
				if(event.getAction()== MotionEvent.ACTION_DOWN){
					touchDownY = event.getY();
					LogOut.d(" Y1 ",""+touchDownY);
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					touchUpY = event.getY();
					LogOut.d(" Y2 ",""+touchUpY);
				}
				return false;
			}
		});
		//RecyclerView滚动监听
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				// The casts below expect the staggered grid manager, which loadGalleries attaches
				// when a first page has results and sets gridMode.
				if(galleryAdapter.items.size()>0 && gridMode){
					// 获得最后一个可见的item的位置
					int[] lastPositions = new int[((StaggeredGridLayoutManager)layoutManager).getSpanCount()];
					((StaggeredGridLayoutManager)layoutManager).findLastVisibleItemPositions(lastPositions);
					lastVisiblePosition = findMaxPosition(lastPositions);
					lastItemIndex = recyclerView.getLayoutManager().getItemCount()-1;//得到最大下标
					LogOut.d(" newState ",""+newState);
					if(newState == RecyclerView.SCROLL_STATE_IDLE){
						// 判断是否滚动到接近底部
						if (lastItemIndex-lastVisiblePosition<7 && page>1 && canLoadMore && !loadingMore) {
							//在加载页脚显示之前，显示它
							footerView.animate()
					            .translationY(0)
					            .setDuration(300)
					            .setInterpolator(new AccelerateDecelerateInterpolator())
					            .setListener(new AnimatorListenerAdapter() {
					                @Override
					                public void onAnimationStart(Animator animation) {
					                    footerView.setVisibility(View.VISIBLE);
					                }
					            })
					            .start();
							// Set before the request so the next idle event cannot send another.
							loadingMore = true;
							loadGalleries();
						}
						
						// At the very end with no more pages, this toast shows on every idle state
						// until the drag case sets noMoreShown.
						if(lastVisiblePosition==lastItemIndex && page>1 
								&& !canLoadMore
								&& !noMoreShown
								&& scrollingUp
								&& hasData){
							Toast.makeText(getActivity(), "没有数据了哟", Toast.LENGTH_SHORT).show();
						}
						
					}else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
						// Uses the last recorded down and up positions: a difference over 30 px
						// while the end is visible shows the toast and sets noMoreShown.
						if(touchDownY - touchUpY >30 && lastVisiblePosition==lastItemIndex && page>1 
								&& scrollingUp
								&& hasData){
							noMoreShown = true;
							Toast.makeText(getActivity(), "没有数据了哟", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				topTagLayout.getLocationOnScreen(location);
				//顶部标签栏的高度
				if(headerHeight==0)
					headerHeight = topTagLayout.getHeight();
				// Only the direction is recorded, with a 1 px dead zone; scrollingUp feeds the
				// end-of-list toasts.
				if(dy>1){
					if(topTagLayout.getVisibility()==View.VISIBLE){
					}
					scrollingUp = true;
				}else if(dy<-1){
					if(topTagLayout.getVisibility()==View.GONE){
					}
					scrollingUp = false;
				}
			}
		});
		// Cached results are shown before the delayed network load.
		prepareFilters();
		// The first network page is requested 900 ms after setup through scheduleLoad.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scheduleLoad();
			}
		}, 900);
		
		//筛选伸缩监听
		orientationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				page = 1;
				canLoadMore = true;
				orientationId = ""+position;
				loadGalleries();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		artistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				page = 1;
				canLoadMore = true;
				artistId = ""+position;
				loadGalleries();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, 
					int position, long id) {
				page = 1;
				canLoadMore = true;
				// The id comes from classIds at the same position, which fillClassSpinner fills;
				// position 0 sends an empty string, not "0".
				classId = ""+classIds[position];
				loadGalleries();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		}); 
	}
	
	
	//找出数组中的最大值，这里是StaggeredGridlayout的特殊之处
	private int findMaxPosition(int[] positions){
		// Needs at least one element; the grid here has two spans.
		int maxPosition = positions[0];
		for (int anInt : positions) {
			maxPosition=anInt > maxPosition ? anInt : maxPosition;
		}
		return maxPosition;
	}
	
	private void scheduleLoad(){
		loadGalleries();
	}
	
	private void prepareFilters() {
		loadCachedGalleries();
		loadCacheAndInit();
	}
	
	/**
	 * Only a successful, non-empty reply builds the class spinner; otherwise the spinner is left
	 * as it is.
	 */
	private void loadClassList() {
		serverDao.getClassList(new RequestCallBack<List<WorkClassList>>() {
			@Override
			public void start() {
			}

			@Override
			public void finish(NetResponse<List<WorkClassList>> response) {
				if (response.netMsg.success) {
					if (response.content != null && response.content.size() > 0) {
						fillClassSpinner(response.content);
					}
				}
			}
		});
	}
	
	private void loadCacheAndInit() {
	}
	
	private void fillClassSpinner(List<WorkClassList> list) {
		// One slot longer than the list for the leading "all" entry; 3 classes give 4 entries with
		// ids "", then the three class ids.
		classNames = new String[list.size()+1];
		classNames[0] = "全部类别";
		classIds = new String[list.size()+1];
		classIds[0] = "";
		SpinnerTextShow show1 = new SpinnerTextShow();
		show1.spinnerId = classIds[0];
		show1.textStr = classNames[0];
		// spinnerItems is appended to without clearing; the spinner itself shows classNames
		// through a new ArrayAdapter.
		spinnerItems.add(show1);
		for (int i = 0; i < list.size(); i++) {
			classNames[i+1] = list.get(i).getTitle();
			classIds[i+1] = list.get(i).getC_id();
			LogOut.d("Text  ","="+list.get(i).getTitle());
			LogOut.d("Text_ID  ","="+list.get(i).getC_id());
			SpinnerTextShow show = new SpinnerTextShow();
			show.spinnerId = classIds[i+1];
			show.textStr = classNames[i+1];
			spinnerItems.add(show);
		}
		classAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, classNames);
		classSpinner.setAdapter(classAdapter);
	}
	
	
	private void loadGalleries(){
		serverDao.artGalleryList(classId, artistId, orientationId, page, pageSize, new RequestCallBack<List<ArtGallery>>(){
			@Override
			public void start() {
			}
			
			@Override
			public void finish(NetResponse<List<ArtGallery>> response) {
				// Every reply, success or not, stops the refresh indicator and clears loadingMore,
				// then 600 ms later slides the footer down by its own height.
				refreshLayout.setRefreshing(false);
				loadingMore = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						footerView.animate()
				            .translationY(footerView.getHeight())
				            .setDuration(300)
				            .setInterpolator(new AccelerateDecelerateInterpolator())
				            .start();
					}
				}, 600);
				if(response.netMsg.success){
					if(response.content!=null){
						hasData = true;
						// Page 1 chooses the layout, grid with results and linear when empty, and
						// replaces the adapter contents.
						if(page==1){
							if (response.content.size() > 0) {//有数据时的布局
								gridMode = true;
								recyclerView.setLayoutManager(gridLayoutManager);
							} else {
								if(page==1)
									gridMode = false;
								else if(page>1)
									gridMode = true;
								recyclerView.setLayoutManager(linearLayoutManager);
								recyclerView.setAdapter(galleryAdapter);
							}
							galleryAdapter.replaceItems(response.content);
						}else if (page > 1) {//有数据时
							recyclerView.setLayoutManager(gridLayoutManager);
							galleryAdapter.appendItems(response.content);
						}
						// A full page of ten keeps paging open, and a shorter one still advances
						// page but sets canLoadMore false; 10 items on page 1 give page 2, then 4
						// on page 2 give page 3 with no further loads.
						if(response.content.size()==10){//有数据时
							page++;
						}else{//没有更多数据时
							page++;
							canLoadMore = false;
						}
					}else{
						
						// Null content on page 1 moves to the linear layout; on later pages only
						// gridMode is set and the items stay.
						if (page == 1) {//没有数据时的布局
							gridMode = false;
							recyclerView.setLayoutManager(linearLayoutManager);
						} else if (page > 1) {//没有数据时
							gridMode = true;

						}
						if (page == 1) {
							galleryAdapter.replaceItems(response.content);
							recyclerView.setAdapter(galleryAdapter);
						}
					}
					// For null content with an empty adapter or on page 1, the list is reset to
					// linear and emptied.
					if ((response.content == null && galleryAdapter.getItemCount() == 0) || (response.content == null && page == 1)) {
						//没数据时重置
						recyclerView.setLayoutManager(linearLayoutManager);
						galleryAdapter.replaceItems(null);
						recyclerView.setAdapter(galleryAdapter);
					}
				}else{
					// A failed request stops further loads on scroll and shows the no-data toast.
					hasData = false;
					canLoadMore = false;
					Toast.makeText(getActivity(), "没有数据了哟", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		
	}
	
	/**
	 * A non-empty cache uses the grid and an empty one the linear layout, while null leaves the
	 * adapter untouched; gridMode is not set, so loading on scroll waits for a network reply.
	 */
	private void loadCachedGalleries(){
		List<ArtGallery> list = serverDao.artGalleryListCache();
		if(list!=null){
			if (list.size() > 0) {//有数据
				recyclerView.setLayoutManager(gridLayoutManager);
			} else {//没有数据
				recyclerView.setLayoutManager(linearLayoutManager);
			}
			galleryAdapter.replaceItems(list);
		}
	}
}
