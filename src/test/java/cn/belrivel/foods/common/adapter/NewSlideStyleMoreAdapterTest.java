package cn.belrivel.foods.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.belrivel.foods.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewSlideStyleMoreAdapterTest {

    @Test
    public void bindsTheMenuRowsBetweenHeaderAndFooterAndReportsClicksByItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        NewSlideStyleMoreAdapter adapter = new NewSlideStyleMoreAdapter(activity);
        // As NewSlideStyleMoreFragment does: a header above the menu and a footer below it.
        adapter.addHeaderView(new View(activity));
        adapter.addFooterView(new View(activity));
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked.add(position);
            }
        });
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);

        assertEquals(7, adapter.getItemCount());
        assertEquals(activity.getString(R.string.collect), titleAt(recyclerView, 1));
        assertEquals(activity.getString(R.string.swtich_language), titleAt(recyclerView, 5));
        assertTrue(recyclerView.findViewHolderForAdapterPosition(1) instanceof NewSlideStyleMoreAdapter.MoreHolder);

        recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(2, (int) clicked.get(0));
    }

    private static CharSequence titleAt(RecyclerView recyclerView, int position) {
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }
}
