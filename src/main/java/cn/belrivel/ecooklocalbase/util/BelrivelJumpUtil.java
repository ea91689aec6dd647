/*
 * Turns push payloads into in-app navigation, and opens an external package or its store page.
 * Channel pushes arrive as a JSON "body" extra and UMessage pushes carry their string in custom.
 * Both end in schemeJump, which parses the string as a Uri and routes on its host, reading ids and
 * URLs from the query parameters. Targets are the recipe detail route, a web page, or this app's
 * own launcher screen. A missing string or an unknown host falls back to the launcher screen.
 */
package cn.belrivel.ecooklocalbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.ecooklocalbase.web.NormalWebActivity;

import com.google.gson.Gson;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:工具类、跳转到易厨
 */
public class BelrivelJumpUtil {
    /**
     * Package launched by jump2BelrivelApp and looked up in the store by jump2BelrivelShopDetail.
     */
    private static final String BELRIVEL_PACKAGE_NAME = "cn.belrivel";// 易厨包名

    private static final String TAG = "SchemeUtil";
    private static final String HOST_RECIPE = "recipe";// 菜谱详情
    private static final String HOST_ALBUM = "album";// 专辑
    private static final String HOST_CLASSIFY = "classify";// 分类
    private static final String HOST_WEB = "web";

    /**
     * Compared with Uri.getPath(), whose value includes the leading slash.
     */
    private static final String PATH_DETAIL = "/detail";// 详情界面
    private static final String PATH_LIST = "/list";// 列表界面

    /**
     * Gson model for the channel push "body" extra. Gson fills the private fields by reflection,
     * matching JSON keys such as after_open to field names. Only body.custom is used for
     * navigation.
     */
    public static class ChannelPushData {

        /**
         * body : {"after_open":"go_app","play_sound":"true","ticker":"我是推送视频展示的摘要（视频标题）","title":"我是推送视频展示的标题","text":"今日菜谱分享","custom":"{\"key\": \"{\\\"screenType\\\":\\\"showPage\\\",\\\"pageType\\\":\\\"openRecipeDetailPage\\\",\\\"recommend\\\":0,\\\"id\\\":561490,\\\"url\\\":\\\"\\\",\\\"bucketId\\\":\\\"\\\"}\"}"}
         */

        private Body body;

        public Body getBody() {
            return body;
        }

        public void setBody(Body body) {
            this.body = body;
        }

        /**
         * Inner payload. custom holds a JSON string whose "key" member is itself a JSON string, so
         * it has to be parsed twice.
         */
        public static class Body {
            /**
             * after_open : go_app
             * play_sound : true
             * ticker : 我是推送视频展示的摘要（视频标题）
             * title : 我是推送视频展示的标题
             * text : 今日菜谱分享
             * custom : {"key": "{\"screenType\":\"showPage\",\"pageType\":\"openRecipeDetailPage\",\"recommend\":0,\"id\":561490,\"url\":\"\",\"bucketId\":\"\"}"}
             */

            private String after_open;
            private String play_sound;
            private String ticker;
            private String title;
            private String text;
            private String custom;

            public String getAfter_open() {
                return after_open;
            }

            public void setAfter_open(String after_open) {
                this.after_open = after_open;
            }

            public String getTicker() {
                return ticker;
            }

            public void setTicker(String ticker) {
                this.ticker = ticker;
            }

            public String getCustom() {
                return custom;
            }

