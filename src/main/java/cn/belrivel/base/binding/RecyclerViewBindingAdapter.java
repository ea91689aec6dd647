package cn.belrivel.base.binding;

import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewBindingAdapter {

    /**
     * Gives the list the layout manager and the adapter of its view model, each once it is set.
     */
    @BindingAdapter(value = {"layoutManager", "adapter"}, requireAll = false)
    public static void adapterCommand(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        // Null means the attribute is unset or not ready yet. Setting the same adapter or manager
        // again would make the list reset, so it is skipped.
        if (layoutManager != null && recyclerView.getLayoutManager() != layoutManager) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (adapter != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
