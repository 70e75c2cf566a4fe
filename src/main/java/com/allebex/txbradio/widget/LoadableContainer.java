/*
 * Frame layout that switches among four child views for loading, content, empty and error states,
 * each named by an XML attribute. onFinishInflate resolves the ids to child views. Each show
 * method then makes exactly one of them visible and the other three INVISIBLE, so they keep their
 * layout space. All four attributes must name existing descendants, and the show methods may only
 * run after inflation.
 */
package com.allebex.txbradio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.allebex.txbradio.R;

/**
 * 异步加载状态可视化，比如loading或error信息等
 */
public class LoadableContainer extends FrameLayout {

    private View loadingView;
    private View contentView;
    private View emptyView;
    private View errorView;

    /**
     * Each id is 0 when its attribute is absent.
     */
    private int loadingResId;
    private int contentResId;
    private int emptyResId;
    private int errorResId;

    public LoadableContainer(Context context) {
        super(context);
    }

    public LoadableContainer(Context context, AttributeSet attrs) {
        // Passes a default style attribute of 0, so the ids come only from the XML attributes or
        // the theme.
        this(context, attrs, 0);
    }

    public LoadableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Loadable, defStyleAttr, 0);
        loadingResId = a.getResourceId(R.styleable.Loadable_loadingView, 0);
        contentResId = a.getResourceId(R.styleable.Loadable_contentView, 0);
        emptyResId = a.getResourceId(R.styleable.Loadable_emptyView, 0);
        errorResId = a.getResourceId(R.styleable.Loadable_errorView, 0);
        a.recycle();
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden views measured, so switching states does not
        // change the layout size.
        contentView.setVisibility(INVISIBLE);
        emptyView.setVisibility(INVISIBLE);
        errorView.setVisibility(INVISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(INVISIBLE);
        contentView.setVisibility(VISIBLE);
        emptyView.setVisibility(INVISIBLE);
        errorView.setVisibility(INVISIBLE);
    }

    public void showEmpty() {
        loadingView.setVisibility(INVISIBLE);
        contentView.setVisibility(INVISIBLE);
        emptyView.setVisibility(VISIBLE);
        errorView.setVisibility(INVISIBLE);
    }

    public void showError() {
        loadingView.setVisibility(INVISIBLE);
        contentView.setVisibility(INVISIBLE);
        emptyView.setVisibility(INVISIBLE);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * Without a network there is nothing to load, so the error view is shown.
     */
    public void showNoNetwork() {
        showError();
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children are added, so the lookups search this container and its
        // descendants.
        loadingView = findViewById(loadingResId);
        contentView = findViewById(contentResId);
        emptyView = findViewById(emptyResId);
        errorView = findViewById(errorResId);
    }

}
