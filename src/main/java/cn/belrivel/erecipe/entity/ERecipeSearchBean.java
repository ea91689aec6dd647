/*
 * Maps one page of recipe search results. Each ContentListBean carries a recipe's id, name and
 * image id, its author's nickname, and an InfosBean with like and collect counts and a video flag.
 */
package cn.belrivel.erecipe.entity;

import java.util.List;

/**
 * One page of searchRecipe.shtml. A null or empty contentList means there is no more data.
 */
public class ERecipeSearchBean {

    private List<ContentListBean> contentList;

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public static class ContentListBean {
        private String id;
        private String name;
        private String imageid;
        private UserBean user;
        private InfosBean infos;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageid() {
            return imageid;
        }

        /**
         * Null until parsing fills it, so check it before reading the nickname.
         */
        public UserBean getUser() {
            return user;
        }

        public InfosBean getInfos() {
            return infos;
        }

        public static class UserBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }

        public static class InfosBean {
            /**
             * Both counts are strings; parse them before comparing or adding.
             */
            private String likeCount;
            private String collectionCount;
            /**
             * Defaults to false until parsing sets it.
             */
            private boolean hasVideo;

            public String getLikeCount() {
                return likeCount;
            }

            public String getCollectionCount() {
                return collectionCount;
            }

            public boolean isHasVideo() {
                return hasVideo;
            }
        }
    }
}
