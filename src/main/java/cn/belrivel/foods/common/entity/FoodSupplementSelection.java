/*
 * Describes one page of recipe rows and the fields of each row. ListBean implements
 * MultiItemEntity, so a multi-type adapter picks each row's layout from getItemType. Only the name
 * and itemType have setters. A row that never has itemType set reports 0. User and count data sit
 * in nested beans that have getters only.
 */
package cn.belrivel.foods.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of getRecomendRecipeListByClassId.shtml. The parsed list is an ArrayList, so a title
 * row can be inserted into it.
 */
public class FoodSupplementSelection {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity {
        private String id;
        private String name;
        private String imageid;
        private String tag;
        private UserBean user;
        private InfosBean infos;
        /**
         * 0 card, 1 section title (set on the client), 2 ad.
         */
        private int itemType;

        /**
         * A row built here has every field null and itemType 0. setName and setItemType are all
         * that can then be filled in, which is enough for a title row.
         */
        public ListBean() {
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageid() {
            return imageid;
        }

        public String getTag() {
            return tag;
        }

        public UserBean getUser() {
            return user;
        }

        public InfosBean getInfos() {
            return infos;
        }

        public static class UserBean {
            private String imageid;
            private String nickname;

            public String getImageid() {
                return imageid;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class InfosBean {
            /**
             * Counts are text: they go straight to TextView.setText.
             */
            private String likeCount;
            /**
             * Like likeCount, this is kept as text and never parsed as a number.
             */
            private String collectionCount;

            public String getLikeCount() {
                return likeCount;
            }

            public String getCollectionCount() {
                return collectionCount;
            }
        }
    }
}
