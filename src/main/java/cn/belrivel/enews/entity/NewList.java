package cn.belrivel.enews.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of getNewsListByLastId.shtml.
 */
public class NewList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * MultiItemEntity lets the list adapter pick each row's layout from itemType.
     */
    public static class ListBean implements MultiItemEntity {
        private String id;
        private String title;
        private String description;
        private String url;
        /**
         * Comma-separated image ids.
         */
        private String imageids;
        /**
         * -1 pinned, 1 one image, 2 several images, 3 ad. An ad's 3 comes with the data; the
         * adapter sets the others through setTypeSetting.
         */
        private int itemType;
        /**
         * Split from imageids on the client, never sent.
         */
        private transient List<String> imageList;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getImageids() {
            return imageids;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * This overwrites any itemType that came with the data.
         */
        public void setTypeSetting(int typeSetting) {
            this.itemType = typeSetting;
        }

        /**
         * Null until the client fills it from imageids.
         */
        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }
    }
}
