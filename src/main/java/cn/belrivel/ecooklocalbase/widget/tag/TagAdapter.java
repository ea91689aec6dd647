package cn.belrivel.ecooklocalbase.widget.tag;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one for each item of its list.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    /**
     * The list is held as given, not copied. Changes to it show only after the next setAdapter.
     */
    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    int getCount() {
        // A null list counts as no tags.
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
