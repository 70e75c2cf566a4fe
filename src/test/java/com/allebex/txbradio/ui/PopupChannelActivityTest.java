/*
 * Robolectric tests of the channel picker popup opened from the main screen: the channel list with
 * its counts, paging through a channel twelve items at a time, picking an item to play on the main
 * screen, and the loading, content and error views of each page. The pager makes its pages lazily,
 * so the page helper polls until the wanted fragment exists.
 */
package com.allebex.txbradio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allebex.txbradio.AppState;
import com.allebex.txbradio.R;
import com.allebex.txbradio.model.Channel;
import com.allebex.txbradio.stubs.Device;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupChannelActivityTest {

    /**
     * The channel button starts the picker for a result; the test builds the popup from that same
     * intent.
     */
    private static PopupChannelActivity openPicker(MainActivity main) {
        main.findViewById(R.id.channelBtn).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(PopupChannelActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PopupChannelActivity.class, intent).setup().get();
    }

    /** The fragment showing the given page, once the pager has made it. */
    private static ChannelPageFragment page(PopupChannelActivity popup, int page) throws InterruptedException {
        // Polls for up to five seconds over the pager's children for a grid whose adapter belongs
        // to the fragment of the wanted page.
        ChannelPageFragment[] found = new ChannelPageFragment[1];
        Device.runUntil(() -> {
            for (int i = 0; i < popup.pager.getChildCount(); i++) {
                GridView grid = (GridView) popup.pager.getChildAt(i).findViewById(R.id.pageGridView);
                if (grid.getAdapter() != null && ((GridAdapter) grid.getAdapter()).fragment.page == page) {
                    found[0] = ((GridAdapter) grid.getAdapter()).fragment;
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    private static String label(PopupChannelActivity popup) {
        return ((TextView) popup.findViewById(R.id.tvPage)).getText().toString();
    }

    private static void click(PopupChannelActivity popup, int id) {
        popup.findViewById(id).performClick();
    }

    @Test
    public void pickerListsChannelsAndPagesThroughTheSelectedOne() throws Exception {
        MainActivity main = Screens.playingMain();
        PopupChannelActivity popup = openPicker(main);
        LinearLayout list = (LinearLayout) popup.findViewById(R.id.channelPannelLeft);
        // Rows read name(count); only the row of the main screen's channel has the selected
        // background.
        String[] names = {"Music(26)", "News(5)", "Stories(14)", "Sports(3)"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i)).getText().toString());
            assertEquals(AppState.channels.get(i) == main.channel, Screens.background(list.getChildAt(i)) == R.drawable.item_channel_selected);
        }

        // Music has 26 items; at 12 per page that is 3 pages of 12, 12 and 2, hence 1/3.
        list.getChildAt(0).performClick();
        assertEquals(0, AppState.channelIndex);
        assertEquals("1/3", label(popup));
        // Next moves one page and then stays on the last, so the label stops at 3/3.
        String[] labels = {"2/3", "3/3", "3/3"};
        for (String expected : labels) {
            click(popup, R.id.btnNextPage);
            assertEquals(expected, label(popup));
        }
        assertEquals(2, popup.pager.getCurrentItem());
        click(popup, R.id.btnPrevPage);
        assertEquals("2/3", label(popup));
        assertEquals(1, popup.pager.getCurrentItem());
        // Moving the pager directly also updates the label.
        popup.pager.setCurrentItem(0);
        assertEquals("1/3", label(popup));

        GridView grid = (GridView) page(popup, 0).loadableContainer.findViewById(R.id.pageGridView);
        // Waits up to ten seconds for the first page's twelve cells and for the twelfth icon to be
        // something other than a ColorDrawable.
        assertTrue(Device.runUntil(() -> grid.getChildCount() == 12 && !(((ImageView) grid.getChildAt(11).findViewById(R.id.fItemIcon)).getDrawable() instanceof ColorDrawable), 10000));
        assertEquals("Morning Jazz", ((TextView) grid.getChildAt(0).findViewById(R.id.fItemTitle)).getText().toString());
        click(popup, R.id.btnNextPage);
        assertEquals("2/3", label(popup));
        assertEquals(1, popup.pager.getCurrentItem());

        click(popup, R.id.channelPannelClose);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void pickingAnItemPlaysItOnTheMainScreen() throws Exception {
        MainActivity main = Screens.playingMain();
        PopupChannelActivity popup = openPicker(main);
        ((LinearLayout) popup.findViewById(R.id.channelPannelLeft)).getChildAt(0).performClick();
        click(popup, R.id.btnNextPage);
        GridView grid = (GridView) page(popup, 1).loadableContainer.findViewById(R.id.pageGridView);
        assertTrue(Device.runUntil(() -> grid.getChildCount() > 2, 5000));
        grid.getChildAt(2).performClick();
        assertTrue(popup.isFinishing());
        // deliverResult hands the finished popup's result to the main screen.
        Device.deliverResult(main, popup);
        assertEquals("Music", main.typeText.getText().toString());
        assertEquals("Opera Arias", main.titleText.getText().toString());
        assertTrue(Device.runUntil(() -> "http://radio.example/audio/115-1.mp3".equals(Device.playing(Screens.service)), 10000));
        // A reopened picker starts on the page the pick came from, page index 1.
        PopupChannelActivity reopened = openPicker(main);
        assertEquals(1, reopened.pager.getCurrentItem());
        assertEquals("2/3", label(reopened));
    }

    @Test
    public void pageButtonsStayAtTheFirstPageOfAnEmptyChannel() throws Exception {
        Screens.fresh(false);
        // A channel with no count gives 0 pages: the label reads 1/0 and both buttons leave the
        // page at 0.
        Channel empty = new Channel();
        empty.setName("Empty");
        AppState.channels = new ArrayList<Channel>();
        AppState.channels.add(empty);
        PopupChannelActivity popup = Robolectric.buildActivity(PopupChannelActivity.class).setup().get();
        click(popup, R.id.btnNextPage);
        assertEquals(0, popup.currentPage);
        assertEquals("1/0", label(popup));
        click(popup, R.id.btnPrevPage);
        assertEquals(0, popup.currentPage);
    }

    @Test
    public void pageShowsLoadingThenErrorAndNoNetworkAsError() throws Exception {
        Screens.fresh(true);
        Channel music = new Channel();
        music.setId(1);
        music.setCount(26);
        AppState.channels = new ArrayList<Channel>();
        AppState.channels.add(music);
        // One channel with id 1 and 26 items, with the network on, so page 0 loads its items.
        PopupChannelActivity popup = Robolectric.buildActivity(PopupChannelActivity.class).setup().get();
        ChannelPageFragment fragment = page(popup, 0);
        View loading = fragment.loadableContainer.findViewById(R.id.pageLoading);
        View content = fragment.loadableContainer.findViewById(R.id.pageGridView);
        View error = fragment.loadableContainer.findViewById(R.id.pageError);
        assertTrue(Device.runUntil(() -> content.getVisibility() == View.VISIBLE, 5000));
        // Dropping the page's list and refreshing shows the loading view again until the reload
        // fills the grid.
        fragment.mediaList = null;
        fragment.refreshContent();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(Device.runUntil(() -> content.getVisibility() == View.VISIBLE, 5000));
        // A failed request shows the error view.
        new PageDataCallback(fragment).onFailure(new java.io.IOException("refused"));
        assertTrue(Device.runUntil(() -> error.getVisibility() == View.VISIBLE, 1000));
        fragment.loadableContainer.showContent();
        // A reply object without the expected data also ends on the error view, with the grid
        // invisible.
        new PageDataCallback(fragment).onSuccess(new org.json.JSONObject());
        assertTrue(Device.runUntil(() -> error.getVisibility() == View.VISIBLE, 1000));
        assertEquals(View.INVISIBLE, content.getVisibility());

        // Offline, page 0 shows the error view at once and not the loading view.
        Screens.fresh(false);
        AppState.channels = new ArrayList<Channel>();
        AppState.channels.add(music);
        ChannelPageFragment offline = page(Robolectric.buildActivity(PopupChannelActivity.class).setup().get(), 0);
        assertEquals(View.VISIBLE, offline.loadableContainer.findViewById(R.id.pageError).getVisibility());
        assertNotEquals(View.VISIBLE, offline.loadableContainer.findViewById(R.id.pageLoading).getVisibility());
    }
}
