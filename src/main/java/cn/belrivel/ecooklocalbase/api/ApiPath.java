package cn.belrivel.ecooklocalbase.api;

public class ApiPath {
    public static final String BASE_URL_BELRIVEL = "https://api.recipes.example";

    /**
     * Not final, unlike BASE_URL_BELRIVEL, so the image host can be reassigned at runtime.
     */
    public static String BASE_IMAGE_URL = "http://pic.recipes.example/web/";
}
