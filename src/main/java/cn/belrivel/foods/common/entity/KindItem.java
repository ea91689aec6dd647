package cn.belrivel.foods.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the category tab, built locally: type 0 a group title, type 1 the group's tags.
 */
public class KindItem implements MultiItemEntity {

    private final int itemType;
    private final String name;
    /**
     * The constructor takes no tags, so this is null until setTags is called.
     */
    private List<String> tags;

    /**
     * itemType 0 is a group title and 1 the row of the group's tags. Both values are fixed once
     * built.
     */
    public KindItem(int itemType, String name) {
        this.itemType = itemType;
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
