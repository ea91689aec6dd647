/*
 * Maps the recipe detail answer: a state and message around one DataBean. That bean holds the
 * recipe text, its image and video fields, its author (UserBean), its like and collect counts
 * (InfoBean) and its ingredient and step lists. The classes expose getters only, so their values
 * come from parsing.
 */
package cn.belrivel.erecipe.entity;

import java.util.List;

/**
 * Answer of getRecipeDetails.shtml. Only state "200" with a data object counts as a recipe.
 */
public class ERecipeDetail {

    private String state;
    private String message;
    /**
     * Null until parsing fills it, so callers check it along with state.
     */
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String description;
        private String imageid;
        private String videourl;
        private UserBean user;
        private InfoBean info;
        /**
         * The getters return these lists themselves, so a caller that edits one changes it for
         * every other reader of this object.
         */
        private List<ERecipeFoods> materialList;
        private List<ERecipeSteps> stepList;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageid() {
            return imageid;
        }

        public String getVideourl() {
            return videourl;
        }

        public UserBean getUser() {
            return user;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<ERecipeFoods> getMaterialList() {
            return materialList;
        }

        public List<ERecipeSteps> getStepList() {
            return stepList;
        }

        public static class UserBean {
            private String id;
            private String nickname;
            private String imageid;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImageid() {
                return imageid;
            }
        }

        public static class InfoBean {
            /**
             * Both counts are kept as text; parse them before any arithmetic.
             */
            private String likenum;
            private String collectnum;

            public String getLikenum() {
                return likenum;
            }

            public String getCollectnum() {
                return collectnum;
            }
        }
    }
}
