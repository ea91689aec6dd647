/*
 * Requests one page of the news list. It starts from RequestUtil's common parameters, adds the
 * last item id as "id", and issues a GET through HttpUtil.obGet, which delivers a NewList to the
 * callback.
 */
package cn.belrivel.enews.api;

import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.enews.entity.NewList;
import cn.belrivel.http.HttpCallBack;
import cn.belrivel.http.HttpUtil;

import java.util.Map;

public class ENewsApi {
    public static final String NEWS_LIST_BY_LAST_ID = "https://api.newsapp.example/public/getNewsListByLastId.shtml";
    //小报列表获取
    public static void getNewsListByLastId(String lastId, HttpCallBack<NewList> back) {
        Map<String, String> params = RequestUtil.createParams();
        params.put("id", lastId);
        HttpUtil.obGet(NEWS_LIST_BY_LAST_ID, params, back);
    }
}
