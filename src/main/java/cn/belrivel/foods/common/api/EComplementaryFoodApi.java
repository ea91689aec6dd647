/*
 * Wraps three GET requests for the complementary-food endpoints. Each static method starts from
 * the parameter map that RequestUtil.createParams returns and adds its own query values. It then
 * passes the endpoint, the map and the caller's typed callback to HttpUtil.obGet, so results come
 * back through the callback rather than as return values. No state is kept between calls, and only
 * the tag-list request rewrites its input, converting each tag through LanguageManager first.
 */
package cn.belrivel.foods.common.api;

import android.text.TextUtils;

import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.foods.common.entity.EComplementaryFoodTag;
import cn.belrivel.foods.common.entity.EComplementaryFoodTagContent;
import cn.belrivel.foods.common.entity.FoodSupplementSelection;
import cn.belrivel.http.HttpCallBack;
import cn.belrivel.http.HttpUtil;

import com.dalletia.language.LanguageManager;

import java.util.List;
import java.util.Map;

public class EComplementaryFoodApi {
    /**
     * Default class id that callers such as IosStyleHomeFragment pass as classId.
     */
    public static final String CLASS_ID = "260756202";
    public static final String FOOD_SUPPLEMENT_SELECTION_URL = "https://api.belrivel.cn/public/getRecomendRecipeListByClassId.shtml";
    public static final String HOME_TAGS_URL = "https://api.belrivel.cn/public/getSubClassListByClassId.shtml";
    public static final String HOME_TAGS_CONTENT_LIST_URL = "https://api.belrivel.cn/public/getContentsByTag.shtml";

    /**
     * 宝宝辅食精选食谱
     */
    public static void getFoodSupplementSelection(String classId, int page, HttpCallBack<FoodSupplementSelection> callBack) {
        Map<String, String> params = RequestUtil.createParams();
        params.put("classid", classId);
        // The page number is sent as its decimal text, so page 2 becomes "2". The type value is
        // fixed for every call.
        params.put("page", page + "");
        params.put("type", "random");
        HttpUtil.obGet(FOOD_SUPPLEMENT_SELECTION_URL, params, callBack);
    }

    /**
     * 宝宝辅食标签
     */
    public static void getHomeTags(String classId, HttpCallBack<EComplementaryFoodTag> callBack) {
        Map<String, String> params = RequestUtil.createParams();
        params.put("classid", classId);
        HttpUtil.obGet(HOME_TAGS_URL, params, callBack);
    }

    /**
     * 根据标签获取辅食列表，标签先转为简体中文再以逗号拼接
     */
    public static void getHomeTagsContentList(List<String> tags, int page, HttpCallBack<EComplementaryFoodTagContent> callBack) {
        Map<String, String> params = RequestUtil.createParams();
        // Starts empty, so a null tag list still sends a tags parameter, with empty text.
        String tagStr = "";
        if (tags != null) {
            LanguageManager manager = LanguageManager.getInstance();
            for (String item: tags) {
                String cnTag = manager.currLanguageChangeToSimplifiedChinese(item);
                // The emptiness check is on the joined text, not on the index. Tags ["a","b"] that
                // convert to "x" and "y" give "x,y". A leading tag that converts to empty text
                // leaves no trace, but a later one leaves an empty slot, as in "x,,y".
                if (TextUtils.isEmpty(tagStr)) {
                    tagStr = cnTag;
                } else {
                    tagStr += ","+cnTag;
                }
            }
        }
        params.put("tags", tagStr);
        params.put("page", page + "");
        HttpUtil.obGet(HOME_TAGS_CONTENT_LIST_URL, params, callBack);
    }
}
