package cn.belrivel.ecooklocalbase.entity;

/**
 * One browse-history record, kept as JSON by SearchHistoryUtil. type: 0 course, 1 recipe; a
 * course with status 0 has expired.
 */
public class SearchScan {

    private String id;
    private String image;
    private boolean hasVideo;
    private String title;
    private int type;
    /**
     * Only meaningful for a course; a course with 0 has expired.
     */
    private int status;

    /**
     * Arguments follow the field order. type and status take the codes listed on the class.
     */
    public SearchScan(String id, String image, boolean hasVideo, String title, int type, int status) {
        this.id = id;
        this.image = image;
        this.hasVideo = hasVideo;
        this.title = title;
        this.type = type;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
