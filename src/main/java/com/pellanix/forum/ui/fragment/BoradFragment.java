/*
 * Shows a forum's topics as a paged list, with a header bar that switches between large and small
 * image display and between post-time and reply-time sorting. The PageLoadHelper asks for a page,
 * loadTopics turns it into an offset and calls ForumApi, and the callback wraps each topic and
 * hands the list back to the pager under the current page field. When the adapter reports that a
 * video has started, the topic is kept in currentTopic. When that row scrolls away, the fragment
 * pauses or its visibility changes, the watched seconds are reported through the presenter and the
 * players are released. initViews gives the adapter the presenter that is set at that moment, so
 * setPresenter should be called before the view is built.
 */
package com.pellanix.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.ui.BoradDetailActivity;
import com.pellanix.forum.ui.adapter.BoradDetailAdapter;
import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.FooterStatusView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.torvenix.pellanix.forum.R;
import com.torvenix.pellanix.forum.base.BaseForumStateBarLazyFragment;
import com.torvenix.pellanix.forum.bean.TopicInfo;
import com.torvenix.pellanix.forum.bean.TopicListInfo;
import com.torvenix.pellanix.forum.widget.rv.PageViewHolder;

import common.http.RequestCallback;
import app.appinfo.AppInfo2;
import app.config2.AppConfig;
import common.utils.PreferenceUtils;
import com.torvenix.pellanix.basecommons.utils.PublicParamsUtils;
import forum.http.ForumApi;
import forum.ui.listener.SortListener;
import forum.ui.listener.VideoPlayListener;
import forum.ui.presenter.ForumPresenter;
import forum.widget.page.OnPageLoadListener;
import forum.widget.page.PageLoadHelper;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

/**
 * Acts as the adapter's sort and video-play listener, so the sort popup and the rows report back
 * through the same methods.
 */
public class BoradFragment extends BaseForumStateBarLazyFragment implements SortListener, VideoPlayListener {

    public ForumPresenter presenter;

    public RecyclerView recyclerView;
    public BoradDetailAdapter adapter;
    public PageLoadHelper<ForumTempsInfo, PageViewHolder> pager;
    public ContentStatusView statusView;
    public TextView displayModeView, reverseOrderView;
    public LinearLayout splitLayout;
    public LinearLayoutManager layoutManager;
    public String forumId;
    public String forumName;
    public boolean gameForum;
    /**
     * The page is 1-based. The pager callback sets it, and refresh, a sort change or a
     * display-mode change reset it to 1. The load callback reads it to tell the pager which page
     * finished, so it must not change while a request is in flight.
     */
    public int page = 1;
    public String sortType = "";//0发帖时间排序  1回复时间排序
    public String sortValue = "";
    public int offset = 0;
    /**
     * Set by onVideoPlay and cleared once its progress has been reported, so the same playback is
     * not reported twice.
     */
    public TopicInfo currentTopic; // 当前正在播放的topic
    public String classId = "";

    /**
     * scrollPending is set when a jump targets a row below the visible range. The scroll listener
     * then consumes it and runs a second alignment pass toward scrollTarget.
     */
    public boolean scrollPending = false;
    public int scrollTarget = 0;

