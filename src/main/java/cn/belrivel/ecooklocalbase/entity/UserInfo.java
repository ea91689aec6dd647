package cn.belrivel.ecooklocalbase.entity;

/**
 * The signed-in user, kept through Hawk by UserManager. An empty id means nobody is signed in.
 */
public class UserInfo {

    /**
     * Set only when the stored object is read back; the class has no setters.
     */
    private String id;
    private boolean member;

    public String getId() {
        return id;
    }

    public boolean isMember() {
        return member;
    }
}
