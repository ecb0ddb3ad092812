/*
 * Three-level province, city and area picker that drills down through one list. After region data
 * loads, each tap replaces the list with the children of the picked item and stores its index. The
 * header labels act as breadcrumbs: tapping one restores that level's list. When an area is
 * picked, the names and ids of the three chosen items are returned as extras, which the static
 * getters read back.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ItemDisplayAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.AreaInfoBean;
import com.galmelix.client.bean.newbean.CityInfoBean;
import com.galmelix.client.bean.newbean.ProvinceInfoBean;
import com.galmelix.client.bean.newbean.RegionInfoBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetRegionDateRequestApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class ChooseAreaActivity extends IGalleryBaseActivity {

	/**
	 * Indices of the chosen province, city and area; -1 until picked.
	 */
	private int pPos = -1;
	private int cPos = -1;
	private int aPos = -1;

	private ItemDisplayAdapter adapter;

	private TextView tvProvice;
	private TextView tvCity;
	private TextView tvArea;

	/**
	 * Current level: 0 provinces, 1 cities, 2 areas, 3 choice made. It decides how a tapped row is
	 * cast and which list comes next.
	 */
	private int dataType = 0;

	/**
	 * Built only when an area is picked and cleared on each new province choice, so a fresh path
	 * starts empty.
	 */
	private StringBuffer regionIdBuffer;
	private StringBuffer regionStrBuffer;

	/**
	 * The full region tree from the server; every level's list is read from it by the stored
	 * indices.
	 */
	private RegionInfoBean regionInfoBean;

	@Override
	protected void setContentListener() {

	}

	@Override
	protected void initContentView() {
		initViews();
		initData();
	}

	public static void startForResult(Activity context, int requestCode) {

		Intent intent = new Intent(context, ChooseAreaActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	protected void initViews() {
		tvTitle.setText(R.string.select_area);
		regionIdBuffer = new StringBuffer();
		regionStrBuffer = new StringBuffer();

		ListView listView = (ListView) findViewById(R.id.list_Address);
		adapter = new ItemDisplayAdapter(this);
		listView.setAdapter(adapter);

		// The header labels are found after this listener is set, which works because it only runs
		// on a tap after initViews returns.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				BaseResponseModel responseModel = (BaseResponseModel) parent
						.getItemAtPosition(position);
				if (responseModel != null) {
					switch (dataType) {
						case 0:
							ProvinceInfoBean provinceInfoBean = (ProvinceInfoBean) responseModel;
							tvProvice.setText(provinceInfoBean.getAreaname());
							tvProvice.setVisibility(View.VISIBLE);
							regionIdBuffer.setLength(0);
							regionStrBuffer.setLength(0);
							// Cities come from the tree by the tapped index, not from the tapped
							// object, so the list order must match the tree.
							adapter.setData(regionInfoBean.getRegionList()
									.get(position).getCityList());
							dataType = 1;
							pPos = position;
							adapter.notifyDataSetChanged();
							break;
						case 1:
							CityInfoBean cityInfoBean = (CityInfoBean) responseModel;
							tvCity.setText(cityInfoBean.getAreaname());
							tvCity.setVisibility(View.VISIBLE);
							// pPos is read from the earlier province tap, so a city tap needs a
							// province chosen first.
							adapter.setData(regionInfoBean.getRegionList()
									.get(pPos).getCityList().get(position)
									.getCountryList());
							cPos = position;
							dataType = 2;

							adapter.notifyDataSetChanged();
							break;
						case 2:
							AreaInfoBean areasInfoBean = (AreaInfoBean) responseModel;
							tvArea.setText(areasInfoBean.getAreaname());
							tvArea.setVisibility(View.VISIBLE);
							dataType = 3;
							aPos = position;
							onChooseSuccess();

						case 3:

							break;
					}

				}
			}
		});

		tvProvice = (TextView) findViewById(R.id.tvProvice);
		tvProvice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the province list and hides all breadcrumbs. The old indices stay
				// until new taps overwrite them.
				adapter.setData(regionInfoBean
						.getRegionList());
				tvProvice.setVisibility(View.GONE);
				tvCity.setVisibility(View.GONE);
				tvArea.setVisibility(View.GONE);
				dataType = 0;
			}
		});
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back to cities of the stored province; the city and area labels are hidden
				// because those picks are undone.
				adapter.setData(regionInfoBean.getRegionList().get(pPos)
						.getCityList());
				tvCity.setVisibility(View.GONE);
				tvArea.setVisibility(View.GONE);
				dataType = 1;
			}
		});
		tvArea = (TextView) findViewById(R.id.tvArea);
		tvArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adapter.setData(regionInfoBean.getRegionList().get(pPos)
						.getCityList().get(cPos).getCountryList());
				tvArea.setVisibility(View.GONE);
				dataType = 2;
			}
		});
	}

	/**
	 * 选择完成
	 */
	private void onChooseSuccess() {
		// Any failure here, such as an index out of range, is caught and printed, and the activity
		// stays open instead of returning a result.
		try {
			ProvinceInfoBean provinceInfoBean = regionInfoBean.getRegionList().get(pPos);
			CityInfoBean cityInfoBean = provinceInfoBean.getCityList().get(cPos);
			AreaInfoBean areasInfoBean = cityInfoBean.getCountryList().get(aPos);

			// Names are joined by single spaces into "province city area".
			regionStrBuffer.append(provinceInfoBean.getAreaname());
			regionStrBuffer.append(" ");
			regionStrBuffer.append(cityInfoBean.getAreaname());
			regionStrBuffer.append(" ");
			regionStrBuffer.append(areasInfoBean.getAreaname());

			// Ids are joined by hyphens, so ids 11, 1101 and 110101 give "11-1101-110101".
			regionIdBuffer.append(provinceInfoBean.getAreaid());
			regionIdBuffer.append("-");
			regionIdBuffer.append(cityInfoBean.getAreaid());
			regionIdBuffer.append("-");
			regionIdBuffer.append(areasInfoBean.getAreaid());

			Intent intent = new Intent();
			intent.putExtra("regionStr", regionStrBuffer.toString());
			intent.putExtra("regionId", regionIdBuffer.toString());

			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void initData() {
		showDialog();
		getRegionData();
	}

	private void getRegionData() {

		showDialog("");
		GetRegionDateRequestApi regionDateRequestApi = new GetRegionDateRequestApi();
		HttpEngine.getInstance().doHttpRequest(regionDateRequestApi, new HttpRequestListener<GalleryBaseModel<RegionInfoBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<RegionInfoBean> regionInfoBeanGalleryBaseModel, String s) {
				hideDialog();

				// Null data leaves the list empty and only shows a retry toast.
				regionInfoBean =regionInfoBeanGalleryBaseModel.getData();
				if (regionInfoBean==null){
					showToast(getString(R.string.get_date_error_retry));
				}else {
					adapter.setData(regionInfoBean.getRegionList());
					adapter.notifyDataSetChanged();
				}



			}

			@Override
			public void onError(Throwable throwable) {
				handleException(throwable);
			}

			@Override
			public void onFailed(GalleryBaseModel<RegionInfoBean> regionInfoBeanGalleryBaseModel, String s) {
				hideDialog();
				HandleExceptionUtil.handleException(regionInfoBeanGalleryBaseModel.getResHeader(),mActivity);
			}
		});

	}

	@Override
	protected int getContentViewId() {
		return R.layout.pub_activity_choose_area;
	}

	/**
	 * Reads the space-joined names from a result intent; a null intent gives null.
	 */
	public static String getAreaNames(Intent data) {
		if (data != null) {
			return data.getStringExtra("regionStr");
		}
		return null;
	}

	/**
	 * Reads the hyphen-joined ids the same way.
	 */
	public static String getAreaIds(Intent data) {
		if (data != null) {
			return data.getStringExtra("regionId");
		}
		return null;
	}

}
