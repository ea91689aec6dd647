/*
 * Maps one page of tag contents: a list of ListBean rows, each with a recipe's id, name and image
 * id, its author's name and image id, comment and collect counts, and a row type.
 */
package cn.belrivel.foods.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of getContentsByTag.shtml.
 */
public class EComplementaryFoodTagContent {

    /**
     * Null until parsing fills it, so callers check it before use.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * As a MultiItemEntity, each row's itemType tells a multi-type list adapter which layout to
     * use.
     */
    public static class ListBean implements MultiItemEntity {
        private String id;
        private String name;
        private String imageid;
        private String authorname;
        private String authorimageid;
        /**
         * Counts are text: they go straight to TextView.setText.
         */
        private String commentCount;
        private String collectCount;
        /**
         * 0 card, 1 title, 2 ad.
         */
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageid() {
            return imageid;
        }

        public String getAuthorname() {
            return authorname;
        }

        public String getAuthorimageid() {
            return authorimageid;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getCollectCount() {
            return collectCount;
        }
    }
}
