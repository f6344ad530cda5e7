/*
 * Tests of the Find tab's feed. openFind clicks the tab, looks the fragment up by its tag and
 * pumps until its article list is filled, so both tests start from the server's loaded feed. The
 * first test checks a row's texts, a refresh, and that tapping a row opens the article page at the
 * server's blog URL. The second calls onSuccess and onFail directly to check the parser and the
 * switch between the list and the empty view.
 */
package com.talsafen.sfly.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.FindInfoBean;
import com.talsafen.sfly.server.SflyServer;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.WebLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The Find tab: the server's blog feed as a list, pulled to refresh; an article opens in
 * WebLoadActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    private static FindFragmentNEW openFind(Device device) {
        device.top.findViewById(R.id.tab_find).performClick();
        // Fetched by the tag "find" right after the click. The lambda below and both tests read
        // this instance, so the tag must match the one the tab uses.
        FindFragmentNEW find = (FindFragmentNEW) ((MainActivityNEW) device.top).getSupportFragmentManager().findFragmentByTag("find");
        device.until(() -> find.articles.size() > 0, 5000);
        return find;
    }

    @Test
    public void theFeedIsListedRefreshedAndAnArticleOpens() {
        Device device = Device.launch();
        FindFragmentNEW find = openFind(device);
        assertEquals(3, find.listView.getAdapter().getCount());
        View row = find.listView.getAdapter().getView(0, null, find.listView);
        // The row's texts come back in view order: title, date, then two counts.
        List<String> texts = Device.texts(row);
        assertEquals("Speed up your games abroad", texts.get(0));
        assertTrue(texts.get(1).startsWith("2015年12月"));
        assertEquals("12", texts.get(2));
        assertEquals("120", texts.get(3));

        // pulled down: fetched again, the spinner stops when it is in
        find.refreshLayout.setRefreshing(true);
        find.onRefresh();
        device.until(() -> !find.refreshLayout.isRefreshing(), 5000);
        assertEquals(3, find.articles.size());

        row.performClick();
        WebLoadActivity page = device.waitFor(WebLoadActivity.class, 1000);
        assertTrue(Device.texts(page.getWindow().getDecorView()).contains("Speed up your games abroad"));
        // The web view's last URL is the first article's link under the server's base: blog/1/.
        assertEquals(SflyServer.BASE + "blog/1/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theFeedParserReadsItemsOnly() {
        Device device = Device.launch();
        FindFragmentNEW find = openFind(device);

        // Hand-built RSS: a channel title and link, two complete items, and a third item cut off
        // mid-tag. It is passed with 10001, the same code the onFail call below uses.
        find.onSuccess("<rss><channel><title>Blog</title><link>http://b/</link>"
                + "<item><title>One</title><link>http://b/1</link><comments>4</comments>"
                + "<pubDate>Sat, 04 May 2013 18:00:00 +0800</pubDate><description>d</description>"
                + "<views>浏览7次</views><img src=\"http://b/1.png\"></img></item>"
                + "<item><title>Two</title><link>http://b/2</link><pubDate>Sun, 05 May 2013 08:00:00 +0800</pubDate></item>"
                + "<item><title>Cut off</title>", 10001);
        device.pump(100);
        // Only complete items become articles: the channel's own title and link do not, and the
        // truncated third item is dropped, leaving 2.
        assertEquals(2, find.articles.size());
        FindInfoBean one = find.articles.get(0);
        assertEquals("One", one.getTitle());
        assertEquals("http://b/1", one.getLink());
        assertEquals("4", one.getComments());
        assertEquals("Sat, 04 May 2013 18:00:00 +0800", one.getPubDate());
        // The views count is the number taken out of 浏览7次. The second item has no views tag, so
        // its views stay null.
        assertEquals("7", one.getViews());
        assertEquals("http://b/1.png", one.getImage());
        assertEquals("Two", find.articles.get(1).getTitle());
        assertEquals(null, find.articles.get(1).getViews());
        assertEquals(View.VISIBLE, find.refreshLayout.getVisibility());

        // not a feed, or no answer: the empty view instead of the list
        find.onSuccess("<html>Bad gateway</html>", 10001);
        device.pump(100);
        // Markup that is not a feed clears the list and swaps the list for the empty view.
        assertTrue(find.articles.isEmpty());
        assertEquals(View.GONE, find.refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, find.emptyView.getVisibility());
        // Even with null arguments, a failure must stop the spinner and keep the empty view up.
        find.onFail(null, null, 10001);
        device.pump(100);
        assertFalse(find.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, find.emptyView.getVisibility());

        // a tap on the retry image fetches the feed again
        find.getView().findViewById(R.id.img_find_loading_error).performClick();
        // The retry refetches from the server, so the three articles come back and the list
        // replaces the empty view again.
        device.until(() -> find.articles.size() == 3, 5000);
        assertEquals(View.VISIBLE, find.refreshLayout.getVisibility());
        assertEquals(View.GONE, find.emptyView.getVisibility());
    }
}
