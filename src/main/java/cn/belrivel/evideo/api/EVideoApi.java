/*
 * Requests the video show list for an id: it builds the shared base request parameters, adds the
 * id, and sends a GET whose EVideoList result goes to the callback.
 */
package cn.belrivel.evideo.api;

import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.evideo.entity.EVideoList;
import cn.belrivel.http.HttpCallBack;
import cn.belrivel.http.HttpUtil;

import java.util.Map;

public class EVideoApi {

    public static final String VIDEO_LIST_URL = "https://api.recipes.example/public/getVideoShowList.shtml";

    public static void getVideoList(String id, HttpCallBack<EVideoList> callBack) {
        Map<String, String> params = RequestUtil.createParams();
        params.put("id", id);
        HttpUtil.obGet(VIDEO_LIST_URL, params, callBack);
    }

}
