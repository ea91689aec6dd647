package cn.belrivel.base.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import cn.belrivel.http.HttpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading with Glide. A URL string goes to the server setting (see HttpUtil.toServer).
 */
public class GlideUtil {

    /**
     * Loads with a grey placeholder, a pink error image and Glide's caches.
     */
    public static void display(Context context, Object uri, ImageView imageView) {
        Glide.with(context).load(toServer(uri))
                .apply(new RequestOptions().placeholder(new ColorDrawable(0xFFE0E0E0)).error(new ColorDrawable(0xFFF8BBD0)))
                .into(imageView);
    }

    /**
     * Loads with no placeholder, no error image and no cache.
     */
    public static void displayNoPlaceErrorCache(Context context, Object uri, ImageView imageView) {
        // Skips both caches, so an image changed at the same URL is always fetched again.
        Glide.with(context).load(toServer(uri))
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    private static Object toServer(Object uri) {
        // Only String URLs are rewritten; a Uri, File or resource id goes to Glide unchanged.
        return uri instanceof String ? HttpUtil.toServer((String) uri) : uri;
    }
}
