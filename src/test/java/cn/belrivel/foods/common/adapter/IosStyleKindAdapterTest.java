package cn.belrivel.foods.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.belrivel.foods.R;
import cn.belrivel.foods.common.entity.KindItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IosStyleKindAdapterTest {

    @Test
    public void eachItemTypeGetsItsOwnRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KindItem tags = new KindItem(1, "Fruit");
        tags.setTags(Arrays.asList("Apple", "Pear", "Plum", "Fig"));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new IosStyleKindAdapter(activity, Arrays.asList(new KindItem(0, "Fruit"), tags)));
        activity.setContentView(recyclerView);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);

        View titleRow = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fruit", ((TextView) titleRow.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView grid = recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tagsRecyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        View lastTag = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Fig", ((TextView) lastTag.findViewById(R.id.tvTag)).getText().toString());
    }
}
