package cn.belrivel.ecooklocalbase.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belrivel.ecooklocalbase.R;
import cn.belrivel.ecooklocalbase.widget.tag.TagFlowLayout;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryClearViewTest {

    @Test
    public void theHistoryHeaderRowsTakeTheirTitleAndIconFromTheLayoutAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As SearchHistoryView inflates its list header.
        View header = LayoutInflater.from(activity).inflate(R.layout.layout_search_history_header, null, false);
        SearchHistoryClearView historySearch = header.findViewById(R.id.historySearch);
        SearchHistoryClearView historyScan = header.findViewById(R.id.historyScan);
        assertTrue(header.findViewById(R.id.tagFlowLayout) instanceof TagFlowLayout);

        // Children: icon, title, spacer, delete icon, "clear".
        assertEquals("搜索历史", ((TextView) historySearch.getChildAt(1)).getText().toString());
        assertEquals("浏览记录", ((TextView) historyScan.getChildAt(1)).getText().toString());
        assertEquals("清空", ((TextView) historyScan.getChildAt(4)).getText().toString());
        // The scan row sets no icon and falls back to icon_search_time.
        assertEquals(R.drawable.icon_search_time,
                shadowOf(((ImageView) historyScan.getChildAt(0)).getDrawable()).getCreatedFromResId());

        final boolean[] cleared = {false};
        historySearch.setClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleared[0] = true;
            }
        });
        historySearch.getChildAt(4).performClick();
        assertTrue(cleared[0]);
    }
}
