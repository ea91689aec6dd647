// Stand-in for BRVAH 2.x (BaseRecyclerViewAdapterHelper, not served): an item of a multi-layout adapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
