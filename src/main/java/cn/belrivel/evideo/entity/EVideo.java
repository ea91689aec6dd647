/*
 * Maps one row of the video list: id, title, image id, URL and author (AuthorBean), plus the row
 * type.
 */
package cn.belrivel.evideo.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the video list. itemType: 0 video (the default when the data has none), 1 ad,
 * 2 a "refresh" row.
 */
public class EVideo implements MultiItemEntity {

    private String id;
    private String title;
    private String imageid;
    private String url;
    private AuthorBean author;
    /**
     * Has no setter, so only parsed data sets it.
     */
    private int itemType;

    /**
     * Implementing MultiItemEntity lets a multi-type adapter of the BaseRecyclerViewAdapterHelper
     * library pick the row layout from this value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageid() {
        return imageid;
    }

    public String getUrl() {
        return url;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public static class AuthorBean {
        private String nickname;
        private String imageid;

        public String getNickname() {
            return nickname;
        }

        public String getImageid() {
            return imageid;
        }
    }
}