    /**
     * Brings the row at position to the top of the list. A row at or above the first visible one
     * is jumped to directly. A visible row is scrolled by its top offset. A row below the visible
     * range is jumped to first, and the pending flag finishes the alignment after that scroll.
     * This needs initViews to have created layoutManager.
     */
    private void scrollToVisibleItem(int position) {
        int firstItemIndex = layoutManager.findFirstVisibleItemPosition();
        int lastItemIndex = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItemIndex) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        } else if (position <= lastItemIndex) {
            if (recyclerView != null) {
                // The child index is the adapter position minus the first visible position. With
                // rows 3 to 8 visible and position 5, child 2 is used, and scrolling by its top
                // puts it at the top edge.
                int top = recyclerView.getChildAt(position - firstItemIndex).getTop();
                recyclerView.scrollBy(0, top);
            }
        } else {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
                // The flag is raised only after the jump, so the onScrolled call that the jump
                // causes runs the second pass.
                scrollPending = true;
            }
        }
    }

    @Nullable
    @Override
    public int getLayoutId() {
        return R.layout.fragment_borad;
    }

    @Override
    public void initView(View view) {
        // Without arguments, the fields keep their defaults: forumId and forumName null, gameForum
        // false, classId as initialised.
        Bundle arguments = getArguments();
        if (arguments != null) {
            forumId = arguments.getString("forumId");
            forumName = arguments.getString("forumName");
            gameForum = arguments.getBoolean("isGame");
            classId = arguments.getString("classId");
        }
        pager = new PageLoadHelper<>();
        statusView = view.findViewById(R.id.csv);
        // initViews must run before pager.init because it creates the adapter and the recycler
        // view that the pager and the attach listener use.
        initViews(view);
        // A null page means the first load or a refresh, and page 1 behaves the same way: the list
        // is cleared and loading starts at offset 0. Later pages use offset (page - 1) * pageSize.
        // With a page size of 20, page 3 requests offset 40.
        pager.init(adapter, statusView, null, new FooterStatusView(getContext()), new OnPageLoadListener<Integer>() {
            @Override
            public void onLoad(Integer page) {
                if (page == null) {
                    //初始话 刷新
                    adapter.getDataList().clear();
                    BoradFragment.this.page = 1;
                    loadTopics(0);
                } else {
                    BoradFragment.this.page = page;
                    if (BoradFragment.this.page == 1) {
                        adapter.getDataList().clear();
                        loadTopics(0);
                    } else {
                        int offset = (page - 1) * AppConfig.pageSize;
                        BoradFragment.this.offset = offset;
                        loadTopics(offset);
                    }
                }
            }
        });
        pager.setStatusText(1, "",
                "正在获取下一页数据", "", "我也是有底线的");

        // When a row leaves the window, its player is released unless it is in full screen. If it
        // held the playing topic, the progress is reported first and currentTopic is cleared.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoView player = view.findViewById(R.id.dk_player);
                if (null != player && !player.isFullScreen()) {
                    if (player.isPlaying() && BoradFragment.this.currentTopic != null && BoradFragment.this.currentTopic.isVideoPlaying) {
                        saveTopicProgress(BoradFragment.this.currentTopic);
                        BoradFragment.this.currentTopic = null;
                    }
                    player.release();
                }
            }
        });
    }

    private void initViews(View view) {
        adapter = new BoradDetailAdapter(getContext());
        adapter.setForumId(forumId);
        adapter.setForumName(forumName);
        adapter.init(getContext(), "2", this, presenter);
        adapter.setVideoPlayListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        View toolView = View.inflate(getContext(), R.layout.dz_layout_borad_tool, null);
        displayModeView = toolView.findViewById(R.id.tv_display_mode);
        reverseOrderView = toolView.findViewById(R.id.reverse_order);
        splitLayout = toolView.findViewById(R.id.split_linear);

        // throttleFirst ignores further taps within one second, so a double tap opens one popup.
        RxView.clicks(splitLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(value -> {
            showSortPopup(reverseOrderView);
        });

        RxView.clicks(displayModeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(value -> {
            // The mode toggles between 1 (large) and 2 (small). Any value other than 1 switches to
            // large. Afterwards the static flag marks a user change, which onPause persists, and
            // the first page is reloaded.
            if (adapter.getDisplayType() == 1) {
                // 切换为小图
                displayModeView.setText("");
                Drawable drawable = getResources().getDrawable(R.mipmap.small_pic_display);
                drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                displayModeView.setCompoundDrawables(drawable,null,null,null);
                adapter.setDisplayType(2);

            } else {
                // 切换为大图
                displayModeView.setText("");
                Drawable drawable = getResources().getDrawable(R.mipmap.big_pic_display);
                drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                displayModeView.setCompoundDrawables(drawable,null,null,null);
                adapter.setDisplayType(1);
            }
            BoradDetailAdapter.displayTypeChanged = true;
            page = 1;
            loadTopics(0);
        });

        // A stored value of -1 is taken as no saved preference. The default is then small images
        // when forumId equals the empty string and large images otherwise, unless the user already
        // changed the mode. These are static adapter fields, so every instance of this fragment
        // shares them.
        int displayType = PreferenceUtils.getInt("BoardDisplayType"); // 当前本地的显示类别  1-大图  2-小图
        if (displayType == -1) {
            if ("".equals(forumId)) { // 综合贴显示  默认小图
                if (!BoradDetailAdapter.displayTypeChanged) {
                    BoradDetailAdapter.displayType = 2;
                    BoradDetailAdapter.comprehensiveDefaultApplied = true;
                }
                if (!BoradDetailAdapter.comprehensiveDefaultApplied) {
                    BoradDetailAdapter.displayType = 2;
                    BoradDetailAdapter.comprehensiveDefaultApplied = true;
                }
            } else { // 板块详情 默认大图
                if (!BoradDetailAdapter.displayTypeChanged) {
                    BoradDetailAdapter.displayType = 1;
                    BoradDetailAdapter.boardDefaultApplied = true;
                }
                if (!BoradDetailAdapter.boardDefaultApplied) {
                    BoradDetailAdapter.displayType = 1;
                    BoradDetailAdapter.boardDefaultApplied = true;
                }
            }

        } else {
            BoradDetailAdapter.displayType = displayType;
        }

        if (BoradDetailAdapter.displayType == 1) {
            displayModeView.setText("");
        } else {
            displayModeView.setText("");
        }

        // The tool bar is added as a header row, so it scrolls with the topics.
        adapter.addHeaderView(new PageViewHolder(toolView));

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A jump below the visible items lands the target at the bottom: bring it to the top.
                if (scrollPending) {
                    // The flag is cleared before the second pass. The scrollBy that pass makes
                    // fires onScrolled again, and it only loops if the target is still below the
                    // visible rows.
                    scrollPending = false;
                    scrollToVisibleItem(scrollTarget);
                }
            }
        });
    }

    /**
     * Opens a drop-down that offers the sort order not currently shown on the bar. Choosing it
     * updates the bar label and calls onSortChanged with "1" for reply time or "0" for post time,
     * keeping sortValue. Taps within three seconds are ignored. If the bar label is neither text,
     * the popup keeps its layout's text.
     */
    @SuppressLint("CheckResult")
    private PopupWindow showSortPopup(View parent) {
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dz_popwindow_sort, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                false);
        // A back press while the popup is showing dismisses it and is consumed. Otherwise the key
        // passes on.
        contentView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if(popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
            }
            return false;
        });

        final TextView sortOrderView = contentView.findViewById(R.id.reply);
        if (reverseOrderView.getText().equals("回复时间排序")) {
            sortOrderView.setText("发帖时间排序");
        } else if (reverseOrderView.getText().equals("发帖时间排序")) {
            sortOrderView.setText("回复时间排序");
        }

        RxView.clicks(sortOrderView).throttleFirst(3, TimeUnit.SECONDS).subscribe(v -> {
            popupWindow.dismiss();
            if (sortOrderView.getText().equals("回复时间排序")) {
                reverseOrderView.setText("回复时间排序");
                sortType = "";
                onSortChanged("1", sortValue, "回复时间排序");
            } else if (sortOrderView.getText().equals("发帖时间排序")) {
                reverseOrderView.setText("发帖时间排序");
                sortType = "";
                onSortChanged("0", sortValue, "发帖时间排序");
            }
        });
        // A background drawable is set so that touches outside the popup can dismiss it together
        // with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 点击外部关闭。
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // The popup is anchored directly below the passed view with no offset. The view is
        // returned to the caller.
        popupWindow.showAsDropDown(parent, 0, 0);
        return popupWindow;
    }

    public void setPresenter(ForumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSortChanged(String sortType, String sortValue, String tag) {
        this.sortType = sortType;
        this.sortValue = sortValue;
        this.page = 1;
        loadTopics((page - 1) * AppConfig.pageSize);
    }

    /**
     * Only works once initView has created the adapter. Before that, the call does nothing.
     */
    public void refresh() {
        if (adapter != null) {
            if (adapter.getDataList() != null) {
                adapter.getDataList().clear();
                page = 1;
                loadTopics(0);
            }
        }
    }

    /**
     * Requests one page starting at offset. gameForumId is "1" only for game forums. The version
     * name is sent without dots, so "2.3.1" becomes "231". The callback hides the host's loading
     * view when the host is a BoradDetailActivity.
     */
    public void loadTopics(int offset) {
        String gameForumId = "";
        if (gameForum) {
            gameForumId = "1";
        }
        String versionName = AppInfo2.getVersionName(getContext());
        versionName = versionName.replace(".", "");

        ForumApi.getTopicList(sortType, sortValue, forumId, gameForumId, offset, AppConfig.pageSize, classId, versionName, getContext(), new RequestCallback<TopicListInfo>() {
            @Override
            public void onSuccess(TopicListInfo info) {
                if (getActivity() != null && getActivity() instanceof BoradDetailActivity) {
                    ((BoradDetailActivity) getActivity()).hideLoading();
                }
                if (info != null) {
                    // Only state "1" with data counts as a result. Otherwise a failure on page 1
                    // shows the failed state, and on later pages it is treated as the end of the
                    // list.
                    if (info.state.equals("1") && info.data != null) {
                        List<ForumTempsInfo> list = new ArrayList<>();
                        // info.size is used as the number of entries to read from info.data. Each
                        // entry is wrapped with the model title "listitem" for the adapter.
                        for (int i = 0; i < info.size; i++) {
                            ForumTempsInfo mForumTempsInfo = new ForumTempsInfo();
                            mForumTempsInfo.setModelTitle("listitem");
                            mForumTempsInfo.setModelData(info.data.get(i));
                            list.add(mForumTempsInfo);
                        }
                        pager.onLoadSuccess(page, list);
                    } else {
                        if (page == 1) {
                            pager.onLoadFailed(page);
                        } else {
                            pager.onNoMoreData(page, "", "我也是有底线的");
                        }
                        //TODO 没有数据
                    }
                } else {
                    if (page == 1) {
                        pager.onLoadFailed(page);
                    } else {
                        pager.onNoMoreData(page, "", "我也是有底线的");
                    }
                    //TODO 没有数据
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getActivity() != null && getActivity() instanceof BoradDetailActivity) {
                    ((BoradDetailActivity) getActivity()).hideLoading();
                }
                // A network failure marks the current page as failed, whatever page it is.
                pager.onLoadFailed(page);
            }
        });
    }

    /**
     * Reports and clears the playing topic, then releases every player registered under the
     * "forum" tag. The display mode is saved only if the user changed it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.currentTopic != null) {
            saveTopicProgress(this.currentTopic);
        }
        this.currentTopic = null;
        VideoViewManager.instance().releaseByTag("forum");

        if (BoradDetailAdapter.displayTypeChanged) {
            PreferenceUtils.Companion.putInt("BoardDisplayType", BoradDetailAdapter.displayType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs when the fragment is shown and when it is hidden, so playback never carries over a
     * visibility change.
     */
    @Override
    public void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        if (this.currentTopic != null) {
            saveTopicProgress(this.currentTopic);
        }
        this.currentTopic = null;
        VideoViewManager.instance().releaseByTag("forum");
    }

    @Override
    public void onVideoPlay(TopicInfo topicInfo) {
        this.currentTopic = topicInfo;
    }


    /**
     * The watched time is the current epoch seconds minus videoStartTime. A start of 1000 and a
     * current time of 1090 report 90 seconds. Zero or negative values are not sent. The presenter
     * must be set, because the report goes through it.
     */
    private void saveTopicProgress(TopicInfo topicInfo) {
        if (topicInfo == null) {
            return ;
        }
        long value = System.currentTimeMillis() / 1000 - topicInfo.videoStartTime;
        if (value > 0) {
            Map<String, String> params = PublicParamsUtils.Companion.getPublicParams(getContext());
            params.put("relationId", String.valueOf(topicInfo.id));
            params.put("relationType", "2");
            params.put("playPositionType", "0");
            params.put("videoSecondWatched", String.valueOf(value));
            presenter.reportVideoWatched(params);
        }
    }

    public BoradDetailAdapter getAdapter() {
        return adapter;
    }

    public PageLoadHelper<ForumTempsInfo, PageViewHolder> getPager() {
        return pager;
    }

    public int getPage() {
        return page;
    }

    /**
     * Stops any fling first, so the visible-position queries see a settled list. The target is
     * stored for a possible second alignment pass.
     */
    public void scrollToPosition(int position) {
        scrollTarget = position;
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        scrollToVisibleItem(position);
    }

}
