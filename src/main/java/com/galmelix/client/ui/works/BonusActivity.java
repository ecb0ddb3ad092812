/*
 * Lets the user tip a work's author. The author's photo and name come from the intent; the amount
 * and message entered here go to BonusPayActivity. Each edit of the amount is copied live into
 * defaultMoneyText. When payment returns RESULT_OK, this screen finishes with RESULT_OK for its
 * own caller. The help button opens BonusTextActivity.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.util.KeyboardHelper;
import com.ixnezo.photoview.RoundedImageView;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

public class BonusActivity extends BaseActivity {

    private TextView defaultMoneyText;
    private RoundedImageView authorPhotoView;
    private TextView authorNameText;

    private EditText moneyInput;

    private Button submitButton;
    private EditText messageInput;
    /**
     * Passed unchanged to the payment screen.
     */
    private String payType = "3";
    private String workId;

    private String authorPhoto;
    private String authorName;
    private String authorId;

    /**
     * Request code for the payment launch, matched by the literal case 1 in onActivityResult. It
     * is separate from the requestCode the caller passes to start().
     */
    private final int requestCode=1;

    /**
     * The author name is stored under "uName", the key initData reads.
     */
    public static void start(Activity activity,String authorPhoto,String authorName,String authorId,String workId, int requestCode) {

        Intent intent = new Intent(activity, BonusActivity.class);
        intent.putExtra("authorPhoto",authorPhoto);
        intent.putExtra("uName",authorName);
        intent.putExtra("authorId",authorId);
        intent.putExtra("workId",workId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View createView() {

        return getLayoutInflater().inflate(R.layout.activity_bonus, null);
    }

    @Override
    protected void findViews() {

        defaultMoneyText = (TextView) findViewById(R.id.tv_default_money);
        authorPhotoView = (RoundedImageView) findViewById(R.id.iv_bonus_author_photo);
        authorNameText = (TextView) findViewById(R.id.tv_bonus_author_name);

        moneyInput = (EditText) findViewById(R.id.et_bonus_money);
        messageInput = (EditText) findViewById(R.id.et_message);

        submitButton = (Button) findViewById(R.id.btn_bonus_submit);
    }

    @Override
    protected void initData() {

        workId=getIntent().getStringExtra("workId");
        authorPhoto=getIntent().getStringExtra("authorPhoto");
        authorName=getIntent().getStringExtra("uName");
        authorId=getIntent().getStringExtra("authorId");

        ImageLoader.getInstance().displayImage(authorPhoto, authorPhotoView,
                ImageOptions.authorOptions());
        authorNameText.setText(authorName);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String price = moneyInput.getText().toString();

                // Only an empty field or exactly "0" is rejected. Text such as "0.0" or "00"
                // passes both checks and goes to payment as typed.
                if (TextUtils.isEmpty(price)) {

                    showToast("请输入打赏金额");
                } else if (price.equals("0")) {

                    showToast("请输入正确的打赏金额");
                } else {
                    String contextText=messageInput.getText().toString();
                    if(TextUtils.isEmpty(price)){
                        contextText="";
                    }
                    LogOut.d("price =" + price, "  contextText=" + contextText);
                    LogOut.d("mWorkId=" + workId + "  mName=" + authorName + "  mPhoto=" + authorPhoto + "  authorId=" + authorId + "  price=" + price + " type=" + payType, " contextText=" + contextText);
                    // The amount is passed as the raw input string, with no numeric conversion.
                    BonusPayActivity.startWithContent(activity,workId,authorName,authorPhoto,authorId,price,payType,contextText,requestCode);
                }
            }
        });

        KeyboardHelper.attach(moneyInput);

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                // Copies the whole current text on every change, so clearing the input also clears
                // the mirrored amount.
                defaultMoneyText.setText(moneyInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled payment leaves this screen open so the user can retry.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode){
            // Matches the requestCode field's value, the code used when launching payment.
            case 1:
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    @Override
    protected void initHelpButton() {
        // Unlike the empty override in the order screen, this shows the help button and opens the
        // explanation screen on tap.
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setImageResource(R.mipmap.doubt);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BonusTextActivity.start(activity);
            }
        });
    }
}
