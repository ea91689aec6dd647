/*
 * Maps a list of an author's other recipes; each ListBean carries the recipe id, name and image
 * id, and a UserBean with the author's image id and nickname.
 */
package cn.belrivel.erecipe.entity;

import java.util.List;

/**
 * The author's other recipes, from getAuthorRecipeListById.shtml.
 */
public class OtherAboutRecipe {

    /**
     * Null until parsing fills it, so callers check it before looping.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String imageid;
        private UserBean user;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageid() {
            return imageid;
        }

        public UserBean getUser() {
            return user;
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
    }
}
