/*
 * Shows the user's text-search history as tags and scan history as rows inside one RecyclerView.
 * The tag section and both clear rows sit in the adapter's header, and the "more" row and an ad
 * slot sit in its footer, so everything scrolls as one list. showHistory loads both histories from
 * SearchHistoryUtil. Scan history is capped at five rows until the more row is tapped. Each clear
 * button wipes the stored history and redraws its section empty. onResume reloads only when the
 * adapter reports a fresh scan, and tag taps go to the listener set with
 * setSearchHistoryTagClickListener.
 */
package cn.belrivel.ecooklocalbase.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.ecooklocalbase.R;
import cn.belrivel.ecooklocalbase.adapter.NewScanSearchHistoryAdapter;
import cn.belrivel.ecooklocalbase.entity.SearchScan;
import cn.belrivel.ecooklocalbase.util.SearchHistoryUtil;
import cn.belrivel.ecooklocalbase.widget.tag.FlowLayout;
import cn.belrivel.ecooklocalbase.widget.tag.TagAdapter;
import cn.belrivel.ecooklocalbase.widget.tag.TagFlowLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示搜索与扫描记录
 */

public class SearchHistoryView extends LinearLayout {

    private SearchHistoryClearView historySearch;
    private TagFlowLayout tagFlowLayout;
    private SearchHistoryClearView historyScan;
    private RecyclerView recyclerScan;
    private NewScanSearchHistoryAdapter scanSearchHistoryAdapter;
    private View llMore;
    private FrameLayout flAdContent;
    /**
     * The full loaded scan list; the adapter may be given a view of only its first five items.
     */
    private List<SearchScan> mScanHistories = new ArrayList<>();
    private TagClickListener tagClickListener;
    private FrameLayout adContainer;

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Inflated with no parent because these views become the adapter's header and footer, not
        // children of this layout.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_history_header, null, false);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_history_footer, null, false);
        historySearch = header.findViewById(R.id.historySearch);
        tagFlowLayout = header.findViewById(R.id.tagFlowLayout);
        historyScan = header.findViewById(R.id.historyScan);
        llMore = footer.findViewById(R.id.llMore);
        flAdContent = footer.findViewById(R.id.flAdContent);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_history, null);
        LinearLayoutCompat.LayoutParams lpView = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        addView(view, lpView);
        adContainer = (FrameLayout) view.findViewById(R.id.flAdContainer);
        recyclerScan = view.findViewById(R.id.mRv);
        // A vertical LinearLayoutManager stacks the header, the scan rows and the footer.
        recyclerScan.setLayoutManager(new LinearLayoutManager(getContext()));
        scanSearchHistoryAdapter = new NewScanSearchHistoryAdapter(getContext());
        scanSearchHistoryAdapter.addHeaderView(header);
        scanSearchHistoryAdapter.addFooterView(footer);
        recyclerScan.setAdapter(scanSearchHistoryAdapter);

        historySearch.setClearClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the Sensors Analytics SDK before handling it.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                SearchHistoryUtil.clearSearchHistories(getContext());
                // Passing false rebuilds the tag adapter from an empty list without reading
                // storage again.
                showSearchHistory(false);
            }
        });

        historyScan.setClearClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                SearchHistoryUtil.clearScanhHistories(getContext());
                // A null activity is fine because showSearchScanHistory does not use that
                // parameter.
                showSearchScanHistory(null, false);
            }
        });
        llMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                llMore.setVisibility(View.GONE);
                // The more row is hidden and the adapter gets the whole list; with 8 stored scans,
                // the list grows from 5 rows to 8.
                scanSearchHistoryAdapter.setNewData(mScanHistories);
            }
        });
    }

    public void showHistory(Activity activity) {
        showSearchHistory(true);
        showSearchScanHistory(activity, true);
    }

    private void showSearchScanHistory(Activity activity, boolean reload) {
        // The list is cleared first, so reload false leaves it empty and hides the more row. With
        // reload true, 3 stored scans show all 3 with more hidden, and 7 show the first 5 with
        // more visible.
        mScanHistories.clear();
        if (reload) {
            mScanHistories.addAll(SearchHistoryUtil.getScanHistories(getContext()));
            scanSearchHistoryAdapter.setNewData(mScanHistories.size() > 5 ? mScanHistories.subList(0, 5) : mScanHistories);
        } else {
            scanSearchHistoryAdapter.setNewData(mScanHistories);
        }
        llMore.setVisibility(mScanHistories.size() > 5 ? View.VISIBLE : View.GONE);

    }

    private void showSearchHistory(boolean reload) {
        List<String> tags = new ArrayList<>();
        if (reload) {
            tags.addAll(SearchHistoryUtil.getSearchHistories(getContext()));
        }
        // A new adapter is made on each call, so the old tags are replaced entirely.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, final int position, final String tag) {
                TextView inflate = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_search_history, parent, false);
                inflate.setText(tag);
                inflate.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if (tagClickListener != null) {
                            // position is the tag's index in the list loaded from
                            // SearchHistoryUtil.
                            tagClickListener.onTagClick(position, tag);
                        }
                    }
                });
                return inflate;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    public void setSearchHistoryTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface TagClickListener {

        void onTagClick(int position, String tag);
    }

    public void onResume(Activity activity) {
        //扫描记录需要刷新时重新显示
        if (scanSearchHistoryAdapter != null && scanSearchHistoryAdapter.isFreshScan()) {
            scanSearchHistoryAdapter.setFreshScan(false);
            showHistory(activity);
        }
    }

    public void onDestroy() {
    }
}