            public void setCustom(String custom) {
                this.custom = custom;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPlay_sound() {
                return play_sound;
            }

            public void setPlay_sound(String play_sound) {
                this.play_sound = play_sound;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * 跳转到易厨 或者应用商店
     *
     * @param packageContext 安装包上下文
     */
    public static void jump2BelrivelApp(Context packageContext) {
        // getLaunchIntentForPackage returns null when the package is not installed. addFlags then
        // throws, and the catch opens the store page instead.
        try {
            Intent intent = packageContext.getPackageManager().getLaunchIntentForPackage
                    (BELRIVEL_PACKAGE_NAME);
            // NEW_TASK lets a non-Activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            packageContext.startActivity(intent);
        } catch (Exception e) {
            jump2BelrivelShopDetail(packageContext);
            e.printStackTrace();
        }
    }

    /**
     * 跳转到 易厨应用详情
     *
     * @param packageContext 安装包上下文
     */
    public static void jump2BelrivelShopDetail(Context packageContext) {
        try {
            Uri uri = Uri.parse("market://details?id=" + BELRIVEL_PACKAGE_NAME);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            packageContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 渠道推送的跳转
     *
     * @param mainIntent mainIntent
     */
    public static void channelPushScheme(Intent mainIntent, Activity topActivity) {
        String schemeUri = null;
        if (mainIntent != null) {
            try {
                // The whole payload travels as one JSON string under the "body" extra.
                String extra = mainIntent.getStringExtra("body");
                Gson gson = new Gson();
                ChannelPushData channelPushData = gson.fromJson(extra, ChannelPushData.class);
                if (channelPushData != null && channelPushData.getBody() != null) {
                    // Assigned before the nested parse, so if that parse throws, the raw custom
                    // string still reaches schemeJump.
                    schemeUri = channelPushData.getBody().getCustom();
                    // custom is JSON as documented above: a recipe page opens through the recipe
                    // scheme.
                    JSONObject page = new JSONObject(new JSONObject(schemeUri).getString("key"));
                    if ("openRecipeDetailPage".equals(page.optString("pageType"))) {
                        schemeUri = "ecook://" + HOST_RECIPE + "?id=" + page.optString("id");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "channelPushScheme..." + schemeUri);
        // Also runs when mainIntent is null; schemeUri is then null and the launcher screen opens.
        schemeJump(topActivity, schemeUri);
    }

    /**
     * 友盟推送的跳转
     *
     * @param msg     友盟消息
     * @param context 上下文
     */
    public static void umengPushScheme(UMessage msg, Context context) {
        Log.e(TAG, "umengPushScheme...");
        String urlStr = null;
        if (msg != null) {
            // The whole custom field is used as the scheme string; a null message leaves it null,
            // which leads to the launcher screen.
            urlStr = msg.custom;
        }
        schemeJump(context, urlStr);
    }

    public static void schemeJump(Context topActivity, String urlStr) {

        Log.e(TAG, "pushScheme..." + urlStr);

        // Without a context nothing can be started, so this is the one case that opens no screen
        // at all.
        if (topActivity == null) {
            Log.e(TAG, "scheme context is null :::: ");
            return;
        }

        Uri uri = parseScheme(urlStr);

        if (uri == null) {
            Log.e(TAG, "parse scheme is null :::: ");
            defaultScheme(topActivity);
            return;
        }

        String host = uri.getHost();
        String path = uri.getPath();
        // A URI without a query gives an empty map, so the route methods read null for absent keys
        // instead of failing.
        Map<String, String> query = parseQuery(uri.getQuery());

        Log.e(TAG, String.format("scheme host : %s , path : %s , query : %s", host, path, query
                .toString()));

        if (HOST_RECIPE.equals(host)) {//菜谱详情
            recipeDetailScheme(topActivity, path, query);
        } else if (HOST_ALBUM.equals(host)) {//专辑
            albumScheme(topActivity, path, query);
        } else if (HOST_CLASSIFY.equals(host)) {//分类
            classifyScheme(topActivity, path, query);
        } else if (HOST_WEB.equals(host)) {//网页
            webScheme(topActivity, query);
        } else {
            defaultScheme(topActivity);
        }
    }

    private static void recipeDetailScheme(Context context, String path, Map<String, String> query) {
        // A missing id is passed on as null.
        String recipeId = query.get("id");
        RecipeRouter.jump2Detail(context, recipeId);
    }

    private static void albumScheme(Context context, String path, Map<String, String> query) {
        if (PATH_DETAIL.equals(path)) {//专辑详情

        }
    }

    private static void classifyScheme(Context context, String path, Map<String, String> query) {
        if (PATH_LIST.equals(path)) {//分类列表

        }
    }

    private static void webScheme(Context context, Map<String, String> query) {
        // An absent url parameter is passed on as null.
        String url = query.get("url");
        NormalWebActivity.jumpHere(context, url);
    }

    private static void defaultScheme(Context context) {
        try {
            // Opens this app's own launch activity as the fallback. Throwable is caught, so a null
            // launch intent or a start failure does not propagate.
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } catch (Throwable tx) {
            tx.printStackTrace();
        }
    }

    private static Map<String, String> parseQuery(String urlStr) {
        Map<String, String> map = new HashMap<>();
        // A null or empty query yields an empty map.
        if (TextUtils.isEmpty(urlStr)) return map;

        try {
            String[] querys = urlStr.split("&");
            for (String query : querys) {
                // A limit of 2 keeps any further '=' inside the value, so "url=a=b" gives url →
                // "a=b". Pieces without '=' are dropped, and a repeated key keeps its last value.
                String[] pair = query.split("=", 2);
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return map;
    }

    private static Uri parseScheme(String schemeStr) {
        // Empty input returns null, which schemeJump treats as the launcher-screen case.
        if (TextUtils.isEmpty(schemeStr)) return null;

        try {
            return Uri.parse(schemeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
