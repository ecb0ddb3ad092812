/*
 * Dialog-style picker with two linked wheels: a province on the left and an area belonging to it
 * on the right. All lists are built in code. Whenever the left wheel changes or stops scrolling,
 * updateCityAdapter replaces the right wheel's adapter according to the left index. Confirming
 * returns both selected texts as extras with RESULT_OK, while cancel or a click on linear_parent
 * finishes without setting a result. Callers open it through startForResult.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.galmelix.client.R;
import com.galmelix.client.bean.StringAgeWheelView;
import com.ixnezo.ui.wheel.widget.OnWheelChangedListener;
import com.ixnezo.ui.wheel.widget.OnWheelScrollListener;
import com.ixnezo.ui.wheel.widget.WheelView;
import com.ixnezo.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 两级地址选择控件
 *
 */
public class SelectAddress2PopuActivity extends Activity {
    /**
     * The left wheel holds provinces, and the right wheel holds the entries of whichever province
     * is selected.
     */
    private WheelView provinceWheel, cityWheel;

    /**
     * The confirm handler reads from whichever adapter is current, so the returned area always
     * comes from the list on screen.
     */
    private ArrayWheelAdapter<StringAgeWheelView> provinceAdapter;
    private ArrayWheelAdapter<StringAgeWheelView> cityAdapter;

    Calendar calendar = Calendar.getInstance();

    /**
     * Results come back in the caller's onActivityResult as the "cityStr" and "areaStr" extras.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectAddress2PopuActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheeview_two);
        Window window = this.getWindow();
        // Applied after setContentView: full screen width, height only as tall as the content.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        provinceWheel = (WheelView) findViewById(R.id.wheeView_left);
        cityWheel = (WheelView) findViewById(R.id.wheeView_right);
        // The wheels must be found first because initWheels configures them and reads their
        // positions.
        initWheels();
    }


    private void initWheels() {
        provinceAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this, createProvinces());
        // The initial right list is the districts, which matches case 0 of updateCityAdapter for
        // the first province.
        cityAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this, createDistricts());


        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setDrawShadows(false);
        provinceWheel.setCurrentItem(0, true);

        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setDrawShadows(false);
        cityWheel.setCurrentItem(0, true);

        // Both listeners rebuild the right wheel and reset it to row 0. Scrolling the left wheel
        // from 0 to 2 passes index 1, and each step rebuilds. When scrolling finishes, index 2
        // rebuilds once more with createTowns.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCityAdapter(provinceWheel.getCurrentItem());
            }
        });
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                updateCityAdapter(provinceWheel.getCurrentItem());
            }
        });
        // Clicking linear_parent dismisses the picker the same way as cancel, with no result.
        findViewById(R.id.linear_parent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tvcacle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        findViewById(R.id.tvok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "cityStr" carries the left (province) text and "areaStr" the right text. For
                // example, left index 1 with right index 0 returns "山西省" and "运城".
                String cityStr = "";
                String areaStr = "";
                Intent intent = new Intent();
                cityStr = provinceAdapter.getItem(provinceWheel.getCurrentItem()).getStrText();
                areaStr = cityAdapter.getItem(cityWheel.getCurrentItem()).getStrText();
                intent.putExtra("cityStr", cityStr);
                intent.putExtra("areaStr", areaStr);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Maps a province index to its list: 0 districts, 1 cities, 2 towns. Any other index leaves
     * the current adapter and selection untouched.
     */
    private void updateCityAdapter(int provinceWheelId) {
        switch (provinceWheelId) {
            case 0:
                cityAdapter = new ArrayWheelAdapter<StringAgeWheelView>(SelectAddress2PopuActivity.this, createDistricts());
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0, true);
                break;
            case 1:
                cityAdapter = new ArrayWheelAdapter<StringAgeWheelView>(SelectAddress2PopuActivity.this, createCities());
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0, true);
                break;
            case 2:
                cityAdapter = new ArrayWheelAdapter<StringAgeWheelView>(SelectAddress2PopuActivity.this, createTowns());
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0, true);
                break;
            default:
                break;
        }
    }

    /**
     * List order sets the index that updateCityAdapter switches on, so adding or reordering
     * provinces also needs a matching case there.
     */
    private List<StringAgeWheelView> createProvinces() {
        List<StringAgeWheelView> data = new ArrayList<StringAgeWheelView>();
        StringAgeWheelView des = new StringAgeWheelView();
        des.id = "1";
        des.strText = "北京市";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "2";
        des.strText = "山西省";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "3";
        des.strText = "山东省";
        data.add(des);
        return data;
    }


    /**
     * Entries for the province at index 0, also used to seed the right wheel at start.
     */
    private List<StringAgeWheelView> createDistricts() {
        List<StringAgeWheelView> data = new ArrayList<StringAgeWheelView>();
        StringAgeWheelView des = new StringAgeWheelView();
        des.id = "1";
        des.strText = "朝阳区";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "2";
        des.strText = "海淀区";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "2";
        des.strText = "丰台区";
        data.add(des);
        return data;
    }

    /**
     * Entries for the province at index 1.
     */
    private List<StringAgeWheelView> createCities() {
        List<StringAgeWheelView> data = new ArrayList<StringAgeWheelView>();
        StringAgeWheelView des = new StringAgeWheelView();
        des.id = "1";
        des.strText = "运城";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "2";
        des.strText = "大同";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "2";
        des.strText = "晋城";
        data.add(des);
        return data;
    }


    /**
     * Entries for the province at index 2; it has four rows, so the right wheel is longer for this
     * province.
     */
    private List<StringAgeWheelView> createTowns() {
        List<StringAgeWheelView> data = new ArrayList<StringAgeWheelView>();
        StringAgeWheelView des = new StringAgeWheelView();
        des.id = "1";
        des.strText = "枣庄";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "2";
        des.strText = "枣园";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "2";
        des.strText = "枣糖";
        data.add(des);

        des = new StringAgeWheelView();
        des.id = "2";
        des.strText = "澡堂";

        data.add(des);
        return data;
    }
}
