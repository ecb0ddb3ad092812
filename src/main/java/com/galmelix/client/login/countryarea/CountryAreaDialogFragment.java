/*
 * Shows a bottom sheet for picking a country or area phone code. On creation it inflates the
 * layout, shows a spinner and loads rows not marked deleted from the local greenDAO table on a
 * worker thread. The Handler then fills the list (message 0) and starts a server sync keyed by the
 * last request time. The sync upserts rows by id, rebuilds the list on another thread and sends it
 * back as message 1. Each list built this way puts four fixed codes, 86, 852, 853 and 886, in the
 * first four positions and sorts the rest. A tapped row is handed to the registered listener.
 */
package com.galmelix.client.login.countryarea;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.greendao.CountryCodeDaoManager;
import com.galmelix.client.greendao.CountryTableDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.login.countryarea.adapter.CountryAreaAdapter;
import com.galmelix.client.login.countryarea.bean.CountryAreaBean;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.CheckNumUtils;
import com.galmelix.client.login.countryarea.utils.PinYinUtil;
import com.galmelix.client.login.countryarea.view.QuickIndexBar;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.util.CommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * @des 国家/地区区号选择
 */
public class CountryAreaDialogFragment extends BottomSheetDialogFragment {
    /**
     * Must be set before a row is tapped, since the item click calls it directly.
     */
    private CountrySelectListener countrySelectListener;
    /**
     * Backs the adapter; filled on a worker thread before message 0, then replaced by the list
     * carried in message 1.
     */
    private ArrayList<CountryTable> countryTables = new ArrayList<>();

    private CountryAreaAdapter countryAreaAdapter;

    private ListView listView;
    private QuickIndexBar quickIndexBar;
    private ImageView spinnerImageView;
    private View progressLl;
    private ImageView closeIv;

    /**
     * Assigned on the loading thread; getDataFromServer can use it because it runs only after
     * message 0, which that thread sends after the assignment.
     */
    private CountryTableDao countryTableDao;
    protected ProgressHUD progress = null;

    /**
     * Taken from the sheet container in onCreateDialog; the drag callback uses it to force the
     * collapsed state.
     */
    private BottomSheetBehavior<View> mBehavior;

    /**
     * Public, so the framework can recreate the dialog; callers use newInstance().
     */
    public CountryAreaDialogFragment() {
    }

    /**
     * Creates the fragment without arguments; the listener is supplied afterwards through
     * setCountrySelectListener.
     */
    public static CountryAreaDialogFragment newInstance() {
        CountryAreaDialogFragment fragment = new CountryAreaDialogFragment();
        return fragment;
    }

    public void setCountrySelectListener(CountrySelectListener countrySelectListener) {
        this.countrySelectListener = countrySelectListener;
    }

