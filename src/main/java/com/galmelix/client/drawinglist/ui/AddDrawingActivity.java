/*
 * Provides the screen that creates a new drawing list from a name capped at 20 characters, a
 * description capped at 300, a set of labels and a privacy box. Callers enter through launch or
 * launchForResult, which pass pIds, isPrivate and optionally source as Intent extras that
 * initContentView reads back. Labels are picked in a DrawingListLabelFragment hosted in a side
 * drawer, and resetLabels copies a label list into labelList and the tag flow view. createDraw
 * checks the name and labels, joins the label ids and sends a CreateOrEditDrawApi request. On
 * success it posts a MycreatDrawInfo event and finishes, setting RESULT_ADD_SUCCESS only when
 * source is non-empty.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.galmelix.client.R;
import com.galmelix.client.base.CommonBaseActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.drawinglist.ui.fragment.DrawingListLabelFragment;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.CreateOrEditDrawApi;
import com.galmelix.client.response.IGalleryAddDrawDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddDrawingActivity extends CommonBaseActivity {
    /**
     * Result code set on success only when a non-empty source extra was supplied, so only
     * launchForResult callers that pass one receive it.
     */
    public static final int RESULT_ADD_SUCCESS = 199;
    private EditText nameEdt;
    private EditText descEdt;
    private RelativeLayout labelLl;
    private TextView inputNumsTv, titleNumsTv;
    private TagFlowLayout lableFlowLayout;
    private CheckBox privateChBox;
    /**
     * Stays null until resetLabels first runs; createDraw rejects null and empty alike, and the
     * tag delete buttons remove entries from it in place.
     */
    private ArrayList<IGalleryFilterFragmentBean> labelList;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mDrawerContent;
    private DrawingListLabelFragment filterFragment;
    private View topView;
    protected ImageView btnLeft;
    protected TextView btnRightTv;
    protected TextView tvTitle;
    /**
     * Read from the extras and passed unchanged as the last argument of the create request.
     */
    private String pIds;
    /**
     * When true, the privacy box is checked and disabled, so the drawing cannot be made public
     * from here.
     */
    private boolean isPrivate = false;

    /**
     * Overwritten in initContentView by getStringExtra, which yields null when launch was used;
     * TextUtils.isEmpty treats null and "" the same.
     */
    private String source = "";

    /**
     * The context is cast to IGalleryBaseActivity, so any other context throws ClassCastException;
     * the result comes back to that activity with requestCode.
     */
    public static void launchForResult(Context context, String pIds, boolean isPrivate, int requestCode, String source) {
        Intent intent = new Intent();
        intent.setClass(context, AddDrawingActivity.class);
        intent.putExtra("pIds", pIds);
        intent.putExtra("isPrivate", isPrivate);
        intent.putExtra("source", source);
        ((IGalleryBaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Puts no source extra, so a successful create just finishes without setting a result.
     */
    public static void launch(Context context, String pIds, boolean isPrivate) {
        Intent intent = new Intent();
        intent.setClass(context, AddDrawingActivity.class);
        intent.putExtra("pIds", pIds);
        intent.putExtra("isPrivate", isPrivate);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drawing);
        initContentView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locks the drawer closed on every start so it cannot be swiped open; the label row still
        // opens it programmatically through openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    protected void initContentView() {
        pIds = getIntent().getStringExtra("pIds");
        isPrivate = getIntent().getBooleanExtra("isPrivate", false);
        source = getIntent().getStringExtra("source");
        findViewById(R.id.action_bar_line).setVisibility(View.GONE);
        nameEdt = findViewById(R.id.nameEdt);
        titleNumsTv = findViewById(R.id.titleNumsTv);
        descEdt = findViewById(R.id.descEdt);
        privateChBox = findViewById(R.id.privateCbox);
        labelLl = findViewById(R.id.lableRl);
        labelLl.setOnClickListener(this);
        lableFlowLayout = findViewById(R.id.lableList);
        privateChBox = findViewById(R.id.privateCbox);
        inputNumsTv = findViewById(R.id.inputNumsTv);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerContent = (FrameLayout) findViewById(R.id.drawer_content);
        //标题栏设置
        topView = findViewById(R.id.top_title_view);
        topView.setBackgroundColor(getResources().getColor(R.color.white));

        tvTitle = (TextView) findViewById(com.galmelix.e2.R.id.action_bar_title);
        tvTitle.setText(R.string.create_draw_tips);
        btnLeft = (ImageView) findViewById(com.galmelix.e2.R.id.action_bar_left_btn);
        btnLeft.setOnClickListener(this);
        btnRightTv = (TextView) findViewById(R.id.action_bar_right_btn_text);
        btnRightTv.setText(R.string.jpush_ok_txt);
        btnRightTv.setTextColor(getResources().getColor(R.color.c4));
        btnRightTv.setOnClickListener(this);
        btnRightTv.setVisibility(View.VISIBLE);

        descEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = descEdt.getText();

                String str = editable.toString();
                int len = editable.length();

                if (TextUtils.isEmpty(str)) {
                    inputNumsTv.setText("" + len);
                    return;
                }
                // Text over 300 characters is cut to 300 in a single pass, and the toast shows
                // once. The setText below re-enters this watcher, which then finds no excess. The
                // cursor is then moved to the end.
                if (len > 300) {
                    len = 300;
                    String newStr = str.substring(0, len);
                    descEdt.setText(newStr);
                    editable = descEdt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // trimmed text.
                    descEdt.setSelection(editable.length());
                    showToast(getString(R.string.topic_num_limit_tips));
                    len = newLen;
                }
                inputNumsTv.setText("" + len);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = nameEdt.getText();

                String str = editable.toString();
                int len = editable.length();

                // A name over 20 characters is cut to 20 in a single pass. This counter shows
                // characters remaining, not used: a 7-character name shows "13", and the
                // over-limit path pins it to "0".
                if (len > 20) {
                    len = 20;
                    String newStr = str.substring(0, len);
                    nameEdt.setText(newStr);
                    editable = nameEdt.getText();

                    nameEdt.setSelection(editable.length());
                    showToast(getString(R.string.draw_name_num_limit_tips));
                    titleNumsTv.setText("0");
                } else {

                    titleNumsTv.setText(String.valueOf(20 - len));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A private caller forces the box on and greys it out, so createDraw always sends the
        // private view type.
        if (isPrivate) {
            privateChBox.setChecked(true);
            privateChBox.setEnabled(false);
        }
        initFragment();

        // Keeps the name field from grabbing focus, and with it the keyboard, when the screen
        // opens.
        nameEdt.clearFocus();
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocks once open so the user can swipe the drawer shut; onDrawerClosed locks it
                // again, matching onStart.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void initFragment() {
        // The fragment gets source "create" in its arguments, and replace swaps out any fragment
        // the drawer container already holds instead of stacking another.
        filterFragment = new DrawingListLabelFragment();
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("source", "create");
        filterFragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.drawer_content, filterFragment).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Title bar ids come from com.galmelix.e2.R, while the right button and label row use
            // this app's R.
            case com.galmelix.e2.R.id.action_bar_left_btn:
                finish();
                break;
            case R.id.action_bar_right_btn_text:
                createDraw();
                break;
            // Before opening the drawer the fragment is reset and, if labels exist, given the
            // current list, so the drawer mirrors the tags on screen; with labelList still null
            // the fragment is left as it is.
            case R.id.lableRl:
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
                if (filterFragment != null && labelList != null) {
                    if (labelList.size() != 0) {
                        filterFragment.reset();
                        filterFragment.setSelectedLabels(labelList);
                    } else {
                        filterFragment.reset();
                    }
                    Log.e("AddLabel", "选择标签为：" + labelList);
                }
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
        }
    }

    /**
     * Clears and refills labelList from labels instead of keeping the passed list, so tag
     * deletions change only this activity's copy; a new adapter is built on each call.
     */
    public void resetLabels(ArrayList<IGalleryFilterFragmentBean> labels) {
        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        labelList.clear();
        labelList.addAll(labels);
        lableFlowLayout.setAdapter(new TagAdapter<IGalleryFilterFragmentBean>(labelList) {
            @Override
            public View getView(FlowLayout parent, final int position, IGalleryFilterFragmentBean s) {
                View view = getLayoutInflater().inflate(R.layout.item_tag_drawing,
                        lableFlowLayout, false);
                TextView textView = view.findViewById(R.id.tv);
                textView.setText(s.getTitle());
                ImageView imageView = view.findViewById(R.id.delImg);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this tag view was inflated, then
                        // asks the adapter to redraw the tags.
                        labelList.remove(position);
                        lableFlowLayout.getAdapter().notifyDataChanged();
                    }
                });
                return view;
            }
        });
    }

    private void createDraw() {
        // The name is sent as typed; only an empty one is rejected, so a name of spaces passes.
        String drawingName = nameEdt.getText().toString();
        if (TextUtils.isEmpty(drawingName)) {
            showToast(getString(R.string.create_draw_name_alert));
            return;
        }
        // At least one label is required, and this check also guarantees the id buffer below is
        // non-empty.
        if (labelList == null || labelList.size() == 0) {
            showToast(getString(R.string.create_draw_label_alert));
            return;
        }
        // Joins ids with a trailing comma and cuts the last one off, e.g. ids 3 and 7 give "3,7,"
        // then "3,7".
        StringBuffer ids = new StringBuffer();
        for (IGalleryFilterFragmentBean bean : labelList) {
            ids.append(bean.getId()).append(",");
        }
        String labelStr = ids.substring(0, ids.length() - 1);
        // View type "1" is sent when the box is unchecked and "2" when it is checked.
        String viewType = "1";
        if (privateChBox.isChecked()) {
            viewType = "2";
        }
        String desc = descEdt.getText().toString();
        // The progress dialog opened here is closed in each of the three callbacks before anything
        // else runs.
        showDialog();
        CreateOrEditDrawApi drawApi = new CreateOrEditDrawApi("", "", drawingName, viewType, labelStr, desc, pIds);
        HttpEngine.getInstance().doHttpRequest(drawApi, new HttpRequestListener<GalleryBaseModel<IGalleryAddDrawDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryAddDrawDataBean> data, String success) {
                hideDialog();
                showToast(getString(R.string.create_drawing_success_tips));
                MycreatDrawInfo drawInfo = new MycreatDrawInfo();
                // The tag and list type 1 let EventBus subscribers tell that a created drawing
                // list changed.
                drawInfo.setBaseTag("my_drawlist_change");
                drawInfo.setDrawlisttype(1);
                EventBus.getDefault().post(drawInfo);
                // Returns RESULT_ADD_SUCCESS with the launching Intent only when a source was
                // passed; otherwise it just closes.
                if (!TextUtils.isEmpty(source)) {
                    setResult(RESULT_ADD_SUCCESS, getIntent());
                    finish();
                } else {
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryAddDrawDataBean> errorMsg, String failed) {
                hideDialog();
                // Server-side failures are handled from the response header, while transport
                // errors in onError go to the base class handleException.
                HandleExceptionUtil.handleException(errorMsg.getResHeader(), AddDrawingActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back first closes an open label drawer and consumes the key, so a second press is
            // needed to leave the screen.
            if (mDrawerLayout.isDrawerOpen(mDrawerContent)) {
                mDrawerLayout.closeDrawer(mDrawerContent);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
