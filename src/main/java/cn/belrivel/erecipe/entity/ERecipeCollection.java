/*
 * Holds one collected recipe: its id, cover image id, author id, name and image id, title, a video
 * flag, an exclusive value, and the time in milliseconds when the instance was built. Instances
 * are built directly or from a fetched recipe detail through copy. Equality rests on the id alone,
 * so list operations such as remove and indexOf match entries by id even when the other fields
 * differ.
 */
package cn.belrivel.erecipe.entity;

import android.text.TextUtils;

public class ERecipeCollection {

    private String id;

    private boolean hasVideo;
    private String imageid;

    private String authorid;
    private String authorname;
    private String authorimageid;
    private String name;
    private int exclusive;

    /**
     * Set from the clock in the constructors and never changed, since there is no setter; it
     * records when this object was made, not when the recipe was published.
     */
    private long time;

    /**
     * Builds a key-only instance that is enough for id-based equality, for example to remove an
     * entry from a list. Every other field keeps its default: null, false or 0.
     */
    public ERecipeCollection(String id) {
        this.time = System.currentTimeMillis();
        this.id = id;
    }

    public ERecipeCollection(String id, String imageid, String authorid, String authorname, String name,String authorimageid) {
        this(id, false, imageid, authorid, authorname, name, 0, authorimageid);
    }

    public ERecipeCollection(String id, boolean hasVideo, String imageid, String authorid, String authorname, String name, int exclusive, String authorimageid) {
        this.time = System.currentTimeMillis();
        this.id = id;
        this.hasVideo = hasVideo;
        this.imageid = imageid;
        this.authorid = authorid;
        this.authorname = authorname;
        this.name = name;
        this.exclusive = exclusive;
        this.authorimageid = authorimageid;
    }

    /**
     * Returns null for a null bean. hasVideo is true only when the video url is non-empty. The
     * author fields stay null when the bean has no user, and exclusive is always 0.
     */
    public static ERecipeCollection copy(ERecipeDetail.DataBean bean){
        if(bean == null){
            return null;
        }
        ERecipeDetail.DataBean.UserBean user = bean.getUser();
        ERecipeCollection collection = new ERecipeCollection(bean.getId(),
                !TextUtils.isEmpty(bean.getVideourl()),
                bean.getImageid(),
                user != null ? user.getId() : null,
                user != null ? user.getNickname() : null,
                bean.getTitle(), 0,
                user != null ? user.getImageid() : null);
        return collection;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExclusive() {
        return exclusive;
    }

    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorimageid() {
        return authorimageid;
    }

    public void setAuthorimageid(String authorimageid) {
        this.authorimageid = authorimageid;
    }

    public long getTime() {
        return time;
    }

    /**
     * Compares ids with TextUtils.equals, so "42" matches any other entry with id "42" whatever
     * its title, and two entries with null ids also count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(!(obj instanceof ERecipeCollection)){
            return false;
        }
        return TextUtils.equals(this.id, ((ERecipeCollection) obj).getId());
    }
}
