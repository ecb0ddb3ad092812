/*
 * Shows a three-column grid of the device's images and hands the one the user picks, after type,
 * size and shape checks, to StitchNavigator. On create, a background AsyncTask scans MediaStore
 * newest first, filling an all-photos folder at index 0 of mDirPaths plus one ImageFolder per
 * parent directory, then sets dataReady and the grid shows every image. The title text toggles a
 * popup folder list over a dimmed view, and picking a folder swaps the grid's data and closes the
 * popup. Tapping a picture runs judgePicture, which either shows a toast or reports the path and
 * finishes. Back with no popup open reports an empty result.
 */
package com.galmelix.client.pesdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.hzx.pesdk.navigator.StitchNavigator;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择图片
 */
public class AlbumChangePicActivity extends FragmentActivity implements View.OnClickListener {
    public static final int PHOTO_MIN_LONG_SIDE = 960;//照片最少长边
    public static final int PHOTO_MAX_ASPECT_RATIO = 5;//照片最大宽高比例
    public static final int PHOTO_MIN_SHORT_SIDE = 320;//照片最小短边
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; judgePicture compares both the MediaStore size and the
     * file stream's byte count against it.
     */
    private static final long IMG_MAX_LIMIT = 20 * 1024 * 1024;// 图片大小限制20M
    private static final int CROP_PHOTO = 200;
    private RecyclerView mPicRv;
    private TextView mSelectTv;
    private PopupWindow mWindow;
    private View mFolderWindowDim;
    private MyPictureAdapter mAdapter;
    private FolderAdapter mFolderAdapter;
    private RelativeLayout mTopRl;

   /**********************************图片选择******************************************/

    private ContentResolver mContentResolver;
    /**
     * Runs the MediaStore scan off the main thread and is cancelled in onDestroy if still running.
     */
    private MyLoadTask mTask;

    /**
     * Maps a parent directory's absolute path to its index in mDirPaths during the scan; set to
     * null once the scan ends.
     */
    private HashMap<String, Integer> tmpDir = new HashMap<String, Integer>();
    /**
     * Folder list shown in the popup; index 0 is always imageAll, added in initView before the
     * scan appends per-directory folders.
     */
    private ArrayList<ImageFolder> mDirPaths = new ArrayList<>();
    /**
     * Holds every scanned image; its label contains no slash, so setDir uses it unchanged as the
     * name.
     */
    private ImageFolder imageAll;

    /**
     * Written by the background scan and read on the main thread in onClick, hence volatile; the
     * folder button does nothing until it is true.
     */
    private volatile boolean dataReady = false;
    private List<String> albums;

    /**
     * The pick is delivered through StitchNavigator, not through an activity result.
     */
    public static void launchChangePicture(Context context) {
        Intent intent = new Intent(context, AlbumChangePicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pic);
        mPicRv = findViewById(R.id.picRv);
        mSelectTv = findViewById(R.id.selectTv);
        TextView mBackTv = findViewById(R.id.backTv);
        mTopRl = findViewById(R.id.topRl);
        mBackTv.setOnClickListener(this);
        mSelectTv.setOnClickListener(this);
        // initView builds the grid and starts the scan, so the views looked up above must already
        // be assigned.
        initView();
    }

