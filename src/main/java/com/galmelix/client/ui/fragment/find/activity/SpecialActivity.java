/*
 * Shows one discovery feature: cover image, author avatar and name, title, read count, and an HTML
 * body in a WebView. The launchers pass the feature id as "s_id", and startForResult also passes a
 * work id as "workdid". initData reads both and calls loadSpecial, whose callback fills each view
 * only for non-null fields and keeps the title, cover URL and content for sharing. The cover opens
 * the work, the share button hands the kept values to ContentShareActivity, and the title-bar back
 * button returns RESULT_OK.
 */
package com.galmelix.client.ui.fragment.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Special;
import com.galmelix.client.ui.ContentShareActivity;
import com.galmelix.client.ui.works.WorksInfoActivity;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.photoview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

/**
 * 发现专题页面
 *
 */
public class SpecialActivity extends BaseActivity{

	private WebView wb;
	private ImageView iv;//封面图片
	private RoundedImageView authorPhoto;//作者头像
	private TextView authorName;//作者昵称
	private TextView specialTitle;//专题标题
	private TextView desc;//导语
	private TextView readNum;//阅读量
	private String specialId;//专题ID
	private String workId;//作品ID
	/**
	 * Set only in loadSpecial's callback; until a successful reply arrives they are null and are
	 * passed to the share screen as they stand.
	 */
	private String title,content,imageUrl;//分享文案

    /**
     * Only this launcher supplies a work id, under the key "workdid", which initData reads back.
     */
    public static void startForResult(Activity activity,String id,String workid,int requestCode){
        Intent intent=new Intent(activity, SpecialActivity.class);
        intent.putExtra("s_id",id);
        intent.putExtra("workdid",workid);
        activity.startActivityForResult(intent,requestCode);
    }

	public static void startFromFragment(Fragment fragment,String id){
		Intent intent=new Intent(fragment.getActivity(), SpecialActivity.class);
		intent.putExtra("s_id",id);
		fragment.startActivity(intent);
	}

	public static void start(Context context,String id){
		Intent intent=new Intent(context, SpecialActivity.class);
		intent.putExtra("s_id",id);
		context.startActivity(intent);
	}

	@Override
	protected View createContentView() {
		View view=getLayoutInflater().inflate(R.layout.activity_special, null);
		return view;
	}

	@Override
	protected void initViews() {
		wb= (WebView) findViewById(R.id.view_evaluation_list_item_bottom_webview);
		authorPhoto= (RoundedImageView) findViewById(R.id.iv_item_special_photo);
		authorName= (TextView) findViewById(R.id.tv_author_name);
		readNum= (TextView) findViewById(R.id.tv_read_num);
		iv= (ImageView) findViewById(R.id.iv_special_photo);
		specialTitle= (TextView) findViewById(R.id.tv_special_title);
		desc= (TextView) findViewById(R.id.tv_special_desc);
	}

	@Override
	protected void initData() {
		specialId=getIntent().getStringExtra("s_id");
		workId=getIntent().getStringExtra("workdid");
        loadSpecial();
		// workId starts from the intent extra when one was passed, and the response sets it from
		// p_id; without either, a tap passes null to WorksInfoActivity.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WorksInfoActivity.start(context,workId);
			}
		});
	}

    private void loadSpecial(){
        dataManager.specialRead(specialId, new RequestCallBack<Special>() {
            @Override
            public void start() {}
            @Override
            public void finish(NetResponse<Special> response) {
                if (response.netMsg.success&&response.content!=null){
					Special sp=response.content;
					// A p_id from the reply overrides any work id that came with the intent.
					if (sp.p_id!=null) workId=sp.p_id;
					if(sp.image!=null){
						ImageLoader.getInstance().displayImage(sp.image, iv, ImageOptions.coverOptions());
						imageUrl=sp.image;
					}
					if(sp.u_image!=null){
						ImageLoader.getInstance().displayImage(sp.u_image, authorPhoto, ImageOptions.avatarOptions());
					}
					if (sp.title!=null) {
						specialTitle.setText(sp.title);
						title=sp.title;
					}
					if (sp.read_num!=null){
						String time;
						// Example: read_num "120" with time null produces the text "刚刚120次阅读"; the
						// parts are joined with no separator.
						if (sp.time!=null) time=sp.time;
						else time="刚刚";
						readNum.setText(time + sp.read_num + "次阅读");
					}
					if (sp.content != null) {
						content=sp.content;
						// Strips "&amp;" first so the remaining entity tails turn into markup,
						// e.g. "&amp;lt;p&amp;gt;" becomes "<p>"; images are capped at 95% width
						// to fit the WebView.
						String str=sp.content.replaceAll("&amp;","").replaceAll("quot;","\"").replaceAll("lt;","<").replaceAll("gt;",">").replace("<img","<img style='max-width:95%;height:auto;' ");
						wb.loadDataWithBaseURL("", str, "text/html", "utf-8", null);
					}
					// desc is looked up in initViews but never filled here, so the lead text keeps
					// its layout default.
					if (sp.nike!=null) authorName.setText(sp.nike);
                }
            }
        });
    }

	@Override
	protected void initTitleBar() {
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets RESULT_OK before finishing, so a caller that used startForResult gets OK
				// when this title-bar button is tapped.
				SpecialActivity.this.setResult(RESULT_OK);
				finish();
			}
		});
		titleRightImage.setVisibility(View.VISIBLE);
		titleRightImage.setImageResource(R.mipmap.share_btn2x);
		titleRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Falls back to the title when there is no body; for example, content "" and title
				// "Spring" shares "Spring" as the text.
				if (content==null||"".equals(content)){
					content=title;
				}
				ContentShareActivity.startWithDetails(activity,specialId,"4",title,imageUrl,content);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// After the base teardown, clears the view references, calls the release helper and asks
		// the VM for a collection; System.gc is only a request.
		super.onDestroy();
		authorPhoto=null;
		authorName=null;
		readNum=null;
		iv=null;
		specialTitle=null;
		desc=null;
		ActivityReleaseUtil.release(null);
		System.gc();
	}

}
