/*
 * Binds a date-group label row that shows the group name and its tips text. Tapping the tips opens
 * RecordAlbumDescEditDialog. When the user confirms, setAlbumItemDesc sends a SetAlbumItemDescApi
 * request through HttpEngine. On success it shows a toast and passes the row position and the new
 * text to SetDescCallBack. Failures and errors go to HandleExceptionUtil.
 */
package com.galmelix.client.main.adapter.multiitem.record;

import android.content.Context;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bluetooth.ToastUtil;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.record.SetAlbumItemDescApi;
import com.galmelix.client.main.model.RecordAlbumModel;
import com.galmelix.client.main.model.record.RecordTimeLableBean;
import com.galmelix.client.main.view.RecordAlbumDescEditDialog;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class HomeRecordTimeLabelItemView extends MultiItemView<RecordTimeLableBean> {

    private Context context;
    private SetDescCallBack setDescCallBack;

    public HomeRecordTimeLabelItemView(Context context, SetDescCallBack setDescCallBack) {
        this.context = context;
        this.setDescCallBack = setDescCallBack;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder viewHolder, RecordTimeLableBean item, int position) {
        // The group name is both the visible date text and, through the dialog callback, the
        // identifier sent to the server.
        viewHolder.setText(R.id.record_album_date, item.getGroupName());
        viewHolder.setText(R.id.record_album_tip_edit, item.getTips());
        viewHolder.setOnClickListener(R.id.record_album_tip_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAlbumDescEditDialog.showDialog(context, new RecordAlbumDescEditDialog.RecordAlbumDescDialogListener() {
                    @Override
                    public void onClickDone(String desc) {
                        // Both position and the group name are captured when the row is bound, not
                        // when the dialog is confirmed.
                        setAlbumItemDesc(item.getGroupName(), desc, position);
                    }
                }).show();
            }
        });
    }

    //补充某一天的描述
    private void setAlbumItemDesc(String gallerySerialNumber, String desc, int pos) {
        // The bound RecordTimeLableBean is never changed here, so the new text reaches the list
        // only through the callback after the server succeeds.
        SetAlbumItemDescApi api = new SetAlbumItemDescApi(gallerySerialNumber, desc);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<RecordAlbumModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecordAlbumModel> data, String msg) {
                ToastUtil.showMsg(context, "添加描述成功");
                // With no callback, the success toast still appears, but the row keeps showing its
                // old tips text.
                if (setDescCallBack != null) {
                    setDescCallBack.OnDescSetCallBack(pos, desc);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<RecordAlbumModel> data, String msg) {
                // This path handles only the result header from the response and shows no failure
                // toast, unlike onError.
                HandleExceptionUtil.handleException(data.getResHeader(), context);
            }

            @Override
            public void onError(Throwable e) {
                // For a thrown error, the exception is handed to HandleExceptionUtil and a failure
                // toast is also shown.
                HandleExceptionUtil.handleException(e, context);
                ToastUtil.showMsg(context, "添加描述失败");
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_record_time_label_view;
    }

    /**
     * Implemented by the list owner so it can apply a saved description at pos. It is called only
     * after a successful request.
     */
    public interface SetDescCallBack {
        void OnDescSetCallBack(int pos, String desc);
    }

}
