/*
 * Keeps the current UserInfo in memory and mirrors it in the Hawk store under the key NAME.
 * getUserInfo loads it lazily from the store on first use, so isLogin and isMember always read a
 * non-null object.
 */
package cn.belrivel.ecooklocalbase.manager;

import android.text.TextUtils;

import cn.belrivel.ecooklocalbase.entity.UserInfo;

/**
 * 用户信息管理类
 */

public class UserManager {


    private static UserManager userManager;
    public static final String NAME = "UserInfo";
    private UserInfo userInfo;

    public static synchronized UserManager instance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    /**
     * A null argument changes neither memory nor the store.
     */
    public boolean setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        // Memory is updated before saving, so it holds the new user even when the save returns
        // false.
        this.userInfo = userInfo;
        return HawkManager.instance().saveOrUpdate(NAME, userInfo);
    }

    /**
     * 清理内存和缓存里的user
     */
    public boolean deleteUserInfo() {
        userInfo = null;
        return HawkManager.instance()
                .delete(NAME);
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            // When nothing is stored, an empty UserInfo is cached, and its id decides isLogin.
            userInfo = HawkManager.instance().find(NAME, new UserInfo());
        }
        return userInfo;
    }

    /**
     * 是否登录
     * @return true 已经登录
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserInfo().getId());
    }

    /**
     * 是否会员
     * @return true 已经是会员
     */
    public boolean isMember() {
        // The member flag counts only when the user's id is non-empty.
        return isLogin() && getUserInfo().isMember();
    }
}
