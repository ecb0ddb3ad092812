/*
 * Base FragmentActivity that sets the content view, can add one initial fragment, and finishes
 * itself when a close broadcast arrives. onCreate stores this instance in activity, caches the
 * fragment manager, uses the subclass's layout or falls back to a default one, adds
 * createFragment's result only on a fresh start, and registers closeReceiver; onDestroy
 * unregisters it. The fragment helpers each build and commit a single-step transaction on the
 * support fragment manager, and the overloads without a container id target
 * R.id.fragment_container.
 */
package com.ralvodex.apps.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixnezo.R;
import com.ixnezo.util.BroadcastUtil;

public abstract class BaseActivity extends FragmentActivity {
	protected FragmentActivity activity;

	protected FragmentManager fragmentManager;
	/**
	 * closeReceiver finishes the activity when it receives an intent with this action.
	 */
	public final static String ACTION_CLOSE = "com.ralvodex.apps.ui.activity.CLOSE";

	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared case-insensitively; a null action fails the comparison and is
			// ignored.
			if (ACTION_CLOSE.equalsIgnoreCase(intent.getAction())) {
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		fragmentManager = getSupportFragmentManager();

		// Subclasses that keep the default of 0 get activity_base.
		if (getContentLayoutId() != 0) {
			this.setContentView(getContentLayoutId());
		} else {
			this.setContentView(R.layout.activity_base);
		}

		// A recreated activity gets its fragments back from the fragment manager, so adding
		// another here would create a duplicate. createFragment is called twice: the first result
		// is only checked for null, and the second is the one added.
		if (savedInstanceState == null && this.createFragment() != null) {
			Fragment newFragment = createFragment();
			addFragment(newFragment);
		}

		// Registered here and unregistered in onDestroy, so the receiver lives only as long as the
		// activity.
		BroadcastUtil.registerReceiver(activity, closeReceiver, ACTION_CLOSE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		BroadcastUtil.unregisterReceiver(activity, closeReceiver);
	}

	public int getContentLayoutId() {
		return 0;
	}

	public abstract Fragment createFragment();

	/**
	 * commit() schedules the transaction rather than running it at once, and calling it after the
	 * activity state has been saved throws IllegalStateException; all the helpers below share both
	 * rules.
	 */
	public void removeFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().remove(fragment).commit();
	}

	public void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().show(fragment).commit();
	}

	public void hideFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().hide(fragment).commit();
	}

	/**
	 * The current layout must contain R.id.fragment_container, whether it is activity_base or a
	 * subclass's layout.
	 */
	public void addFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}

	public void addFragment(Fragment fragment, String fragmentName) {
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, fragmentName).commit();
	}

	public void addFragment(int fragmentContainerId, Fragment fragment, String fragmentName) {
		getSupportFragmentManager().beginTransaction().add(fragmentContainerId, fragment, fragmentName).commit();
	}

	/**
	 * replace removes the fragments already in the container before adding the new one.
	 */
	public void replaceFragment(Fragment fragment, String fragmentName) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragmentName).commit();
	}

	public void replaceFragment(int fragmentContainerId, Fragment fragment, String fragmentName) {
		getSupportFragmentManager().beginTransaction().replace(fragmentContainerId, fragment, fragmentName).commit();
	}

}
