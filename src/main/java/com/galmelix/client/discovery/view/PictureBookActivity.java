/*
 * Hosts the picture-book list fragment inside the common base activity, under a fixed title.
 */
package com.galmelix.client.discovery.view;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.main.ui.HomePictureBookFragment;

public class PictureBookActivity extends IGalleryBaseActivity {


    public static void launch(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PictureBookActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.picture_books);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds a single fragment instance.
        fragmentTransaction.replace(R.id.container,new HomePictureBookFragment());
        fragmentTransaction.commit();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_activity_list;
    }
}
