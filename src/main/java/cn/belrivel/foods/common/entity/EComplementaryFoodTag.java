package cn.belrivel.foods.common.entity;

import java.util.List;

/**
 * Tag groups from getSubClassListByClassId.shtml.
 */
public class EComplementaryFoodTag {

    /**
     * One entry per tag group, each with its own tag names.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String imageid;
        /**
         * Parsed as an ArrayList, so it can travel as a Serializable extra.
         */
        private List<String> tags;

        public String getName() {
            return name;
        }

        public String getImageid() {
            return imageid;
        }

        /**
         * Returns the parsed list itself, the one that is passed on as a Serializable extra.
         */
        public List<String> getTags() {
            return tags;
        }
    }
}