    private void initView() {
        int mWidth = ScreenUtil.getScreenWidth(this);
        // Base half-gap of 3 px per 375 px of width, halved; a 1080 px screen gives (int) 4.32 =
        // 4.
        int space = (int) (3.0f * mWidth / 375 / 2);
        int usableWidth;
        // 增大间距直到剩余宽度能被三列整除
        while (true) {
            usableWidth = mWidth - 4 * space;
            if (usableWidth % 3 == 0) {
                break;
            }
            space++;
        }
        // Square cell side; 1056 / 3 = 352 in the example.
        int itemWidth = (int) (usableWidth / 3.0f);
        // Slack between a grid span and the cell, 360 - 352 = 8 in the example, which
        // PictureDecoration uses as the outer columns' inner offset.
        int edgeSpace = mWidth / 3 - itemWidth;
        mAdapter = new MyPictureAdapter(this, itemWidth);
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        PictureDecoration decoration = new PictureDecoration(space, edgeSpace);
        mPicRv.setLayoutManager(manager);
        mPicRv.addItemDecoration(decoration);
        mPicRv.setAdapter(mAdapter);
        mContentResolver = getContentResolver();
        // imageAll must be in mDirPaths before the scan so it sits at index 0, which onPostExecute
        // relies on.
        imageAll = new ImageFolder();
        imageAll.setDir("所有照片");
        mDirPaths.add(imageAll);
        mTask = new MyLoadTask();
        mTask.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backTv) {
            onBackPressed();
        } else if (id == R.id.folder_window_dim_view) {
            if (null != mWindow && mWindow.isShowing()) {
                handleWindow(false);
            }
        } else if (id == R.id.selectTv) {
            // Ignored until the background scan has filled mDirPaths, so the popup never shows a
            // list still being built.
            if (!dataReady) {
                return;
            }
            // First tap builds and shows the popup; later taps alternate show and dismiss.
            if (null == mWindow) {
                handleWindow(true);
            } else {
                if (!mWindow.isShowing()) {
                    handleWindow(true);
                } else {
                    handleWindow(false);
                }
            }
        }
    }


    /**
     * An empty path reports a cancelled pick (false, ""), any other path reports success; the
     * activity finishes either way.
     */
    private void setResultWithPath(String path) {
        if (TextUtils.isEmpty(path)) {
            StitchNavigator.getInstance().changePicture(false,"");
        } else {
            StitchNavigator.getInstance().changePicture(true,path);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTask is cleared only when a not-yet-cancelled task is cancelled here.
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    private void showFolderSelectDialog() {
        // The popup, its folder list and the dim view listener are created once and reused; later
        // calls only refresh the data and show it.
        if (null == mWindow) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_select_folder, null);
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Neither focusable nor outside-touchable, so it does not close itself; closing goes
            // through handleWindow(false) from the dim view, the title or back.
            mWindow.setFocusable(false);
            mWindow.setOutsideTouchable(false);
            mWindow.setBackgroundDrawable(null);
            mWindow.setTouchable(true);
            mWindow.setAnimationStyle(R.style.pe_window_anim_top_style);
            mFolderWindowDim = findViewById(R.id.folder_window_dim_view);
            mFolderWindowDim.setOnClickListener(this);
            RecyclerView folderRv = view.findViewById(R.id.folderRv);
            folderRv.setLayoutManager(new LinearLayoutManager(this));
            mFolderAdapter = new FolderAdapter(this);
            folderRv.setAdapter(mFolderAdapter);
        }
        // mDirPaths is pushed into the adapter on every open; it holds at least imageAll, so
        // setData never skips it.
        mFolderAdapter.setData(mDirPaths);
        if (!mWindow.isShowing()) {
            // Below API 24 the popup anchors directly under the top bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mWindow.showAsDropDown(mTopRl, 0, 0);
            } else {
                // From API 24 the popup is placed at absolute screen coordinates: y is the top
                // bar's screen top plus its height, so it starts right below the bar.
                int[] location = new int[2];
                mTopRl.getLocationOnScreen(location);
                int y = location[1] + mTopRl.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    int screenHeight = ScreenUtil.getScreenHeight(this);
                    // From API 25 the height is fixed to the space860 dimension instead of
                    // wrapping content.
                    mWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.space860));
                }
                mWindow.showAtLocation(mPicRv, Gravity.NO_GRAVITY, 0, y);
            }
            // The dim view is made visible first, then fades to alpha 1 over 200 ms.
            mFolderWindowDim.setVisibility(View.VISIBLE);
            ViewCompat.animate(mFolderWindowDim).alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200).start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder popup; only with no popup showing does it report an
        // empty pick and finish.
        if ((mWindow == null || !mWindow.isShowing())) {
            setResultWithPath("");
        } else {
            handleWindow(false);
        }
    }

    /**
     * Callers pass false only when mWindow exists and is showing; passing true on a showing popup
     * just refreshes its data and arrow.
     */
    private void handleWindow(boolean open) {
        if (open) {
            showFolderSelectDialog();
            // The title's right-hand arrow tracks the popup: up while open, down while closed.
            Drawable drawable = getResources().getDrawable(R.mipmap.file_more_up);
            mSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mWindow.dismiss();
            // The dim view fades to 0 and is set GONE only when the fade ends, so it stops
            // catching taps afterwards.
            ViewCompat.animate(mFolderWindowDim).alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (mFolderWindowDim != null) {
                        mFolderWindowDim.setVisibility(View.GONE);
                    }
                }
            }).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            Drawable drawable = getResources().getDrawable(R.mipmap.file_more_down);
            mSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * The cast holds because images is created as an ArrayList; the title shows the folder's short
     * name.
     */
    private void updatePicture(ImageFolder folder) {
        if (null != folder) {
            mAdapter.setData((ArrayList<ImageFolder.ImageItem>) folder.images);
            mSelectTv.setText(folder.name);
        }
    }


    /**
     * A group of images: either one parent directory from the scan or the all-photos set.
     */
    private static class ImageFolder implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * One scanned image with its MediaStore width and height as strings, which may not parse,
         * and its byte size.
         */
        public static class ImageItem implements Serializable {

            private static final long serialVersionUID = 1L;

            public String path;//照片路径

            public boolean isChecked = false;//是否被选

            public String width = ""; //照片宽

            public String height = ""; //照片高

            public int tempPos = -1;

            public int size = -1;

            public int res;

            public ImageItem(String path) {
                this.path = path;
            }

            public ImageItem(int res) {
                this.res = res;
            }

            public ImageItem(String path, String width, String height, int size) {
                this.path = path;
                this.width = width;
                this.height = height;
                this.size = size;
            }

            public int getTempPos() {
                return tempPos;
            }

            public void setTempPos(int tempPos) {
                this.tempPos = tempPos;
            }

            /**
             * Equality and hash use only path, so two items for the same file match even when size
             * or dimensions differ.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                ImageItem imageItem = (ImageItem) o;

                return path.equals(imageItem.path);
            }

            @Override
            public int hashCode() {
                return path.hashCode();
            }
        }

        private String dir;

        /**
         * Path of the first image seen for this directory; the scan goes newest first, so it is
         * the most recently modified one and serves as the folder thumbnail.
         */
        private String firstImagePath;

        private String name;

        private boolean isSelected;

        public List<ImageItem> images = new ArrayList<>();

        public String getDir() {
            return dir;
        }

        /**
         * name is the text after the last slash, so "/sdcard/DCIM/Camera" gives "Camera"; with a
         * slash only at index 0 or none at all the whole string is kept, so "/foo" stays "/foo".
         */
        public void setDir(String dir) {
            this.dir = dir;
            int lastIndexOf = this.dir.lastIndexOf("/");
            if (lastIndexOf > 0) {
                this.name = this.dir.substring(lastIndexOf + 1);
            } else {
                this.name = dir;
            }
        }

        public String getFirstImagePath() {
            return firstImagePath;
        }

        public void setFirstImagePath(String firstImagePath) {
            this.firstImagePath = firstImagePath;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    private void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    private void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Runs on the background thread and fills imageAll and one ImageFolder per parent directory,
     * in newest-modified order.
     */
    private void getThumbnail() {
        // Reads path, width, height and size; the empty selection string applies no filter.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE},
                "", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (mCursor.moveToFirst()) {
            int dataIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int widthIndex = mCursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightIndex = mCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int sizeIndex = mCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            do {
                String path = mCursor.getString(dataIndex);
                String width = mCursor.getString(widthIndex);
                String height = mCursor.getString(heightIndex);
                int size = mCursor.getInt(sizeIndex);
                // Every image goes into imageAll; a separate ImageItem for the same path goes into
                // its directory folder below.
                final ImageFolder.ImageItem imageBean = new ImageFolder.ImageItem(path, width, height, size);
                imageAll.images.add(imageBean);
                String dirPath = path;
                File parentFile = new File(dirPath).getParentFile();
                // An image whose path has no parent stays only in imageAll.
                if (parentFile == null) {
                    continue;
                }
                dirPath = parentFile.getAbsolutePath();
                ImageFolder imageFolder;
                // 利用本地Map(HashMap<String, Integer> tmpDir)来保存路径，提高遍历的速率
                if (!tmpDir.containsKey(dirPath)) {
                    imageFolder = new ImageFolder();
                    imageFolder.setDir(dirPath);
                    imageFolder.setFirstImagePath(path);
                    mDirPaths.add(imageFolder);
                    tmpDir.put(dirPath, mDirPaths.indexOf(imageFolder));
                } else {
                    imageFolder = mDirPaths.get(tmpDir.get(dirPath));
                }
                imageFolder.images.add(new ImageFolder.ImageItem(path, width, height, size));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        // tmpDir is cleared, so this scan must not run a second time on the same instance.
        tmpDir = null;
        // Set last so the folder button stays inactive until both lists are complete.
        dataReady = true;
    }

    /**
     * Checks run in order and the first failure shows a toast and keeps the picker open: video
     * file, MediaStore size over the limit, short side under 320, aspect ratio over 5, then byte
     * size at or above the limit. Only a picture passing every check has its path reported.
     */
    private void judgePicture(ImageFolder.ImageItem item) {
        if (CommonUtils.isVideo(item.path)) {
            showToast(R.string.no_support_movie_string);
            return;
        }
        if (item.size > IMG_MAX_LIMIT) {
            showToast(R.string.upload_image_toast1);
            return;
        }
        Integer width;
        Integer height;
        try {
            // A null or non-numeric MediaStore dimension throws NumberFormatException and falls
            // back to decoding just the file's bounds.
            width = Integer.valueOf(item.width);
            height = Integer.valueOf(item.height);
        } catch (NumberFormatException e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds no pixels are decoded; on a failed decode outWidth and
            // outHeight are -1, which the short-side check then rejects.
            BitmapFactory.decodeFile(item.path, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        // Example: 300x2000 fails with short side 300 < 320; 4000x700 passes that but 4000/700 ≈
        // 5.71 > 5 fails the aspect check.
        Integer minSize = width > height ? height : width;
        if (minSize < PHOTO_MIN_SHORT_SIDE) {
            showToast(R.string.upload_image_toast2);
            return;
        } else if (width.floatValue() / height > PHOTO_MAX_ASPECT_RATIO || height.floatValue() / width > PHOTO_MAX_ASPECT_RATIO) {
            showToast(R.string.upload_image_toast3);
            return;
        }
        // Runs only for a positive size other than 1. A MediaStore size equal to the limit is
        // caught here, since larger ones were rejected above; then the file stream's available()
        // count gets the same check.
        if (item.size != 1 && item.size > 0) {
            if (item.size >= IMG_MAX_LIMIT) {
                showToast(getString(R.string.img_too_big_type_two));
                return;
            }
            long imagSize = -1;
            // Any failure opening or reading the file leaves imagSize at -1, which skips the check
            // below.
            try (FileInputStream fis = new FileInputStream(new File(item.path))) {
                imagSize = fis.available();
            } catch (Exception e) {
            }
            String tooBigTip = getString(R.string.img_too_big_type_two);
            if (imagSize != -1 && imagSize >= IMG_MAX_LIMIT) {
                showToast(tooBigTip);
                return;
            }
        }
        setResultWithPath(item.path);
    }

    private class MyLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            // Index 0 is imageAll, so the grid first shows every image.
            if (mDirPaths.get(0) != null) {
                updatePicture(mDirPaths.get(0));
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Results live in imageAll and mDirPaths, which onPostExecute then reads on the main
            // thread.
            getThumbnail();
            return null;
        }
    }

    private class PictureHolder extends RecyclerView.ViewHolder {

        public View rootView;

        private ImageView iconIv;

        /**
         * Forces each cell to an itemWidth square. The cast works because the adapter inflates
         * with the RecyclerView as parent, giving RecyclerView.LayoutParams.
         */
        public PictureHolder(View rootView, int itemWidth) {
            super(rootView);
            this.rootView = rootView;
            iconIv = rootView.findViewById(R.id.iconIv);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemWidth;
            rootView.setLayoutParams(lp);
        }

        public void setData(ImageFolder.ImageItem item) {
            if (null != item) {
                if (!TextUtils.isEmpty(item.path)) {
                    // With an empty path no load runs, so a recycled view keeps whatever image it
                    // already showed.
                    CommonImageLoader.getLoader(getApplicationContext()).load(item.path).display(iconIv);
                }
            }
        }
    }

    private class MyPictureAdapter extends RecyclerView.Adapter {

        private Context mContext;

        private ArrayList<ImageFolder.ImageItem> data = new ArrayList<>();

        private int mWidth = 0;

        public MyPictureAdapter(Context context, int width) {
            this.mContext = context;
            this.mWidth = width;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_picture, parent, false);
            return new PictureHolder(view, mWidth);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PictureHolder) {
                PictureHolder pictureHolder = (PictureHolder) holder;
                ImageFolder.ImageItem item = data.get(position);
                pictureHolder.setData(item);
                // The listener captures this position's item, and a tap runs the full check in
                // judgePicture.
                pictureHolder.rootView.setOnClickListener(view -> judgePicture(item));
            }
        }

        /**
         * A null or empty list is ignored and the grid keeps its current data.
         */
        public void setData(ArrayList<ImageFolder.ImageItem> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private class PictureDecoration extends RecyclerView.ItemDecoration {

        private int theoreticalSpace;

        private int actualInnerSpace;

        private int actualEdgeInnerSpace;

        public PictureDecoration(int theoreticalSpace, int actualEdgeInnerSpace) {
            this.theoreticalSpace = theoreticalSpace;
            this.actualEdgeInnerSpace = actualEdgeInnerSpace;
            // Middle-column offset chosen so all gaps match: with space 6 and edge 8 it gets 2 * 6
            // - 8 = 4 on each side.
            this.actualInnerSpace = 2 * theoreticalSpace - actualEdgeInnerSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // In each 360 px span of the example, column 0 sits flush left, column 1 shifts 4 and
            // column 2 shifts 8 to reach the right edge; with 352 px cells each gap is 360 - 352 +
            // 4 = 12 = 2 * space.
            int itemPosition = parent.getChildAdapterPosition(view);
            int column = itemPosition % 3;
            if (column == 0) {
                outRect.left = 0;
                outRect.right = actualEdgeInnerSpace;
            } else if (column == 1) {
                outRect.left = actualInnerSpace;
                outRect.right = actualInnerSpace;
            } else {
                outRect.left = actualEdgeInnerSpace;
                outRect.right = 0;
            }
            // Row gap equals the horizontal gap between cells, twice the half-gap.
            outRect.bottom = theoreticalSpace * 2;
        }
    }

    private class FolderHolder extends RecyclerView.ViewHolder {

        public View rootView;

        private ImageView iconIv;

        private TextView nameTv;

        private TextView numTv;

        public FolderHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            iconIv = rootView.findViewById(R.id.iconIv);
            nameTv = rootView.findViewById(R.id.nameTv);
            numTv = rootView.findViewById(R.id.numTv);
        }

        public void setData(ImageFolder folderItem) {
            if (null != folderItem) {
                if (!TextUtils.isEmpty(folderItem.getFirstImagePath())) {
                    CommonImageLoader.getLoader(getApplicationContext()).load(folderItem.getFirstImagePath()).display(iconIv);
                }
                if (!TextUtils.isEmpty(folderItem.getName())) {
                    nameTv.setText(folderItem.getName());
                }
                // Shows the folder's image count; for the all-photos folder that is the total
                // scanned.
                numTv.setText(folderItem.images != null ? "" + folderItem.images.size() : "0");
            }
        }
    }

    private class FolderAdapter extends RecyclerView.Adapter {

        private Context mContext;

        private ArrayList<ImageFolder> data = new ArrayList<>();

        public FolderAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_folder, parent, false);
            return new FolderHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FolderHolder) {
                FolderHolder folderHolder = (FolderHolder) holder;
                ImageFolder folderItem = data.get(position);
                folderHolder.setData(folderItem);
                folderHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The grid switches to this folder, then onBackPressed closes the
                        // still-open popup rather than leaving the activity.
                        updatePicture(folderItem);
                        onBackPressed();
                    }
                });
            }
        }

        /**
         * Ignores null or empty input, keeping the previous list.
         */
        public void setData(ArrayList<ImageFolder> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