    /**
     * Binds views and listeners; it must run before initCountryDb, whose showMyProgress touches
     * these views.
     */
    private void initView(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.listView);
        quickIndexBar = (QuickIndexBar) contentView.findViewById(R.id.quickIndexBar);
        spinnerImageView = (ImageView) contentView.findViewById(R.id.spinnerImageView);
        progressLl = contentView.findViewById(R.id.progressLl);
        closeIv = (ImageView) contentView.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the adapter's current list, so after message 1 it refers to the
                // refreshed rows.
                countrySelectListener.selected((CountryTable) countryAreaAdapter.getItem(position));
            }
        });
        quickIndexBar.setOnTouchListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchMoveUp(String letter) {

            }

            @Override
            public void onTouchLetter(String letter) {
                // Scans from index 4 on because indices 0 to 3 hold the pinned entries; the first
                // row whose pinyin starts with exactly the touched letter string is scrolled to,
                // and if none matches the list stays where it is.
                for (int i = 0; i < countryTables.size(); i++) {
                    if (i > 3) {
                        // An empty pinyin result would make charAt(0) throw
                        // StringIndexOutOfBoundsException.
                        String pinyin = PinYinUtil.getPinyin(countryTables.get(i).getCName());
                        if (("" + pinyin.charAt(0)).equals(letter)) {
                            listView.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the spinner first, then queries on a background thread so the database read does not
     * block the UI; results reach the views only through message 0.
     */
    private void initCountryDb() {
        showMyProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {
                countryTableDao = CountryCodeDaoManager.getInstance().getSession().getCountryTableDao();
                // Rows whose deleted flag is "1" are left out; the cast relies on the query
                // returning an ArrayList.
                ArrayList<CountryTable> list = (ArrayList<CountryTable>) countryTableDao.queryBuilder().where(CountryTableDao.Properties.IsDeleted.notEq("1")).list();
                if (!CommonUtils.isEmpty(list)) {
                    countryTables.addAll(list);
                    // Removes stored rows carrying the four pinned codes so each appears once, at
                    // the top.
                    Iterator<CountryTable> it = countryTables.iterator();
                    while (it.hasNext()) {
                        CountryTable table = it.next();
                        String phoneCode = table.getPhoneCode();
                        // 移除置顶的区号
                        if ("86".equals(phoneCode) || "852".equals(phoneCode)
                                || "853".equals(phoneCode) || "886".equals(phoneCode)) {
                            it.remove();
                        }
                    }
                    // Sorts by CountryTable's natural order while the pinned codes are absent, so
                    // sorting cannot move them.
                    Collections.sort(countryTables);
                }
                // 置顶的区号
                countryTables.add(0, new CountryTable("中国", "86", "" + CheckNumUtils.getPhoneLength("86")));
                countryTables.add(1, new CountryTable("中国香港", "852", "" + CheckNumUtils.getPhoneLength("852")));
                countryTables.add(2, new CountryTable("中国澳门", "853", "" + CheckNumUtils.getPhoneLength("853")));
                countryTables.add(3, new CountryTable("中国台湾", "886", "" + CheckNumUtils.getPhoneLength("886")));

                // Hands off to the Handler, which builds the adapter and touches the views.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Asks only for changes since the cached time, which is empty on first use; on success it
     * stores the new time, upserts every returned record, then rebuilds the list off the UI
     * thread.
     */
    private void getDataFromServer() {
        // 通过缓存的时间来获取
        String time = LocalDao.getInstance().getString("CountryCodeRequestTime", "time", "");
        CountryCodeApi api = new CountryCodeApi(time);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<CountryAreaBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CountryAreaBean> model, String message) {
                // Stores whole seconds: a currentTimeMillis of 5500 is saved as "5". The time is
                // saved before the records are written.
                LocalDao.getInstance().saveString("CountryCodeRequestTime", "time", System.currentTimeMillis() / 1000 + "");
                List<CountryAreaBean.RecordListBean> list = model.getData().getRecordList();
                // An empty record list leaves the database and the shown list unchanged, and the
                // list stays enabled.
                if (list.size() > 0) {
                    // Disabled so no row can be tapped while the adapter's data is about to be
                    // replaced; message 1 enables it again.
                    listView.setEnabled(false);
                    for (CountryAreaBean.RecordListBean bean : list) {
                        // Upsert by id: an existing row is updated field by field, otherwise a new
                        // row is inserted.
                        CountryTable countryTable = countryTableDao.load(bean.getId());
                        if (countryTable != null) {
                            countryTable.setId(bean.getId()); // 主键
                            // Appending "" turns a null server value into the text "null" rather
                            // than a null field.
                            countryTable.setEName(bean.getEnglishName() + "");
                            countryTable.setCName(bean.getChineseName() + "");
                            countryTable.setPhoneCode(bean.getPhoneCode() + "");
                            countryTable.setCountryName(bean.getCountryCode() + "");
                            countryTable.setNum(bean.getNum() + "");
                            // The boolean deleted flag is stored as "1" or "0", matching the
                            // notEq("1") filter used by both queries.
                            if (bean.isIsDeleted()) {
                                countryTable.setIsDeleted("1");
                            } else {
                                countryTable.setIsDeleted("0");
                            }
                            countryTableDao.update(countryTable);
                        } else {
                            CountryTable table = new CountryTable();
                            table.setId(bean.getId()); // 主键
                            table.setEName(bean.getEnglishName() + "");
                            table.setCName(bean.getChineseName() + "");
                            table.setPhoneCode(bean.getPhoneCode() + "");
                            table.setCountryName(bean.getCountryCode() + "");
                            table.setNum(bean.getNum() + "");
                            if (bean.isIsDeleted()) {
                                table.setIsDeleted("1");
                            } else {
                                table.setIsDeleted("0");
                            }

                            countryTableDao.insert(table);
                        }
                    }
                    // Reads the updated table on a new thread and applies the same removal, sort
                    // and pinning as initCountryDb.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            ArrayList<CountryTable> list = (ArrayList<CountryTable>) countryTableDao.queryBuilder().where(CountryTableDao.Properties.IsDeleted.notEq("1")).list();
                            // A new list is built here and handed to the main thread.
                            ArrayList<CountryTable> tables = new ArrayList<>();
                            if (!CommonUtils.isEmpty(list)) {
                                tables.addAll(list);
                                Iterator<CountryTable> it = tables.iterator();
                                while (it.hasNext()) {
                                    CountryTable table = it.next();
                                    String phoneCode = table.getPhoneCode();
                                    // 移除置顶的区号
                                    if ("86".equals(phoneCode) || "852".equals(phoneCode)
                                            || "853".equals(phoneCode) || "886".equals(phoneCode)) {
                                        it.remove();
                                    }
                                }
                                Collections.sort(tables);
                            }
                            // 置顶的区号
                            tables.add(0, new CountryTable("中国", "86", "" + CheckNumUtils.getPhoneLength("86")));
                            tables.add(1, new CountryTable("中国香港", "852", "" + CheckNumUtils.getPhoneLength("852")));
                            tables.add(2, new CountryTable("中国澳门", "853", "" + CheckNumUtils.getPhoneLength("853")));
                            tables.add(3, new CountryTable("中国台湾", "886", "" + CheckNumUtils.getPhoneLength("886")));

                            // The new list travels in msg.obj, so the shown list is replaced only
                            // inside the Handler.
                            handler.obtainMessage(1, tables).sendToTarget();
                        }
                    }).start();
                }
            }

            // Failures and errors are ignored; the list loaded from the database stays shown and
            // the cached time is not changed.
            @Override
            public void onFailed(GalleryBaseModel<CountryAreaBean> data, String message) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onAfter() {

            }
        });

    }

    /**
     * Maps the locale's country code to a language key, ignoring case: "CN" gives "zh", "TW" or
     * "HK" gives "tw", anything else, such as "US", gives "en".
     */
    private String getKey() {
        String sysLan = getResources().getConfiguration().locale.getCountry();

        boolean bCN = "CN".equalsIgnoreCase(sysLan);
        String webSkey = "zh";

        boolean bTW = "TW".equalsIgnoreCase(sysLan);
        boolean bHK = "HK".equalsIgnoreCase(sysLan);
        if (bCN) {
            // 简体
            webSkey = "zh";
        } else if (bTW || bHK) {
            // 繁体
            webSkey = "tw";
        } else {
            webSkey = "en";
        }
        return webSkey;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout must be set as content before its layout params are read, since those params
        // come from the dialog's container.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        contentView = View.inflate(getContext(), R.layout.layout_country_area, null);
        bottomSheetDialog.setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // 高度为屏幕高度的85%
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        contentView.setLayoutParams(params);
        // The content's parent is the sheet container that carries the BottomSheetBehavior.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        initView(contentView);
        // Starts loading only after initView has bound the views the progress display uses.
        initCountryDb();
        return bottomSheetDialog;
    }

    /**
     * 拖拽监听
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Any drag is snapped back to collapsed; with the peek height set to the full content
            // height in onStart, the sheet cannot be dragged down.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // 拖拽时收起
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the loaded rows when the fragment is destroyed.
        countryTables.clear();
    }

    /**
     * Handles both stages on the thread that created the fragment: 0 shows the locally loaded list
     * and starts the server sync, 1 swaps in the refreshed list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // No context means the fragment is no longer attached, so results are dropped instead
            // of being applied to its views.
            if (getContext() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Message 0 is sent once per load, so the adapter is created here and later
                    // only given new data.
                    countryAreaAdapter = new CountryAreaAdapter(getContext(), countryTables);
                    listView.setAdapter(countryAreaAdapter);
                    hideMyProgress();

                    // 数据更新
                    getDataFromServer();
                    break;
                case 1:
                    listView.setEnabled(true);
                    // The field now points at the new list so letter lookups scan the same rows
                    // the adapter shows.
                    countryTables = (ArrayList<CountryTable>) msg.obj;
                    countryAreaAdapter.setCountryAreaBeans(countryTables);
                    countryAreaAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Hides the list and index bar and blocks closing, by button or by cancel, until
     * hideMyProgress; the spinner's background must be an AnimationDrawable or the cast throws.
     */
    private void showMyProgress() {
        progressLl.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        quickIndexBar.setVisibility(View.GONE);
        closeIv.setEnabled(false);
        setCancelable(false);
        AnimationDrawable animation = (AnimationDrawable) spinnerImageView.getBackground();
        animation.start();
    }

    /**
     * Reverses each change made by showMyProgress and stops the spinner animation.
     */
    private void hideMyProgress() {
        setCancelable(true);
        closeIv.setEnabled(true);
        progressLl.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        quickIndexBar.setVisibility(View.VISIBLE);

        AnimationDrawable animation = (AnimationDrawable) spinnerImageView.getBackground();
        animation.stop();

    }

    private View contentView;

    @Override
    public void onStart(){
        super.onStart();
        // Posted so the work runs after the sheet has been laid out inside its container.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) contentView.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                // Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives the content's natural
                // height.
                contentView.measure(0, 0);
                // Peek height equal to the content height makes the collapsed state show the whole
                // sheet.
                behavior.setPeekHeight(contentView.getMeasuredHeight());

                behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                // Clears the container's own background so only the content layout's background
                // shows.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    /**
     * Receives the tapped row, which may be one of the four pinned entries.
     */
    public interface CountrySelectListener {
        public void selected(CountryTable countryTable);
    }
}
