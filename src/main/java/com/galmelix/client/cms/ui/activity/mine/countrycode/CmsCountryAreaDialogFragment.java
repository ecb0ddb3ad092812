/*
 * Shows a bottom sheet of countries and regions with phone codes, filled from a local greenDAO
 * table and then refreshed from the server. onCreateDialog wires the views and view model
 * observer, then a worker thread reads non-deleted rows, puts four fixed entries first and posts
 * message 0 to the main-thread handler. Message 0 installs the adapter and asks the view model for
 * codes newer than the saved request time. The observer writes the reply into the table and a
 * second thread rebuilds the list, delivered as message 1. Row taps go to
 * CmsCountrySelectListener.
 */
package com.galmelix.client.cms.ui.activity.mine.countrycode;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galmelix.client.R;
import com.galmelix.client.cms.ui.activity.mine.countrycode.adapter.CmsCountryAreaAdapter;
import com.galmelix.client.cms.ui.activity.mine.countrycode.bean.CmsCountryCodeBean;
import com.galmelix.client.cms.ui.activity.mine.countrycode.bean.CmsCountryCodeList;
import com.galmelix.client.login.countryarea.utils.PinYinUtil;
import com.galmelix.client.login.countryarea.view.QuickIndexBar;
import com.galmelix.client.cms.ui.viewmodel.CmsGetCountryCodeModel;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.greendao.CountryCodeDaoManager;
import com.galmelix.client.greendao.CountryTableDao;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.CheckNumUtils;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.util.CommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 国家/地区
 */
public class CmsCountryAreaDialogFragment extends BottomSheetDialogFragment {

    private ListView listView;
    private QuickIndexBar quickIndexBar;

    private CmsCountryAreaAdapter countryAreaAdapter;

    /**
     * Backing list for the adapter and the index bar; the first worker thread appends to it
     * directly, and message 1 later replaces it with a freshly built list.
     */
    private ArrayList<CountryTable> countryTables = new ArrayList<>();//国家及地区

    /**
     * Assigned on the first worker thread; the server observer reads it, and that observer can
     * only fire after message 0 has started the request, so it is set by then.
     */
    private CountryTableDao countryTableDao;

    private CmsCountrySelectListener countrySelectListener;

    private ImageView spinnerImageView;
    private ImageView closeIv;
    private View progressLl;
    protected ProgressHUD progress;
    private View contentView;
    private BottomSheetBehavior<View> mBehavior;

    private CmsGetCountryCodeModel mCodeModel;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getContext() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    //设置适配器
                    countryAreaAdapter = new CmsCountryAreaAdapter(getContext(), countryTables);
                    listView.setAdapter(countryAreaAdapter);
                    hideMyProgress();
                    getDataFromServer();
                    break;
                case 1:
                    // Re-enables the list that the server observer disabled while the table was
                    // being rewritten.
                    listView.setEnabled(true);
                    // Replacing the field as well as the adapter's data keeps the index bar search
                    // and the displayed rows on the same list.
                    countryTables = (ArrayList<CountryTable>) msg.obj;
                    countryAreaAdapter.setCountryAreaBeans(countryTables);
                    countryAreaAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    public CmsCountryAreaDialogFragment() {
    }

    public static CmsCountryAreaDialogFragment newInstance() {
        return new CmsCountryAreaDialogFragment();
    }

    public void setCountrySelectListener(CmsCountrySelectListener countrySelectListener) {
        this.countrySelectListener = countrySelectListener;
    }

