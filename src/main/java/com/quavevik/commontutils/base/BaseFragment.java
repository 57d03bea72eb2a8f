/*
 * When the view is made, the layout a subclass inflated through setLayoutView gets its ButterKnife
 * fields bound, then initView and initLogic run on it in that order. Every resume calls
 * onFragmentSelected, passing true only the first time, and every pause calls onFragmentUnSelected
 * before the superclass pauses. On destroy, presenters added with registerPresenter are detached
 * and the fragment is unregistered from the default EventBus.
 */
package com.quavevik.commontutils.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quavevik.commontutils.http.IActionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment whose subclass names its layout with setLayoutView, then sets itself up in initView
 * and initLogic. Its presenters and its EventBus registration end with it.
 */
public abstract class BaseFragment extends Fragment {
    private View layoutView;
    /**
     * Cleared after the first onResume, so only that call passes true.
     */
    private boolean isFirst = true;
    private final List<IActionListener> presenters = new ArrayList<>();

    protected void setLayoutView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        layoutView = inflater.inflate(layoutId, container, false);
    }

    /**
     * A subclass must call setLayoutView before this runs, since the bind and both init calls use
     * layoutView as already inflated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, layoutView);
        initView(layoutView);
        initLogic();
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentSelected(isFirst);
        isFirst = false;
    }

    @Override
    public void onPause() {
        onFragmentUnSelected();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Detaching first means replies still on their way find no view.
        for (IActionListener presenter : presenters) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void registerPresenter(IActionListener presenter) {
        presenters.add(presenter);
    }

    protected void setEventBusAction() {
        EventBus.getDefault().register(this);
    }

    protected abstract void initView(View view);

    protected abstract void initLogic();

    protected abstract void onFragmentSelected(boolean isFirst);

    protected abstract void onFragmentUnSelected();
}
