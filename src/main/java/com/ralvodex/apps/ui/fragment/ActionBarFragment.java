/*
 * Wraps every subclass layout in a shared frame (fragment_base) with an ActionBarView on top, and
 * inflates the subclass's getLayoutId content into the body FrameLayout. The bar's two buttons
 * forward clicks to the ActionBarCallback methods, which subclasses override; the left button
 * defaults to a back press. The ready hooks run after the click listeners are attached, so a
 * subclass can restyle, hide or rewire either button there.
 */
package com.ralvodex.apps.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ralvodex.apps.ui.view.ActionBarView;
import com.ixnezo.R;

public abstract class ActionBarFragment extends BaseFragment implements ActionBarView.ActionBarCallback {
    protected ActionBarView actionBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_base, container, false);
        FrameLayout frameLayout = (FrameLayout) root.findViewById(R.id.body);
        // A layout id of 0 leaves the body empty, so a subclass can fill it with its own views.
        if (getLayoutId() != 0) {
            frameLayout.addView(inflater.inflate(getLayoutId(), root, false));
        }
        actionBarView = ((ActionBarView) root.findViewById(R.id.actionbar_title));
        // getTitle is part of the callback contract and is supplied by the subclass. A null title
        // or the integer 0 hides the whole bar, as ActionBarView.setTitle shows.
        actionBarView.setTitle(getTitle());
        actionBarView.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClick();
            }
        });
        actionBarView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
        // Runs after the default click listeners are set, so a listener set inside these hooks
        // replaces the routing above.
        onLeftButtonReady(actionBarView.getLeftButton());
        onRightButtonReady(actionBarView.getRightButton());
        return root;
    }

    @Override
    public void onLeftButtonClick() {
        // activity was captured in BaseFragment.onAttach.
        activity.onBackPressed();
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onLeftButtonReady(Button leftButton) {
    }

    @Override
    public void onRightButtonReady(Button rightButton) {
    }

    /**
     * actionBarView exists only after onCreateView, so calling this earlier fails.
     */
    public void setTitle2(Object title) {
        actionBarView.setTitle(title);
    }
}
