/*
 * Shows one artist's profile. loadArtistInfo fetches it with the viewer's account id, fills the
 * header, tab counts and follow label, and keeps the name, image, bio and fan count for later use.
 * Four fragments for works, description, follows and fans sit in a ViewPager that is kept in step
 * with a RadioGroup in both directions. The follow checkbox sends signed-out users to the login
 * screen; otherwise it adds or removes the follow on the server, adjusting the fan count and
 * broadcasting an update on success. Share, reward, chat and exit buttons hand the stored artist
 * fields to other screens, and onDestroy nulls the views and context that the network callbacks
 * check before touching the UI.
 */
package com.galmelix.client.ui.fragment.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.MFragmentPagerAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.ArtistRead;
import com.galmelix.client.ui.ContentShareActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.fragment.find.activity.Fragment.ArtistDescFragment;
import com.galmelix.client.ui.fragment.find.activity.Fragment.CollectFragment;
import com.galmelix.client.ui.fragment.find.activity.Fragment.LoveMyFragment;
import com.galmelix.client.ui.fragment.find.activity.Fragment.WorksGridFragment;
import com.galmelix.client.ui.works.BonusActivity;
import com.galmelix.client.ui.works.ChatActivity;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.common.http.basecore.utils.LogInfo;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.photoview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ImageOptions;

/**
 * 艺术家对个人的显示
 */

public class ArtistActivity extends BaseActivity {

    private RoundedImageView userPhoto;
    private TextView userName;
    private RadioGroup tabGroup;
    private RadioButton worksRadio;
    private RadioButton descRadio;
    private RadioButton collectRadio;
    private RadioButton fansRadio;
    private ViewPager contentPager;
    private CheckBox collectCheckBox;
    private RelativeLayout layoutMoney, layoutMessage,
            layoutUserBg;

    /**
     * Local copy of the fan total. It is parsed from the profile response and moved by one after
     * each successful follow or unfollow, so the fans tab updates without reloading.
     */
    private int fansCount;
    /**
     * Filled from the profile response and reused by share, reward and chat; until that response
     * arrives, the name, image and bio stay null.
     */
    private String artistId, artistName, artistImage, artistContent;
    /**
     * Passed unchanged to BonusActivity as its note argument.
     */
    private String bonusNote = "";

    /**
     * Every launch variant stores the artist id under "u_id", the only extra initData reads.
     */
    public static void launch(Activity activity, String u_id) {
        Intent intent = new Intent(activity, ArtistActivity.class);
        intent.putExtra("u_id", u_id);
        activity.startActivity(intent);
    }

    public static void launch(Context context, String u_id) {
        Intent intent = new Intent(context, ArtistActivity.class);
        intent.putExtra("u_id", u_id);
        context.startActivity(intent);
    }

    public static void launch(Fragment fragment, String u_id) {
        Intent intent = new Intent(fragment.getActivity(), ArtistActivity.class);
        intent.putExtra("u_id", u_id);
        fragment.startActivity(intent);
    }

    /**
     * The int argument is passed to startActivityForResult as the request code.
     */
    public static void launchForResult(Activity activity, String u_id, int resultCode) {
        Intent intent = new Intent(activity, ArtistActivity.class);
        intent.putExtra("u_id", u_id);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected View createView() {
        return getLayoutInflater().inflate(R.layout.activity_artist, null);
    }

    @Override
    protected void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.group_artist);
        worksRadio = (RadioButton) findViewById(R.id.rbtn_atist_0);
        descRadio = (RadioButton) findViewById(R.id.rbtn_atist_1);
        collectRadio = (RadioButton) findViewById(R.id.rbtn_atist_2);
        fansRadio = (RadioButton) findViewById(R.id.rbtn_atist_3);
        layoutMoney = (RelativeLayout) findViewById(R.id.layout_money);
        layoutMessage = (RelativeLayout) findViewById(R.id.layout_message);
        collectCheckBox = (CheckBox) findViewById(R.id.cb_add_collect);

        contentPager = (ViewPager) findViewById(R.id.artist_viewpager);

