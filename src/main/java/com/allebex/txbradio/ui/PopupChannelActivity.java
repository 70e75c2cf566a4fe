/*
 * Channel picker: lists the channels cached in AppState.channels in a left panel and shows the
 * chosen channel's items in a ViewPager. onCreate looks up views, wires the close button, then
 * loads channels, fetching them over HTTP through PopupChannelListCallback when the cache is empty
 * and a network connection is present. buildChannelViews creates one TextView per channel and
 * selects the one at AppState.channelIndex; selectChannel stores the choice back in AppState,
 * builds a ChannelPagerAdapter and restores AppState.pageIndex. Page changes and page buttons are
 * handled by listener classes that receive this activity.
 */
package com.allebex.txbradio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allebex.txbradio.AppState;
import com.allebex.txbradio.R;
import com.allebex.txbradio.model.Channel;
import com.allebex.txbradio.util.ApiClient;
import com.allebex.txbradio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupChannelActivity extends FragmentActivity {

    /**
     * These views belong to this instance, so a closed picker is not kept alive by them.
     */
    private LinearLayout channelLeftPanel;
    private Button closeButton;
    ViewPager pager;
    private ImageView prevPageButton;
    private ImageView nextPageButton;
    private TextView pageText;
    private List channelViews = new ArrayList();
    Handler handler = new PopupHandler(this);
    int pageCount = 0;
    /**
     * Zero-based pager item; the page label shows it plus one.
     */
    int currentPage = 0;
    private View.OnClickListener channelClickListener;

    public PopupChannelActivity() {
        // A single click listener is shared by every channel view; selectChannel finds the clicked
        // one by comparing views.
        channelClickListener = new ChannelPopupClickListener(this);
    }

    /**
     * page is one-based; for example updatePageText(2) with pageCount 3 fills the channel_page
     * string with 2 and 3.
     */
    void updatePageText(int page) {
       String strPage = String.format(getResources().getString(R.string.channel_page), page, pageCount);
        pageText.setText(strPage);
    }

    void selectChannel(View view) {
        TextView channelView;
        // Every channel view is restyled on each call, so only the clicked one keeps the selected
        // background; padding is set again after each background change, since a new background
        // can change a view's padding.
        for (int i = 0; i < channelViews.size(); i++) {
            channelView = (TextView) channelViews.get(i);
            if (channelView.equals(view)) {
                // The position in channelViews follows the order of AppState.channels, so the
                // stored index identifies the same channel when the list is rebuilt.
                AppState.channelIndex = i;
                channelView.setBackgroundResource(R.drawable.item_channel_selected);
                channelView.setPadding(0, 24, 0, 24);
            } else {
                channelView.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.transparent));
                channelView.setPadding(0, 24, 0, 24);
            }
        }
        // The tag is the Channel attached in buildChannelViews.
        Channel channel = (Channel) view.getTag();
        // 12 items per page
        pageCount = (int) Math.ceil(channel.getCount() / 12.0);
        ChannelPagerAdapter pagerAdapter = new ChannelPagerAdapter(this, getSupportFragmentManager(), channel);
        pager.setAdapter(pagerAdapter);
        // currentPage is read back from the pager rather than taken from AppState.pageIndex,
        // because the pager keeps its item within the adapter's range.
        pager.setCurrentItem(AppState.pageIndex);
        currentPage = pager.getCurrentItem();
        updatePageText(currentPage + 1);
        // These listeners are replaced on every selection, each bound to this activity.
        pager.setOnPageChangeListener(new PageChangeListener(this));
        prevPageButton.setOnClickListener(new PrevPageClickListener(this));
        nextPageButton.setOnClickListener(new NextPageClickListener(this));
    }

    private void bindViews() {
        channelLeftPanel = (LinearLayout) findViewById(R.id.channelPannelLeft);
        pager = (ViewPager) findViewById(R.id.vPager);
        closeButton = (Button) findViewById(R.id.channelPannelClose);
        prevPageButton = (ImageView) findViewById(R.id.btnPrevPage);
        nextPageButton = (ImageView) findViewById(R.id.btnNextPage);
        pageText = (TextView) findViewById(R.id.tvPage);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new PopupCloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_channel);
        bindViews();
        bindListeners();
        loadChannels();
    }

    private void loadChannels() {
       // Shows page 0 of 0 until a channel is selected.
       String strPage = String.format(getResources().getString(R.string.channel_page), 0, 0);
        pageText.setText(strPage);
        if (AppState.channels == null || AppState.channels.size() == 0) {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showLoading(this);
                fetchChannels();
            } else {
                AppUtils.showToast(this, R.string.network_noconnect_toload_channel);
            }
        } else {
            buildChannelViews();
        }
    }

    private void fetchChannels() {
        String url = "http://www.radio-api.example/action/phoneAction.php?act=top";
        try {
            ApiClient.getInstance().request(url, null, new PopupChannelListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // A request that throws before it starts is reported as message 2 on handler.
            handler.sendEmptyMessage(2);
        }
    }

    final void buildChannelViews() {
        channelViews.clear();
        int fontSize = 14;
        // A tag on the panel replaces the default size of 14; it must be an integer in text form,
        // such as "16", or parseInt throws NumberFormatException.
        if (channelLeftPanel.getTag() != null) {
            fontSize = Integer.parseInt(String.valueOf(channelLeftPanel.getTag()));
        }

        for (Channel channel : AppState.channels) {
            TextView txtChannel = new TextView(this);
            txtChannel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Label is the name followed by the item count, for example a channel named News with
            // 25 items shows News(25).
            txtChannel.setText(channel.getName() + "(" + channel.getCount() + ")");
            txtChannel.setTextColor(getResources().getColor(R.color.white));
            txtChannel.setPadding(0, 24, 0, 24);
            txtChannel.setTextSize(fontSize);
            txtChannel.setTag(channel);
            txtChannel.setOnClickListener(channelClickListener);
            channelViews.add(txtChannel);
        }
        // Both channelViews and the panel are emptied before refilling, so a rebuild does not
        // duplicate entries.
        channelLeftPanel.removeAllViews();
        for (TextView view : (List<TextView>)channelViews) {
            channelLeftPanel.addView(view);
        }

        if (channelViews != null && channelViews.size() > 0) {
            // AppState.channelIndex must be below the number of channels, or get throws
            // IndexOutOfBoundsException.
            selectChannel((View) channelViews.get(AppState.channelIndex));
        }
    }
}
