package com.galmelix.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.IPhoto;
import com.galmelix.client.bean.IPhotoImage;
import com.galmelix.client.bean.UserBanner;
import com.galmelix.client.ui.PhotoViewVerticalActivity;
import com.ixnezo.ui.lbanners.LMBanners;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageOptions;

/**
 * Pages of an LMBanners: each UserBanner's picture. Built with the "-"-joined addresses of the
 * pictures (a circle topic's; its caller passes type 3, which nothing else reads), a tap opens them
 * in the picture viewer at the tapped one; the home banners (no pictures given) are not tappable.
 */
public class BannerAdapter implements LMBanners.Adapter<UserBanner> {

    private final Context context;
    private final String images;

    public BannerAdapter(Context context) {
        this(context, 0, null);
    }

    public BannerAdapter(Context context, int type, String images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public View getView(Context context, final int position, UserBanner data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lm_banner, null);
        ImageView image = (ImageView) view.findViewById(R.id.id_image);
        ImageLoader.getInstance().displayImage(data.banner_image, image, ImageOptions.photoOptions());
        if (images != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<IPhoto> photos = new ArrayList<>();
                    for (String url : images.split("-")) {
                        IPhotoImage photo = new IPhotoImage();
                        photo.PhotoPath = url;
                        photos.add(photo);
                    }
                    PhotoViewVerticalActivity.startViewer(BannerAdapter.this.context, position, photos);
                }
            });
        }
        return view;
    }
}
