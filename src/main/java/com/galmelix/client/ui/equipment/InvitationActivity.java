/*
 * Inflates the invitation layout and binds its name, accept and decline text views; nothing in
 * this class fills them or sets click handlers.
 */
package com.galmelix.client.ui.equipment;

import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

public class InvitationActivity extends BaseActivity {

	private TextView nameView;
	private TextView okView;
	private TextView noView;

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.activity_invitation, null);
	}

	@Override
    protected void initViews(){
		nameView=(TextView) findViewById(R.id.tv_invitation_name);
		okView=(TextView) findViewById(R.id.tv_invitation_ok);
		noView=(TextView) findViewById(R.id.tv_invitation_no);
	}

	/**
	 * Empty, so the screen shows only what the layout itself defines.
	 */
	@Override
	protected void initData() {
	}

	@Override
	protected void setupViews() {
	
	}
	

	
}
