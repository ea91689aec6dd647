package cn.belrivel.erecipe.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.erecipe.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ERecipeDetailFunctionAdapterTest {

    @Test
    public void theCollectRowShowsItsWordAndSwapsToTheSelectedIconInGold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Hawk.init(activity).build();
        // Without the user module the function bar holds the collect entry alone.
        CustomConfig.instance().setConfigInfo(activity, new ConfigInfo(0, "", false, false, false));
        ERecipeDetailFunctionAdapter adapter = new ERecipeDetailFunctionAdapter(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        ERecipeDetailFunctionAdapter.FunctionHolder holder = layoutAndGetFirst(recyclerView);
        assertEquals("收藏", holder.<TextView>getView(R.id.tvTitle).getText().toString());
        assertEquals(R.drawable.icon_collect_normal, iconOf(holder));

        adapter.notifyCollectChanged(true);
        holder = layoutAndGetFirst(recyclerView);
        assertEquals(R.drawable.icon_collect_sel, iconOf(holder));
        assertEquals(0xFFFFC000, holder.<TextView>getView(R.id.tvTitle).getCurrentTextColor());
    }

    private static ERecipeDetailFunctionAdapter.FunctionHolder layoutAndGetFirst(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return (ERecipeDetailFunctionAdapter.FunctionHolder) recyclerView.findViewHolderForAdapterPosition(0);
    }

    private static int iconOf(ERecipeDetailFunctionAdapter.FunctionHolder holder) {
        ImageView icon = holder.getView(R.id.ivIcon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
