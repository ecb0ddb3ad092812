/*
 * Shows one comment's full text: start() puts the text in the "comment" extra, and initView reads
 * that extra and sets it on the text view. initData and initTitle add nothing.
 */
package com.galmelix.client.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

public class CommentInfoActivity extends BaseActivity {
    private String commentText;
    private TextView commentTextView;
    public static void start(Activity cxt,String commentText){
        Intent intent=new Intent(cxt,CommentInfoActivity.class);
        intent.putExtra("comment", commentText);
        cxt.startActivity(intent);
    }
    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_comment_info, null);
    }
    @Override
    protected void initView() {
        commentTextView = (TextView)findViewById(R.id.tv_comment_info);
        // A launch without the extra yields null here, which TextView.setText displays as empty
        // text.
        commentText=getIntent().getStringExtra("comment");
        commentTextView.setText(commentText);
    }
    @Override
    protected void initData()throws Exception {
    }
    @Override
    protected void initTitle() {
    }
}
