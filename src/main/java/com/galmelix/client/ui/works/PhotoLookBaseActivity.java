/*
 * Base for full-screen image previews that can save the shown image into DCIM/Camera on external
 * storage. A click on the download icon posts a DownloadEvent to this same activity. EventBus runs
 * onDownloadFile off the main thread, and that handler posts a DownloadCompleteEvent, which is
 * handled on the main thread to show a toast and re-enable clicks. Subclasses must set imagePath
 * and call initViews, which registers with EventBus; onDestroy unregisters.
 */
package com.galmelix.client.ui.works;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大图预览页面的父Activity
 */
public abstract class PhotoLookBaseActivity extends IGalleryBaseActivity {

  protected LinearLayout iconDownload;
  /**
   * From the "secrecy" extra: the download icon is shown only when it is true.
   */
  protected boolean worksSecrecy;
  protected String imagePath;
  /**
   * Set on click and cleared only by the completion event, so a second tap during a download posts
   * nothing.
   */
  protected boolean isDownloading = false;
  /**
   * Reset by onDownloadFile, set by doDownloadFile on the background thread, then read there to
   * build the completion event.
   */
  private boolean downloadSaved;

  protected void initViews() {

    // Registration happens here rather than in onCreate, so a subclass that skips this method
    // never receives the download events.
    EventBus.getDefault().register(this);

    worksSecrecy = getIntent().getBooleanExtra("secrecy",false);

    iconDownload = findViewById(R.id.ic_download);

    if(worksSecrecy) {
      iconDownload.setVisibility(View.VISIBLE);
    } else {
      iconDownload.setVisibility(View.GONE);
    }

    iconDownload.setOnClickListener(this);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if(v.getId() == R.id.ic_download) {
      Log.d(TAG, "Download image");
      if(!isDownloading) {
        isDownloading = true;
        EventBus.getDefault().post(new DownloadEvent(imagePath));
      }
    }
  }

  /**
   * Returns the last path segment with any query removed, e.g. "/a/b.jpg?x=1" gives "b.jpg". A URL
   * with no '/' gives lastIndexOf -1, so the whole string (minus the query) is used; null or empty
   * gives "".
   */
  private String getFileName(String downUrl){
      if(TextUtils.isEmpty(downUrl)){
          return "";
      }
      String name="";
      int end=downUrl.indexOf('?');
      if(end==-1){
          end=downUrl.length();
          int begin=downUrl.lastIndexOf('/');
          return downUrl.substring(begin+1, end);
      }
    downUrl = downUrl.substring(0, end);
      int begin=downUrl.lastIndexOf('/');
    name = downUrl.substring(begin+1, end);
      return name;
  }

  /**
   * BACKGROUND mode keeps the network and file work off the UI thread. The completion event is
   * posted even when the save failed, with saved false.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onDownloadFile(DownloadEvent event) {
    downloadSaved = false;
    doDownloadFile(event.url);
    EventBus.getDefault().post(new DownloadCompleteEvent(downloadSaved));

  }

  /**
   * The toast appears only after a save, but isDownloading is cleared in every case so the icon
   * works again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDownloadCompleted(DownloadCompleteEvent event) {
    if(event.saved) {
      Toast.makeText(this, R.string.save_complete, Toast.LENGTH_SHORT).show();
    }
    isDownloading = false;
  }

  private void doDownloadFile(String downUrl){

    String file_path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
        + File.separator + "Camera" + File.separator;

    File saveDir = new File(file_path);

    if(!saveDir.exists()) {
      // If the folder cannot be made, the method returns with downloadSaved still false.
      if(!saveDir.mkdirs()) {
        Log.e(TAG,"cannot create dir! " + saveDir.toString());
        return;
      }
    }

      //下载文件保存到的文件名
      String name= getFileName(downUrl);
      if(TextUtils.isEmpty(name)){
          Log.e(TAG,"FileName is error!" + name);
          return;
      }
      File file = new File(file_path + File.separator + name);
    // A file with the same name is deleted first, so each download replaces the earlier copy.
    if(file.exists()) {
      if(!file.delete()) {
        Log.e(TAG,"cannot delete old file! " + file.toString());
        return;
      }
    }

    InputStream is=null;
    OutputStream os=null;
    boolean downloaded = false;
      try{
          URL url=new URL(downUrl);
          is=((HttpURLConnection)url.openConnection()).getInputStream();
          os=new FileOutputStream(file);
          int len=0;
          byte[] bt=new byte[1024];
          // Copies in 1024-byte chunks until read returns -1 at end of stream.
          while((len=is.read(bt))!=-1){
              os.write(bt, 0, len);
          }
          os.flush();
          // Reached only after the full copy and flush, so any exception leaves this false.
          downloaded = true;
      }catch(Exception e){
          e.printStackTrace();
      }finally{
          try{
              if(is!=null){
                  is.close();
              }
          }catch(IOException e){
              e.printStackTrace();
          }
          try{
              if(os!=null){
                  os.close();
              }
          }catch(IOException e){
              e.printStackTrace();
          }
      }

    if(!downloaded) {
      // Removes the partial or empty file left by a failed download.
      file.delete();
      return;
    }

    // Asks the media scanner to index the saved file.
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    intent.setData(Uri.fromFile(file));
    sendBroadcast(intent);
    // The flag is set only after the broadcast, once the file is fully written.
    downloadSaved = true;
  }

  private class DownloadEvent {
    String url;
    DownloadEvent(String url) {
        this.url = url;
    }
  }

  private class DownloadCompleteEvent {
    boolean saved;
    DownloadCompleteEvent(boolean saved) {
        this.saved = saved;
    }
  }
}