    private void initView(View view) {
        mCodeModel = new ViewModelProvider(this).get(CmsGetCountryCodeModel.class);
        listView = (ListView) view.findViewById(R.id.listView);
        quickIndexBar = (QuickIndexBar) view.findViewById(R.id.quickIndexBar);
        spinnerImageView = (ImageView) view.findViewById(R.id.spinnerImageView);
        progressLl = view.findViewById(R.id.progressLl);
        closeIv = (ImageView) view.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The listener is optional; if none was set, a tap does nothing. The item comes
                // from the adapter at the tapped position.
                if (countrySelectListener != null) {
                    //点击条目以后，需要把当前的国家/地区返回给申请按钮所在的Activity
                    countrySelectListener.selected((CountryTable) countryAreaAdapter.getItem(position));
                }
            }
        });

        //设置触摸监听
        quickIndexBar.setOnTouchListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                //首字母字符串
                //遍历集合，挨个获取里面的拼音的首字母
                //将首字母，跟当前字符串进行比较，如果相等，将其所在的索引值进行记录，使ListView直接跳转到该索引位置
                for (int i = 0; i < countryTables.size(); i++) {
                    // Skips indexes 0 to 3, which hold the four fixed entries, so a letter jumps
                    // into the sorted part; the first row whose pinyin initial equals the letter
                    // wins, and the list does not move if none matches.
                    if (i > 3) {
                        String firstWord = "" + PinYinUtil.getPinyin(countryTables.get(i).getCName()).charAt(0);
                        if (firstWord.equals(letter)) {
                            listView.setSelection(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onTouchMoveUp(String letter) {

            }
        });
        // Must run after mCodeModel is assigned above, since addObserver does nothing while it is
        // null.
        addObserver();
    }

    private void initCountryDb() {
        // Progress stays visible and the sheet non-cancelable until message 0 arrives and hides
        // it.
        showMyProgress();
        //使用greendao读取本地数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                countryTableDao = CountryCodeDaoManager.getInstance().getSession().getCountryTableDao();
                // Rows whose IsDeleted is "1" are excluded; the server observer writes that flag.
                ArrayList<CountryTable> data = (ArrayList<CountryTable>) countryTableDao.queryBuilder().where(CountryTableDao.Properties.IsDeleted.notEq("1")).list();
                if (!CommonUtils.isEmpty(data)) {
                    countryTables.addAll(data);
                    for (Iterator<CountryTable> iterator = countryTables.iterator(); iterator.hasNext(); ) {
                        CountryTable countryTable = iterator.next();
                        // These four codes are dropped from the database rows and re-added below
                        // at fixed positions, so they never appear twice and stay at the top
                        // whatever the sort does.
                        if ("86".equals(countryTable.getPhoneCode())
                                || "852".equals(countryTable.getPhoneCode())
                                || "853".equals(countryTable.getPhoneCode())
                                || "886".equals(countryTable.getPhoneCode())) {
                            // 当前这个元素,是我们想要删除的
                            iterator.remove();
                        }
                    }
                    //对集合中的对象进行排序
                    Collections.sort(countryTables);
                }

                //需要在每次获取最新数据的时候,进行指定的城市数据的添加
                //将四个固定的地区填充到列表的最前面
                countryTables.add(0, new CountryTable("中国", "86", CheckNumUtils.getPhoneLength("86") + ""));
                countryTables.add(1, new CountryTable("中国香港", "852", CheckNumUtils.getPhoneLength("852") + ""));
                countryTables.add(2, new CountryTable("中国澳门", "853", CheckNumUtils.getPhoneLength("853") + ""));
                countryTables.add(3, new CountryTable("中国台湾", "886", CheckNumUtils.getPhoneLength("886") + ""));

                // The list was filled on this worker thread; the adapter is built from it only
                // after this message reaches the main thread.
                handler.sendEmptyMessage(0);
            }
        }).start();


    }

    private void addObserver() {
        if (mCodeModel != null) {
            // Observed with the fragment as lifecycle owner, so deliveries stop once it is
            // destroyed.
            mCodeModel.getGetCodeLiveResultData().observe(this, new Observer<CmsCountryCodeList>() {
                @Override
                public void onChanged(CmsCountryCodeList cmsCountryCodeList) {
                    //获取当前的时间戳,然后保存到LocalData中去.
                    LocalDao.getInstance().saveString("CountryCodeRequestTime",
                            "time",
                            System.currentTimeMillis() / 1000 + "");

                    // An empty record list leaves the table, the list and its enabled state
                    // untouched.
                    List<CmsCountryCodeBean> data = cmsCountryCodeList.getRecordList();
                    if (data.size() > 0) {
                        //将引用的对象设为不可用,防止使用的时候出现数组越界
                        listView.setEnabled(false);

                        for (CmsCountryCodeBean sourceBean : data) {
                            //数据库中的数据
                            CountryTable countryTable = countryTableDao.load((long) sourceBean.getId());
                            if (countryTable != null) {
                                //更新数据
                                countryTable.setId((long) sourceBean.getId());
                                countryTable.setEName(sourceBean.getEnglishName() + "");
                                countryTable.setCName(sourceBean.getChineseName() + "");
                                countryTable.setPhoneCode(sourceBean.getPhoneCode() + "");
                                countryTable.setCountryName(sourceBean.getCountryCode() + "");
                                countryTable.setNum(sourceBean.getNum() + "");
                                // The server's boolean becomes the "1" or "0" string that every
                                // query here filters on.
                                if (sourceBean.isDeleted()) {
                                    countryTable.setIsDeleted("1");
                                } else {
                                    countryTable.setIsDeleted("0");
                                }
                                countryTableDao.update(countryTable);
                            } else {
                                //新增的数据
                                CountryTable newTable = new CountryTable();
                                newTable.setId((long) sourceBean.getId());
                                newTable.setEName(sourceBean.getEnglishName() + "");
                                newTable.setCName(sourceBean.getChineseName() + "");
                                newTable.setPhoneCode(sourceBean.getPhoneCode() + "");
                                newTable.setCountryName(sourceBean.getCountryCode() + "");
                                newTable.setNum(sourceBean.getNum() + "");
                                if (sourceBean.isDeleted()) {
                                    newTable.setIsDeleted("1");
                                } else {
                                    newTable.setIsDeleted("0");
                                }
                                countryTableDao.insert(newTable);
                            }
                        }

                        // Rereads on a worker thread so the rebuilt list includes inserts, updates
                        // and newly deleted rows from the loop above.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //重新读取未删除的数据赋值给"countryTables",再发送消息,使用"notify"更新 adapter
                                ArrayList<CountryTable> data = (ArrayList<CountryTable>) countryTableDao.queryBuilder()
                                        .where(CountryTableDao.Properties.IsDeleted.notEq("1"))
                                        .list();
                                ArrayList<CountryTable> tables = new ArrayList<>();
                                if (!CommonUtils.isEmpty(data)) {
                                    // A new list is built here and handed to the main thread. If
                                    // the reread returns no rows, only the four fixed entries
                                    // remain.
                                    tables.addAll(data);
                                    for (Iterator<CountryTable> iterator = tables.iterator(); iterator.hasNext(); ) {
                                        CountryTable countryTable = iterator.next();
                                        if ("86".equals(countryTable.getPhoneCode())
                                                || "852".equals(countryTable.getPhoneCode())
                                                || "853".equals(countryTable.getPhoneCode())
                                                || "886".equals(countryTable.getPhoneCode())) {
                                            // 当前这个元素,是我们想要删除的
                                            iterator.remove();
                                        }
                                    }
                                    //对集合中的对象进行排序
                                    Collections.sort(tables);
                                }
                                //需要在每次获取最新数据的时候,进行指定的城市数据的添加
                                tables.add(0, new CountryTable("中国", "86", CheckNumUtils.getPhoneLength("86") + ""));
                                tables.add(1, new CountryTable("中国香港", "852", CheckNumUtils.getPhoneLength("852") + ""));
                                tables.add(2, new CountryTable("中国澳门", "853", CheckNumUtils.getPhoneLength("853") + ""));
                                tables.add(3, new CountryTable("中国台湾", "886", CheckNumUtils.getPhoneLength("886") + ""));

                                // Hands the new list to case 1, which swaps it in and re-enables
                                // clicks.
                                handler.obtainMessage(1, tables).sendToTarget();
                            }
                        }).start();
                    }
                }
            });

            mCodeModel.getResultError().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {

                }
            });
        }
    }

    private void getDataFromServer() {
        // The value stored by the observer after the last reply is sent as the version; before any
        // reply has been stored, the default given here is used.
        String version = LocalDao.getInstance().getString("CountryCodeRequestTime",
                "time",
                "");
        if (mCodeModel != null) {
            mCodeModel.getCountryCode(version);
        }
    }

    //获取语言环境
    private String getKey() {
        // Maps the locale's country to a key: CN gives "zh", TW or HK gives "tw", anything else
        // "en".
        String language = getResources().getConfiguration().locale.getCountry();
        String key = "en";
        if ("CN".equalsIgnoreCase(language)) {
            key = "zh";
        } else if ("TW".equalsIgnoreCase(language)
                || "HK".equalsIgnoreCase(language)) {
            key = "tw";
        }
        return key;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_cms_country_area, null);
        dialog.setContentView(view);
        contentView = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The sheet height is fixed at 85% of the screen height; on a 2000 px tall display that is
        // 1700 px.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        params.height = height;
        view.setLayoutParams(params);

        // Taken from the container that setContentView placed the view in; the state callback uses
        // it to force the collapsed state.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // initView must run before initCountryDb, because showMyProgress uses the views that
        // initView looks up.
        initView(view);
        initCountryDb();

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Empties the shared list when the fragment is destroyed.
        countryTables.clear();
    }

    /**
     * 显示进度loading
     */
    private void showMyProgress() {
        progressLl.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        quickIndexBar.setVisibility(View.GONE);
        closeIv.setEnabled(false);
        // While loading, back presses and outside taps can't dismiss the sheet, and the close
        // button is disabled.
        setCancelable(false);
        // The spinner's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anim = (AnimationDrawable) spinnerImageView.getBackground();
        anim.start();
    }

    /**
     * 隐藏进度loading
     */
    private void hideMyProgress() {
        setCancelable(true);
        closeIv.setEnabled(true);
        progressLl.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        quickIndexBar.setVisibility(View.VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) spinnerImageView.getBackground();
        anim.stop();
    }

    //设置属性
    @Override
    public void onStart() {
        super.onStart();
        //获取diaolog中的contentView
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) contentView.getParent();
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
                // measure(0, 0) passes an unspecified spec on both axes, so the height is the
                // content's natural height; as peek height it lets the collapsed state show the
                // whole sheet.
                contentView.measure(0, 0);
                int contentHeight = contentView.getMeasuredHeight();
                bottomSheetBehavior.setPeekHeight(contentHeight);
                //这个回调时对BottomSheet一些状态更改的回调
                bottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                // Clears the container's background so only the inflated layout's own background
                // shows.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    /**
     * Any drag start forces the state back to collapsed, so the user can't drag the sheet by hand;
     * mBehavior and the behavior in onStart come from the same container.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            //这里是bottomSheet 状态的改变回调
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                //拖拽时改回Collapsed，禁止手动拖拽
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            //这里是拖拽中的回调，根据slideOffset可以做一些动画
        }
    };

    /**
     * Implemented by the host to receive the CountryTable row the user tapped.
     */
    public interface CmsCountrySelectListener {
        void selected(CountryTable item);
    }

}
