/*
 * Lists articles parsed from an RSS-style XML response in a pull-to-refresh ListView. A fetch
 * starts from fragmentGo (at most once per view lifetime), from a swipe refresh, or from a tap on
 * the retry view, and all three use the same StringListener. The fragment itself is that
 * listener's callback, so results arrive in onSuccess or onFail. Both callbacks build a new list
 * and post it to the handler, which copies it into the shared articles list and chooses between
 * the list and the empty view.
 */
package com.talsafen.sfly.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.callback.StringListener;
import com.talsafen.sfly.data.adapter.ArticleListAdapter;
import com.talsafen.sfly.data.bean.FindInfoBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.utils.FileLogger;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FindFragmentNEW extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ResponseCallback<String> {

    /**
     * This is the adapter's backing list. It is only changed in place with clear and addAll, so
     * the adapter keeps seeing the same reference.
     */
    List<FindInfoBean> articles = new ArrayList<>();
    ArticleListAdapter adapter;

    Activity activity;

    ListView listView;
    private View retryView;

    /**
     * Starts at 3. It is overwritten by an adratio element inside an item, and falls back to 3
     * when that text is not an integer.
     */
    int adRatio = 3;

    /**
     * Stays true until fragmentGo issues the first fetch. onDestroyView sets it back to true, so a
     * recreated view fetches again.
     */
    private boolean needsLoad = true;

    /**
     * The handler is bound to the looper of the thread that constructs the fragment. It ignores
     * msg.what and casts obj to the article list, so every sender must post a List<FindInfoBean>.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The spinner is stopped before anything else, whatever the result, so an empty or
            // failed load never leaves it running.
            refreshLayout.setRefreshing(false);

            articles.clear();
            articles.addAll((List<FindInfoBean>)msg.obj);

            // A non-empty list shows the refresh layout and notifies the adapter. An empty list,
            // which onFail always sends, hides the refresh layout and shows the empty view
            // instead.
            if(articles != null && articles.size() > 0){
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }else{
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return true;
        }
    });

	/**
	 * Created with request type 10001 and this fragment as callback. The same instance is reused
	 * for every fetch.
	 */
	StringListener requester = new StringListener(FindFragmentNEW.this, 10001);

	@Nullable
    private View rootView;
	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent. initViews needs both rootView and activity, so
        // they are assigned before it runs.
        rootView = inflater.inflate(R.layout.fragment_find_new, null);
        activity = getActivity();
        initViews();
        return rootView;
    }

    @Override
    public void fragmentGo() {
        super.fragmentGo();
        if (needsLoad){
            ApiService.getFindListList(requester);
            needsLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needsLoad = true;
    }
    View emptyView;
	SwipeRefreshLayout refreshLayout;
	@SuppressLint("WrongViewCast")
	private void initViews() {
        emptyView = rootView.findViewById(R.id.empty_view);
        retryView = rootView.findViewById(R.id.img_find_loading_error);
        retryView.setOnClickListener(this);
		adapter = new ArticleListAdapter(activity, articles);
		listView = (ListView) rootView.findViewById(R.id.fragment_find_list);
		listView.setAdapter(adapter);
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.fragment_find_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_background);
        refreshLayout.setOnRefreshListener(this);
        // The spinner's end offset is 24dp converted to pixels for the current density, for
        // example 72px at density 3.0.
        refreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setRefreshing(true);
	}
	@Override
	public void onRefresh() {
		ApiService.getFindListList(requester);
	}
    @Override
    public void onClick(View v) {
        // Retry restarts the fetch and restores the refresh layout and spinner, undoing the
        // empty-state swap that the handler made.
        ApiService.getFindListList(requester);
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
    }
	@Override
	public void onSuccess(String response, int requestType) {
		FileLogger.logD(response);

        // The response is an RSS feed; every <item> becomes one FindInfoBean
        XmlPullParser parser = Xml.newPullParser();
        // bean is non-null only between an item start tag and its end tag, so child elements
        // outside an item are ignored.
        FindInfoBean bean = null;
        List<FindInfoBean> articleList = new ArrayList<FindInfoBean>();
        try {
            parser.setInput(new StringReader(response));
            // This first step moves past START_DOCUMENT, so the loop begins at the first event
            // after it.
            parser.next();
            int typeEvent = parser.getEventType();
            while (typeEvent != XmlPullParser.END_DOCUMENT) {
                switch (typeEvent) {
                case XmlPullParser.START_DOCUMENT:
                    articleList.clear();
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("item")) {
                        bean = new FindInfoBean();
                    } else if (parser.getName().equals("title") && bean != null) {
                        // Each text field steps once and reads getText. For an empty element the
                        // step lands on its END_TAG, where getText returns null.
                        parser.next();
                        bean.setTitle(parser.getText());
                    } else if (parser.getName().equals("link") && bean != null) {
                        parser.next();
                        bean.setLink(parser.getText());
                    } else if (parser.getName().equals("comments")
                            && bean != null) {
                        parser.next();
                        bean.setComments(parser.getText());
                    } else if (parser.getName().equals("pubDate")
                            && bean != null) {
                        parser.next();
                        bean.setPubDate(parser.getText());
                    } else if (parser.getName().equals("description")
                            && bean != null) {
                        parser.next();
                        bean.setDescription(parser.getText());
                    } else if (parser.getName().equals("wfw") && bean != null) {
                        parser.next();
                        bean.setWfw(parser.getText());
                    } else if (parser.getName().equals("slash:comments")
                            && bean != null) {
                        parser.next();
                        bean.setSlash(parser.getText());
                    } else if (parser.getName().equals("views")
                            && bean != null) {
                        parser.next();
                        // Two literal strings are removed from the text, and only what remains is
                        // stored as the view count.
                        bean.setViews(parser
                                .getText()
                                .replace("浏览", "")
                                .replace("次", ""));
                    } else if (parser.getName().equals("img") && bean != null) {
                        // src is read on the start tag, before the step. If it cannot be read,
                        // the image is simply left unset.
                        try {
                            bean.setImage(parser.getAttributeValue(null, "src"));
                        } catch (Exception e) {

                        }
                        // Steps past the img start tag in the same way the text branches do.
                        parser.next();
                    } else if (parser.getName().equals("adratio") && bean != null) {
                        // adratio is only read inside an item. A missing text makes parseInt throw
                        // NumberFormatException, which is caught like any other non-numeric value
                        // and resets adRatio to 3.
                        parser.next();
                        try {
                            adRatio = Integer.parseInt(parser.getText());
                        } catch (Exception e) {
                            adRatio = 3;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("item")) {
                        // The finished item is added and bean is cleared, so tags until the next
                        // item start are not applied to it.
                        articleList.add(bean);
                        bean = null;
                    }
                    break;
                }
                typeEvent = parser.next();
            }
        } catch (Exception e) {
            Log.e("e", e.getMessage(), e);
        }
        articleList.size();
        // The list is handed to the handler, so the view update runs on the handler's looper
        // thread rather than in this callback.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = articleList;
        handler.sendMessage(msg);
    }

	@Override
	public void onFail(VolleyError error, String response, int requestType) {
        List<FindInfoBean> articleList = new ArrayList<FindInfoBean>();
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = articleList;
        handler.sendMessage(msg);
	}

}
