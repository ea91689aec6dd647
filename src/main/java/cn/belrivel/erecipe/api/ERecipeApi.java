/*
 * Wraps three recipe endpoints as static calls: each builds a parameter map with
 * RequestUtil.createParams, adds its own query fields and passes the map, URL and typed callback
 * to HttpUtil.obGet. Results come back only through the callback, never as return values.
 */
package cn.belrivel.erecipe.api;

import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.erecipe.entity.ERecipeDetail;
import cn.belrivel.erecipe.entity.ERecipeSearchBean;
import cn.belrivel.erecipe.entity.OtherAboutRecipe;
import cn.belrivel.http.HttpCallBack;
import cn.belrivel.http.HttpUtil;

import java.util.Map;

public class ERecipeApi {
    public static final String RECIPE_DETAIL_URL ="https://api.kitchen.example/public/getRecipeDetails.shtml";
    public static final String RECIPE_DETAIL_ABOUT_RECIPE_URL ="https://api.kitchen.example/public/getAuthorRecipeListById.shtml";
    public static final String RECIPE_SEARCH_BY_KEY_WORD ="https://api.kitchen.example/public/searchRecipe.shtml";

    /**
     * 根据菜谱id获取菜谱详细信息
     * */
    public static void getRecipeDetailById(String id, HttpCallBack<ERecipeDetail> callBack){
        // The recipe id goes under the key id, the same key the author lookup below uses.
        Map<String,String> params= RequestUtil.createParams();
        params.put("id",id);
        HttpUtil.obGet(RECIPE_DETAIL_URL,params,callBack);
    }

    /**
     * 根据菜谱id获取作者其它相关线上菜谱
     * */
    public static void getOtherAboutRecipesById(String id, HttpCallBack<OtherAboutRecipe> callBack){
        Map<String,String> params=RequestUtil.createParams();
        params.put("id",id);
        HttpUtil.obGet(RECIPE_DETAIL_ABOUT_RECIPE_URL,params,callBack);
    }

    /**
     * 根据关键字搜索菜谱
     * @param queryString 搜索关键字
     * @param begin 从第begin项开始返回数据
     * */
    public static void getRecipesByKeyWord(String queryString,int begin,HttpCallBack<ERecipeSearchBean> callBack){
        // Besides the keyword, the search always sends v as "1" and sends begin as a decimal
        // string, so begin 20 goes out as "20".
        Map params=RequestUtil.createParams();
        params.put("queryString",queryString);
        params.put("v","1");
        params.put("begin",begin+"");
        HttpUtil.obGet(RECIPE_SEARCH_BY_KEY_WORD,params,callBack);
    }
}
