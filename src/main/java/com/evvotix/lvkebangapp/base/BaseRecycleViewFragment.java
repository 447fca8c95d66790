/*
 * Drives a paged list. The first request goes out once the view exists, pull-to-refresh and taps
 * on the error layout restart from page 0, and reaching the bottom after a full page asks for the
 * next page. Each request gets a handler that remembers whether it replaces or appends. mState
 * blocks a second load-more while one is in progress and returns to idle when any request
 * finishes.
 */
package com.evvotix.lvkebangapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.framework.AppConfig;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.ListEntity;
import com.evvotix.lvkebangapp.ui.empty.EmptyLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、滚到底分页的列表碎片基类。
 * 子类在 sendRequestData 里用 mCurrentPage 发请求并交给 getResponseHandler()；
 * 第一页的结果缓存在 getCacheKeyPrefix() + mCatalog 文件里，请求失败时经 readList 读回。
 */
public abstract class BaseRecycleViewFragment extends BaseTabFragment {

    /**
     * Argument key for the catalog, which names the cache file, so different catalogs of one list
     * keep separate caches.
     */
    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    protected ObservableRecyclerView mRecycleView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected EmptyLayout mErrorLayout;
    protected RecycleBaseAdapter mAdapter;
    /**
     * Page index that subclasses send; 0 is the first page, and every refresh resets it.
     */
    protected int mCurrentPage = 0;
    protected int mCatalog;

    // 上一页是否满页（满页才继续加载下一页）
    private boolean mHasMore;
    // 子类的 sendRequestData 自己推进 mCurrentPage 时，加载更多不再另加
    private boolean mSelfPaging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the catalog stays 0.
            mCatalog = args.getInt(BUNDLE_KEY_CATALOG, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 子类的 initViews 在 super.initViews 之后才取得请求参数，所以在这里才发第一次请求
        if (requestDataIfViewCreated()) {
            // Shows the loading state until the first handler reports data, no data or an error.
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            requestData(true);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    protected int getLayoutRes() {
        return R.layout.fragment_pull_refresh_recyclerview;
    }

    protected void initViews(View root) {
        mRecycleView = (ObservableRecyclerView) root.findViewById(R.id.recycleView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swiperefreshlayout);
        mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);

        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (isNeedListDivider()) {
            mRecycleView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
        // getListAdapter is called once, here; mAdapter must be set before the click and scroll
        // wiring below uses it.
        mAdapter = getListAdapter();
        mAdapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BaseRecycleViewFragment.this.onItemClick(view, position);
            }
        });
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滚到底且上一页满页时加载下一页
                if (mState == STATE_NONE && mHasMore && !recyclerView.canScrollVertically(1)) {
                    // Switching state before sending stops later scroll events from firing a
                    // second request for the same page.
                    mState = STATE_LOADMORE;
                    // For example, a subclass that sets mCurrentPage to 1 inside its own
                    // sendRequestData marks mSelfPaging. The next load-more then sends page 1 as
                    // the subclass left it instead of skipping to 2.
                    if (!mSelfPaging) {
                        mCurrentPage++;
                    }
                    requestData(false);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData(true);
            }
        });
    }

    protected abstract RecycleBaseAdapter getListAdapter();

    protected boolean isNeedListDivider() {
        return false;
    }

    protected abstract String getCacheKeyPrefix();

    protected abstract ListEntity parseList(InputStream is) throws Exception;

    /**
     * By default the cache file is expected to hold a ListEntity; subclasses can convert other
     * stored types.
     */
    protected ListEntity readList(Serializable seri) {
        return (ListEntity) seri;
    }

    protected abstract void sendRequestData();

    protected void onItemClick(View view, int position) {
    }

    /**
     * Returning false skips the first request and hides the empty layout; the subclass must then
     * call requestData or refresh itself.
     */
    protected boolean requestDataIfViewCreated() {
        return true;
    }

    /**
     * @param refresh true 时从第一页重新加载
     */
    protected void requestData(boolean refresh) {
        // A refresh puts the page back to 0 before the subclass reads it. A load-more keeps the
        // page the scroll listener already advanced.
        if (refresh) {
            mCurrentPage = 0;
            mState = STATE_REFRESH;
        }
        int page = mCurrentPage;
        sendRequestData();
        // Compares the page before and after the subclass's request to learn whether the subclass
        // advances the page itself.
        mSelfPaging = mCurrentPage != page;
    }

    public void refresh() {
        requestData(true);
    }

    /**
     * 每次请求一个新的回调；它记下发请求时是刷新（替换列表）还是加载更多（追加）
     */
    protected AsyncHttpResponseHandler getResponseHandler() {
        // Read once, when the handler is made, so a refresh started later does not change whether
        // this response replaces or appends.
        final boolean replace = mState != STATE_LOADMORE;
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ListEntity list;
                try {
                    list = parseList(new ByteArrayInputStream(responseBody));
                } catch (Exception e) {
                    // A body that fails to parse is handled like a failed request.
                    executeOnLoadDataError(replace);
                    return;
                }
                // A null parse result counts as an empty page.
                List data = list != null ? list.getList() : new ArrayList();
                if (replace) {
                    mAdapter.setData(data);
                    if (list != null) {
                        // Only replacing responses are cached, so the file holds page 0 of the
                        // latest successful refresh and never appended pages.
                        saveCache(list);
                    }
                } else {
                    mAdapter.addData(data);
                }
                // Another page is expected only after a full one. With a page size of 20, a page
                // of 20 allows load-more and a page of 7 stops it.
                mHasMore = data.size() >= AppConfig.LIST_COUNT_PER_PAGE;
                mErrorLayout.setErrorType(mAdapter.getDataSize() == 0 ? EmptyLayout.NODATA
                        : EmptyLayout.HIDE_LAYOUT);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                executeOnLoadDataError(replace);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure. It returns mState to idle so scrolling can
                // load more, and it stops the refresh spinner.
                mState = STATE_NONE;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
    }

    private void executeOnLoadDataError(boolean replace) {
        // Any failure stops load-more until a later successful page allows it again.
        mHasMore = false;
        // A failed load-more keeps the rows already shown and shows no error.
        if (!replace) {
            return;
        }
        ListEntity cached = readCache();
        if (cached != null) {
            // On a failed refresh, the cached page 0 replaces the current rows.
            mAdapter.setData(cached.getList());
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else if (mAdapter.getDataSize() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    private File getCacheFile() {
        // Kept in the app's internal files directory; for example, prefix "news_" and catalog 2
        // give a file named news_2.
        return new File(AppContext.instance().getFilesDir(), getCacheKeyPrefix() + mCatalog);
    }

    private void saveCache(ListEntity list) {
        try {
            // Uses standard Java serialization, so every object reachable from the ListEntity must
            // be serializable; otherwise the write throws and is ignored.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getCacheFile()));
            out.writeObject(list);
            out.close();
        } catch (Exception e) {
            // 缓存写不进去只是下次没有离线数据
        }
    }

    private ListEntity readCache() {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(getCacheFile()));
            Serializable seri = (Serializable) in.readObject();
            in.close();
            // Any failure to read or cast, including a missing file, returns null, and the caller
            // then falls back to the error layout.
            return readList(seri);
        } catch (Exception e) {
            return null;
        }
    }
}