        userName = (TextView) findViewById(R.id.tv_user_name);
        userPhoto = (RoundedImageView) findViewById(R.id.iv_user_photo);
        layoutUserBg = (RelativeLayout) findViewById(R.id.layout_user_bg);
    }

    ;

    @Override
    protected void initData() {
        // loadArtistInfo starts before the pager is built. Its callback touches only header and
        // tab views, which initViews has already found.
        artistId = getIntent().getStringExtra("u_id");
        LogInfo.log("获取的u_id", " " + artistId);
        loadArtistInfo();
        Random random = new Random();
        int rand = random.nextInt(10) + 1;
        if (rand / 2 == 0) {
            layoutUserBg.setBackgroundResource(R.mipmap.default_user_img);
        } else if (rand == 0) {
            layoutUserBg.setBackgroundResource(R.mipmap.default_user_img);
        } else {
            layoutUserBg.setBackgroundResource(R.mipmap.default_user_img);
        }
        // Fragment order must match the radio ids: index 0 is works, 1 description, 2 follows and
        // 3 fans. Both switch blocks below map rbtn_atist_i to page i.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WorksGridFragment.newInstance(artistId));
        fragments.add(ArtistDescFragment.newInstance(artistId));
        fragments.add(CollectFragment.newInstance(artistId));
        fragments.add(LoveMyFragment.newInstance(artistId));
        MFragmentPagerAdapter adapter = new MFragmentPagerAdapter(fragments,
                getSupportFragmentManager());
        contentPager.setAdapter(adapter);
        // A limit of 4 covers all three neighbours of any page, so every fragment stays alive when
        // switching tabs.
        contentPager.setOffscreenPageLimit(4);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabGroup.check(R.id.rbtn_atist_0);
                        break;

                    case 1:
                        tabGroup.check(R.id.rbtn_atist_1);
                        break;
                    case 2:
                        tabGroup.check(R.id.rbtn_atist_2);
                        break;
                    case 3:
                        tabGroup.check(R.id.rbtn_atist_3);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_atist_0:
                        contentPager.setCurrentItem(0, true);
                        break;
                    case R.id.rbtn_atist_1:
                        contentPager.setCurrentItem(1, true);
                        break;
                    case R.id.rbtn_atist_2:
                        contentPager.setCurrentItem(2, true);
                        break;
                    case R.id.rbtn_atist_3:
                        contentPager.setCurrentItem(3, true);
                        break;
                    default:
                        break;
                }
            }
        });
        collectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out viewer, meaning an empty account id, is sent to the login screen
                // and no request is made.
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(context, 0);
                } else {
                    // CompoundButton toggles its checked state before the click listener runs, so
                    // isChecked here is the state the user just chose. The label and colour change
                    // at once, while the fan count changes only after the server confirms.
                    if (collectCheckBox.isChecked()) {
                        collectCheckBox.setText("已关注");
                        int color = context.getResources().getColor(R.color.black_K2);
                        collectCheckBox.setTextColor(color);
                        dataManager.collectionAdd(artistId, new RequestCallBack<String>() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void finish(NetResponse<String> response) {
                                // The guard skips the update when fansCount is negative or the
                                // screen has been destroyed, since context and fansRadio are
                                // nulled in onDestroy. Example: with 5 fans, a successful follow
                                // shows 粉丝6 and broadcasts LoveMyFragment.actionLoveUpdate.
                                if (response.netMsg.success && fansCount >= 0 && context != null && fansRadio != null) {
                                    fansCount = fansCount + 1;
                                    fansRadio.setText("粉丝" + fansCount);
                                    context.sendBroadcast(new Intent(LoveMyFragment.actionLoveUpdate));
                                }
                            }
                        });
                    }
                    // Because isChecked does not change between the two checks, exactly one of the
                    // two branches runs per click.
                    if (!collectCheckBox.isChecked()) {
                        collectCheckBox.setText("加关注");
                        int color = context.getResources().getColor(R.color.blue_B1);
                        collectCheckBox.setTextColor(color);
                        dataManager.collectionDel(artistId, new RequestCallBack<String>() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void finish(NetResponse<String> response) {
                                // Example: 5 fans drop to 4 after a successful unfollow. From 0
                                // the count becomes -1, after which the fansCount >= 0 guard stops
                                // all further adjustments.
                                if (response.netMsg.success && fansCount >= 0 && context != null && fansRadio != null) {
                                    fansCount = fansCount - 1;
                                    fansRadio.setText("粉丝" + fansCount);
                                    context.sendBroadcast(new Intent(LoveMyFragment.actionLoveUpdate));
                                }
                            }
                        });
                    }
                }

            }
        });

        findViewById(R.id.iv_artist_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty or missing bio falls back to the artist name, so the share screen still
                // gets some text.
                if (artistContent == null || "".equals(artistContent)) {
                    artistContent = artistName;
                }
                ContentShareActivity.startWithDetails(activity, artistId, "3", artistName, artistImage, artistContent);
            }
        });

        findViewById(R.id.iv_artist_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        layoutMoney.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rewarding is blocked when the viewer's account id equals the artist id.
                // Otherwise the stored image, name and id go to BonusActivity; the image and name
                // are still null if the profile has not loaded.
                if (dataManager.getAccountid().equals(artistId)) {// 判断是否是自己，自己不能给自己打赏

                    showToast("自己不能给自己打赏");

                } else {
                    BonusActivity.start(activity, artistImage, artistName, artistId, bonusNote, 0);
                }
            }
        });

        layoutMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a chat with the artist, using the id from the intent and the name from
                // the profile.
                ChatActivity.startChat(activity, artistId, artistName);
            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadArtistInfo() {
        // The viewer's account id is sent along, and the response's u_id is later compared with it
        // to detect the viewer's own profile.
        dataManager.artistRead(artistId, dataManager.getAccountid(), new RequestCallBack<ArtistRead>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<ArtistRead> response) {
                // context and collectCheckBox are nulled in onDestroy, so checking them drops
                // responses that arrive after the screen is gone.
                if (response.netMsg.success && context != null && collectCheckBox != null) {
                    if (response.content != null) {
                        try {
                            // Viewing one's own profile hides the follow checkbox. A null u_id
                            // throws inside the try, is caught, and leaves the checkbox visible.
                            if (response.content.u_id.equals(dataManager.getAccountid())) {
                                collectCheckBox.setVisibility(View.GONE);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // Each field is applied only when present, so missing values keep the
                        // layout's defaults.
                        if (response.content.image != null) {
                            artistImage = response.content.image;
                            ImageLoader.getInstance().displayImage(response.content.image, userPhoto,
                                    ImageOptions.avatarOptions());
                        }
                        if (response.content.nike != null
                                && !TextUtils.isEmpty(response.content.nike)) {
                            userName.setText(response.content.nike);
                            artistName = response.content.nike;
                        }
                        if (response.content.works_num != null) {
                            worksRadio.setText("作品" + response.content.works_num);
                        }
                        if (response.content.collection_num != null) {
                            collectRadio.setText("关注" + response.content.collection_num);
                        }
                        if (response.content.fans != null) {
                            // fans must be a decimal integer string; for example, "12" sets
                            // fansCount to 12 and the tab to 粉丝12.
                            fansCount = Integer.parseInt(response.content.fans);
                            fansRadio.setText("粉丝" + response.content.fans);
                        }
                        if (response.content.content != null
                                && !TextUtils.isEmpty(response.content.content)) {
                            artistContent = response.content.content;
                        }

                        // collection 0 shows the blue 加关注 label and 1 shows the gray, centred 已关注
                        // label; any other value leaves the label as it was.
                        if (response.content.collection == 0) {
                            collectCheckBox.setText("加关注");
                            int color = context.getResources().getColor(R.color.blue_B1);
                            collectCheckBox.setTextColor(color);

                        }
                        if (response.content.collection == 1) {
                            collectCheckBox.setText("已关注");
                            int color = Color.GRAY;
                            collectCheckBox.setTextColor(color);
                            collectCheckBox.setGravity(Gravity.CENTER);

                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initTitle() {
        // The shared title bar is hidden because this layout has its own exit and share buttons.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The network callbacks test these nulled views and context, so responses arriving after
        // destruction make no UI changes.
        userPhoto = null;
        userName = null;
        tabGroup = null;
        worksRadio = null;
        descRadio = null;
        collectRadio = null;
        fansRadio = null;
        context = null;
        contentPager = null;
        collectCheckBox = null;
        layoutMessage = null;
        layoutMoney = null;
        layoutUserBg = null;
        artistImage = null;
        artistName = null;
        rootView = null;
        ActivityReleaseUtil.release(null);
        // Requests a garbage collection, which the runtime may ignore.
        System.gc();

    }
}
