/*
 * Shows one page of a channel's items as a grid inside the channel popup's pager. onCreate reads
 * the channel and page from the arguments newInstance set, and onCreateView looks the page up in
 * AppState.pageCache before calling refreshContent, which shows the list or requests it. The
 * request's PageDataCallback fills mediaList, caches it and posts to PageHandler, which switches
 * loadableContainer to content or error.
 */
package com.allebex.txbradio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.allebex.txbradio.AppState;
import com.allebex.txbradio.R;
import com.allebex.txbradio.model.Channel;
import com.allebex.txbradio.model.MediaInfo;
import com.allebex.txbradio.util.ApiClient;
import com.allebex.txbradio.util.AppUtils;
import com.allebex.txbradio.widget.LoadableContainer;

import java.util.ArrayList;

/**
 * 频道分页内容视图
 * 参数通过Bundle传递
 * 
 */
public class ChannelPageFragment extends Fragment {

    //contents
    private View rootView;
    /**
     * GridAdapter reads this field directly, so assigning a new list here reaches the grid once
     * notifyDataSetChanged is called.
     */
    ArrayList<MediaInfo> mediaList = new ArrayList<MediaInfo>();
    Channel channel;
    /**
     * Zero-based page index; the request sends page + 1, so page 0 asks for pn=1.
     */
    int page;
    
    //UI elements
    LoadableContainer loadableContainer;
    private GridView gridView;
    
    //Controllers in Fragment
    GridAdapter gridAdapter;
    
    //handlers
    Handler handler = new PageHandler(this);
    
    /**
     * Requests 12 items of this channel's page; the reply goes to PageDataCallback, and an
     * exception while starting the request is shown as the error state through message 2.
     */
    private void requestPage() {
        String url = "http://radio.example/action/phoneAction.php?act=list&id=" + channel.getId() + "&num=12&pn=" + (page + 1);
        try {
            ApiClient.getInstance().request(url, null, new PageDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
    
    /**
     * 通过Bundle传参，获取实例
     * 
     * @param channel 频道对象
     * @param page 所在页码
     * @return 频道分页内容视图
     */
    public static ChannelPageFragment newInstance(Channel channel, int page) {
        ChannelPageFragment fragment = new ChannelPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        bundle.putInt("page", page);
        // The arguments go through the Bundle so that onCreate() can read channel and page back; fields
        // set directly would not be restored.
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Same key PageDataCallback stores under; channel 5, page 2 gives "5_2".
     */
    String buildCacheKey(int channelId, int page) {
        return channelId + "_" + page;
    }
    
    /**
     * The adapter is created only on the first call; after that an empty or null list starts a
     * fetch when the network is up or shows the no-network state otherwise, and a filled list is
     * shown at once.
     */
    public void refreshContent() {
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(this, getActivity().getApplicationContext());
            gridAdapter.setOnItemClickListener(new ChannelSelectListener(this));
            gridView.setAdapter(gridAdapter);
        }
        
        if (mediaList == null || mediaList.size() == 0) {
            loadableContainer.showLoading();
            if (AppUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                requestPage();
            } else {
                loadableContainer.showNoNetwork();
            }
        } else {
            loadableContainer.showContent();
            gridAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 初始化Fragment布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_channel_viewpage_gridview, container, false);
        
        //获取布局对象
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        gridView = (GridView) rootView.findViewById(R.id.pageGridView);
        
        //模拟视图缓存，从AppState获取对象
        String key = buildCacheKey(channel.getId(), page);
        // A cached page is shown without a new request, so a page the pager destroyed and rebuilt
        // does not fetch again.
        if (AppState.pageCache.containsKey(key)) {
            mediaList = (ArrayList<MediaInfo>) AppState.pageCache.get(key);
        }
        
        //初始化Fragment内容
        refreshContent();
        
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is built, so channel and page are set before onCreateView() uses them for the
        // cache key.
        Bundle bundle = getArguments();
        channel = (Channel) bundle.get("channel");
        page = bundle.getInt("page");
    }
}
