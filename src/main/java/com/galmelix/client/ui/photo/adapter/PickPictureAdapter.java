/*
 * Shows the images of one ImageFolder in a grid and keeps the user's picks in two lists: paths in
 * selectedImageList and items in selecteditemList, which the selection methods edit together.
 * setType and setCurrentImageFolder rebuild the shown data with an extra ImageItem(-1) at index 0,
 * so the loops over items start at 1. Taps on a cell go to OnPickPictureAdapterListener.
 * setSelectIndex toggles an item, enforces maxSelNum and the one-video rule, then redraws. Binding
 * takes each cell's checked flag and order number from its path's place in selectedImageList. Mist
 * flags on items dim the ones that cannot be combined with the current pick.
 */
package com.galmelix.client.ui.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.photo.folder.model.ImageFolder;
import com.galmelix.client.ui.photo.holder.PickPictureViewHolder;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PickPictureAdapter extends RecyclerArrayAdapter<ImageItem> {

    /**
     * 图片选取类型
     */

    private static final int ORIGIN = 0;

    /**
     * EDIT and STITCH show only still images, since showList drops videos and GIFs. In these types
     * a picked video is dropped on the next tap. ORIGIN shows every item of the folder.
     */
    private static final int EDIT = 1;

    private static final int STITCH = 2;

    /**
     * 最大选择数量
     */
    private int maxSelNum;
    /**
     * When true, position 0 gets no checkbox handler and is never marked as selected during
     * binding.
     */
    private boolean showCamera = true;
    private int squareHolderSize;
    private int type;

    /**
     * Kept in step with selecteditemList. A path's index plus one is the order number shown on its
     * cell, and the size of this list is what the maxSelNum limit counts.
     */
    private ArrayList<String> selectedImageList;
    private ArrayList<ImageItem> selecteditemList;

    private ImageFolder mCurrentImageFolder;
    private Context mContext;

    /**
     * Optional; while null, taps on a cell do nothing.
     */
    private OnPickPictureAdapterListener mListener;

    public interface OnPickPictureAdapterListener {
        void onCheckBoxClick(View view, int position);

        void onPictureClick(View view, int position);

    }

    public PickPictureAdapter(Context context, int type, int maxSelNum, int squareSzie) {
        super(context);
        mContext=context;
        this.type = type;
        this.maxSelNum = maxSelNum;
        this.squareHolderSize = squareSzie;

    }

    public PickPictureAdapter(Context context, int type, int maxSelNum, int squareSzie, boolean showCamera) {
        super(context);
        mContext=context;
        this.type = type;
        this.maxSelNum = maxSelNum;
        this.squareHolderSize = squareSzie;
        this.showCamera = showCamera;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        PickPictureViewHolder holder = new PickPictureViewHolder(parent, type, squareHolderSize);
        return holder;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, final int position) {
        final PickPictureViewHolder photoHolder = (PickPictureViewHolder) holder;
        photoHolder.setSelectType(type);
        // The listeners capture the position at bind time, so each rebind installs new ones for
        // the cell's current position.
        photoHolder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 预览
                if (mListener != null) {
                    mListener.onPictureClick(v, position);
                }
            }
        });
        // With showCamera, position 0 (compared against ORIGIN, which is 0) only has its res set
        // to -1 and gets no checkbox handler. Every other position is handled like the else
        // branch.
        if (showCamera) {
            if (position != ORIGIN) {
                photoHolder.rlCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //  选择
                        if (mListener != null) {
                            mListener.onCheckBoxClick(v, position);
                        }
                    }
                });
                checkItemSelectedState(position);
            } else {
                getItem(position).res = -1;
            }
        } else {
            photoHolder.rlCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCheckBoxClick(v, position);
                    }
                }
            });
            checkItemSelectedState(position);
        }
        super.OnBindViewHolder(photoHolder, position);
    }


    /**
     * 设置已选图片列表
     *
     * @param copyTo
     */
    public void setSelectedImageList(ArrayList<String> copyTo) {
        // The caller's list itself is kept, not copied, so later edits here through
        // setSelectIndex, removeSelectImg or updateSelectImageList change it too.
        this.selectedImageList = copyTo;
        // The first pick sets the mist: a video dims every other item, an image dims all videos,
        // and an empty list clears all mist.
        if (CommonUtils.notEmpty(selectedImageList)) {
            String imgPath = selectedImageList.get(0);
            if (CommonUtils.isVideo(imgPath)) {
                showMist(imgPath);
            } else {
                showVideoMist();
            }
        } else {
            hideMist();
        }
        if (selecteditemList != null) {
            selecteditemList.clear();
        }
        // Rebuilds selecteditemList in pick order by matching each path against the shown data.
        // Paths not in the current view are left out, and the contains check keeps one entry per
        // item. Example: picks [b, a] with data [x, a, b] give items [b, a].
        if (CommonUtils.notEmpty(selectedImageList)) {
            if (!CommonUtils.notEmpty(selecteditemList)) {
                selecteditemList = new ArrayList<>();
            }
            selecteditemList.clear();
            for (String imgPath : selectedImageList) {
                for (ImageItem imageItem : getAllData()) {
                    if (imgPath.equals(imageItem.path) && !selecteditemList.contains(imageItem)) {
                        selecteditemList.add(imageItem);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取图片路径
     *
     * @return
     */
    public ArrayList<String> getSelectedImageList() {
        return selectedImageList;
    }

    /**
     * 设置item的选中状态
     *
     * @param position
     */
    public void setSelectIndex(int position) {
        List<ImageItem> data = getAllData();
        // With nothing or only the leading entry there is nothing to select, so the grid is just
        // redrawn.
        if (data == null || data.size() <= 1) {
            notifyDataSetChanged();
            return;
        }

        // 选择模式下，已选择数量大于等于设定数量则提示并退出
        if ((type == ORIGIN || type == STITCH || type == EDIT) && !data.get(position).isChecked && getSumSelCount() >= maxSelNum) {
            ToastUtils.showToast(mContext.getString(R.string.max_select_pic_txt, maxSelNum+""));
            return;
        }
        //只能选一个视频剪接或者编辑
        if (type != ORIGIN && CommonUtils.notEmpty(selectedImageList) && CommonUtils.isVideo(selectedImageList.get(0))) {
            selectedImageList.remove(0);
        }

        if (type != ORIGIN && CommonUtils.notEmpty(selecteditemList) && CommonUtils.isVideo(selecteditemList.get(0).path)) {
            selecteditemList.remove(0);
        }

        // Starting at 1 means the leading entry at position 0 is never toggled.
        for (int index = 1; index < data.size(); index++) {
            if (position == index) {
                data.get(position).isChecked = !data.get(position).isChecked;
                // A newly checked video dims every other item through showMist(position); a newly
                // checked image dims only the videos.
                if (data.get(position).isChecked) {
                    if (CommonUtils.isVideo(data.get(position).path)) {
                        // 不支持一个以上的视频
                        if (data.get(position).isChecked) {
                            showMist(position);
                        } else {
                            hideMist();
                        }
                    } else {
                        if (data.get(position).isChecked) {
                            showVideoMist();
                        }
                    }
                }
                // The order number is reset here; checkItemSelectedState gives the real one on the
                // next bind from the item's place in selectedImageList.
                data.get(position).setSortNum(0);
                if (!data.get(position).isChecked) {
                    if (selectedImageList != null && selectedImageList.contains(data.get(position).path)) {
                        selectedImageList.remove(data.get(position).path);
                        if (selecteditemList != null) {
                            selecteditemList.remove(data.get(position));
                        }
                    }
                } else {
                    if (selectedImageList == null) {
                        selectedImageList = new ArrayList<>();
                    }
                    selectedImageList.add(data.get(position).path);

                    if (selecteditemList == null) {
                        selecteditemList = new ArrayList<>();
                    }

                    selecteditemList.add(data.get(position));
                }

                // When either list becomes empty, all mist is cleared so every item can be picked
                // again.
                if ((selecteditemList != null && selecteditemList.size() == 0) || (selectedImageList != null && selectedImageList.size() == 0)) {
                    hideMist();
                }

            }
        }

        notifyDataSetChanged();
    }

    public int getSumSelCount() {
        return selectedImageList != null ? selectedImageList.size() : 0;
    }

    /**
     * 设置最大选取数量
     *
     * @param maxSelNum
     */
    public void setMaxSelNum(int maxSelNum) {
        this.maxSelNum = maxSelNum;
    }

    /**
     * Returns a copy made by CommonUtils.clone. If that throws, the error is printed and an empty
     * list is returned.
     */
    public List<ImageItem> getSelectItems() {
        List<ImageItem> list = new ArrayList<>();
        try {
            list.addAll(CommonUtils.clone(selecteditemList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public ArrayList<ImageItem> getSelecteditemList() {
        return selecteditemList;
    }

    public void setSelecteditemList(ArrayList<ImageItem> selecteditemList) {
        // A null argument is ignored and the current list is kept.
        if (selecteditemList != null) {
            this.selecteditemList = selecteditemList;
        }
    }

    /**
     * 获取当前图片文件夹路径
     */
    public String getCurrentImageFolderDir() {
        if (mCurrentImageFolder == null) {
            return null;
        }
        return mCurrentImageFolder.getDir();
    }

    /**
     * 获取当前图片文件夹
     */
    public ImageFolder getCurrentImageFolder() {
        return mCurrentImageFolder;
    }

    /**
     * 设置当前图片文件夹
     *
     * @param currentImageFolder
     */
    public void setCurrentImageFolder(ImageFolder currentImageFolder, int type, boolean isReload) {
        this.mCurrentImageFolder = currentImageFolder;
        // Rebuilds the shown data for the new folder without trimming the picks. Mist is then
        // worked out again because the flags live on the items that were just loaded.
        setType(type, false);

        if (CommonUtils.notEmpty(selectedImageList)) {
            String imgPath = selectedImageList.get(0);
            if (CommonUtils.isVideo(imgPath)) {
                showMist(imgPath);
            } else {
                showVideoMist();
            }
        } else {
            hideMist();
        }

        // Only with isReload are the picks cut down to maxSelNum and the mist reset according to
        // type.
        if (isReload) {
            updateSelectImageList();
        }
        notifyDataSetChanged();
    }

    public void setType(int type, boolean isReload) {
        this.type = type;

        // A type other than the three constants leaves the shown data unchanged.
        switch (type) {
            case ORIGIN:
                showList(false);
                break;
            case EDIT:
            case STITCH:
                showList(true);
                break;
        }

        if (isReload) {
            updateSelectImageList();
        }
    }

    private void showList(boolean isFliter) {
        List<ImageItem> showList = new ArrayList<>();
        if (mCurrentImageFolder != null) {
            showList.addAll(mCurrentImageFolder.images);
        }
        // With filtering, videos and GIFs are removed, so they can be neither shown nor picked.
        if (isFliter) {
            Iterator<ImageItem> ite = showList.iterator();
            while (ite.hasNext()) {
                ImageItem imageItem = ite.next();
                if (CommonUtils.isVideo(imageItem.path)) {
                    ite.remove();
                } else if (CommonUtils.isGif(imageItem.path)) {
                    ite.remove();
                }
            }
        }
        // The data is replaced, and ImageItem(-1) always sits at index 0, even when the folder is
        // null or empty.
        clear();
        add(new ImageItem(-1));
        addAll(showList);
    }

    public int getType() {
        return type;
    }

    /**
     * 检查item的选中状态
     *
     * @param position
     */
    private void checkItemSelectedState(int position) {
        ImageItem image = getItem(position);
        if (CommonUtils.notEmpty(selectedImageList)) {
            // Example: with selectedImageList [p, q, r], the item with path r gets selIndex 2, is
            // checked and shows order number 3. It also joins selecteditemList if absent, so
            // binding can grow that list.
            int selIndex = selectedImageList.indexOf(image.path);
            if (selIndex != -1) {
                image.isChecked = true;
                image.setSortNum(selIndex + 1);
                if (selecteditemList == null) {
                    selecteditemList = new ArrayList<>();
                    selecteditemList.add(image);
                } else {
                    if (!selecteditemList.contains(image)) {
                        selecteditemList.add(image);
                    }
                }
            } else {
                image.isChecked = false;
                image.setSortNum(0);
            }
        } else {
            image.isChecked = false;
            image.setSortNum(0);
        }
    }

    /**
     * 更新选择并显示已选目录的图片
     */
    private void updateSelectImageList() {
        // For ORIGIN the mist follows the first pick, as in setSelectedImageList; for other types
        // all mist is cleared.
        if (CommonUtils.notEmpty(selectedImageList)) {
            String imgPath = selectedImageList.get(0);
            if (imgPath != null && selectedImageList.get(0) != null && imgPath.equals(selectedImageList.get(0))) {
                if (CommonUtils.isVideo(imgPath)) {
                    if (type == ORIGIN) {
                        showMist(imgPath);
                    } else {
                        hideMist();
                    }
                } else {
                    if (type == ORIGIN) {
                        showVideoMist();
                    } else {
                        hideMist();
                    }
                }
            }
        }

        if (CommonUtils.notEmpty(selecteditemList)) {
            try {
                // Keeps only the first maxSelNum entries of selecteditemList and their paths: 5
                // items with a limit of 3 keep the first 3. Any exception is printed and the lists
                // are left as they are at that point.
                if (selecteditemList.size() > maxSelNum) {
                    List<ImageItem> temp = new ArrayList<>(selecteditemList);
                    selectedImageList.clear();
                    selecteditemList.clear();
                    for (int index = 0; index < maxSelNum; index++) {
                        ImageItem imageItem = temp.get(index);
                        selecteditemList.add(imageItem);
                        selectedImageList.add(imageItem.path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        notifyDataSetChanged();
    }

    public void setListener(OnPickPictureAdapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Dims every item except the one at position; the leading entry at index 0 is left untouched.
     */
    public void showMist(int position) {
        List<ImageItem> data = getAllData();
        for (int index = 1; index < data.size(); index++) {
            if (position != index) {
                data.get(index).setShowMist(true);
            } else {
                data.get(index).setShowMist(false);
            }
        }
    }

    /**
     * Matches by path equality, so every item sharing the given path stays undimmed.
     */
    public void showMist(String path) {
        List<ImageItem> data = getAllData();
        for (int index = 1; index < data.size(); index++) {
            if (!data.get(index).path.equals(path)) {
                data.get(index).setShowMist(true);
            } else {
                data.get(index).setShowMist(false);
            }
        }
    }

    public void hideMist() {
        List<ImageItem> data = getAllData();
        for (int index = 1; index < data.size(); index++) {
            data.get(index).setShowMist(false);
        }
    }

    /**
     * Only sets the flag on videos; flags already on still images are left as they are.
     */
    public void showVideoMist() {
        List<ImageItem> data = getAllData();
        for (int index = 1; index < data.size(); index++) {
            if (CommonUtils.isVideo(data.get(index).path)) {
                data.get(index).setShowMist(true);
            }
        }
    }

    /**
     * Removes the first item with the same path, and that path from selectedImageList, then clears
     * all mist when no picks remain.
     */
    public void removeSelectImg(ImageItem imageItem) {
        Iterator<ImageItem> ite = selecteditemList.iterator();
        while (ite.hasNext()) {
            ImageItem tmpImageItem = ite.next();
            if (imageItem.path.equals(tmpImageItem.path)) {
                ite.remove();
                selectedImageList.remove(tmpImageItem.path);
                break;
            }
        }
        if (!CommonUtils.notEmpty(selectedImageList)) {
            hideMist();
        }
        notifyDataSetChanged();
    }

}
