package cn.belrivel.ecooklocalbase.util;

import cn.belrivel.ecooklocalbase.api.ApiPath;

public class ImageUrlUtil {

    /**
     * startsWith is case-sensitive, so only these lowercase prefixes count as absolute URLs.
     */
    private static final String HTTP_START = "http://";
    private static final String HTTPS_START = "https://";
    /**
     * Upper bounds for non-square sizes; each one maps to a single suffix in
     * setImageSuffixByImageSize.
     */
    private static final int NO_SQUARE_180 = 180;
    private static final int NO_SQUARE_200 = 200;
    private static final int NO_SQUARE_230 = 230;
    private static final int NO_SQUARE_300 = 300;
    private static final int NO_SQUARE_360 = 360;
    private static final int NO_SQUARE_450 = 450;
    private static final int NO_SQUARE_480 = 480;
    private static final int NO_SQUARE_720 = 720;
    private static final int NO_SQUARE_750 = 750;
    /**
     * Upper bounds for square sizes, checked in ascending order.
     */
    private static final int SQUARE_77 = 77;
    private static final int SQUARE_100 = 100;
    private static final int SQUARE_140 = 140;
    private static final int SQUARE_156 = 156;
    private static final int SQUARE_193 = 193;
    private static final int SQUARE_450 = 450;
    private static final int SQUARE_720 = 720;

    /**
     * get image url
     *
     * @param url      url
     * @param size     size
     * @param isSquare is square
     * @return image url
     */
    public static String getImageUrl(String url, int size, boolean isSquare) {
        if (url != null) {
            // Example: "abc" with size 100, square, gives BASE_IMAGE_URL + "abc.jpg!s2".
            if (!url.startsWith(HTTP_START) && !url.startsWith(HTTPS_START)) {
                String suffix = setImageSuffixByImageSize(size, isSquare);
                url = ApiPath.BASE_IMAGE_URL + url + suffix;
            }
        } else {
            url = null;
        }

        return url;
    }

    /**
     * get image url with no crop
     *
     * @param url      url
     * @param size     size
     * @param isSquare is square
     * @return image url with no crop
     */
    public static String getImageUrlWithNoCrop(String url, int size, boolean isSquare) {
        if (url != null) {
            if (!url.startsWith(HTTP_START) && !url.startsWith(HTTPS_START)) {
                // Only ".jpg" is appended, with no size suffix.
                url = ApiPath.BASE_IMAGE_URL + url + ".jpg";
            }
        } else {
            url = null;
        }

        return url;
    }

    /**
     * set image end by image size
     *
     * @param size     image size
     * @param isSquare is square image
     */
    public static String setImageSuffixByImageSize(float size, boolean isSquare) {
        String mImageSuffix = ".jpg";
        if (isSquare) {
            // Later branches test only the upper bound, because earlier branches already took
            // smaller sizes. For example, 150 is above 140 and at most 156, so it gets "!s5".
            if (size >= 0 && size <= SQUARE_77) {
                mImageSuffix += "!s1";
            } else if (size <= SQUARE_100) {
                mImageSuffix += "!s2";
            } else if (size <= SQUARE_140) {
                mImageSuffix += "!s3";
            } else if (size <= SQUARE_156) {
                mImageSuffix += "!s5";
            } else if (size <= SQUARE_193) {
                mImageSuffix += "!s4";
            } else if (size <= SQUARE_450) {
                mImageSuffix += "!s6";
            } else if (size <= SQUARE_720) {
                mImageSuffix += "!s7";
            }
        } else {
            // Non-square example: 400 exceeds 360 and is at most 450, giving ".jpg!m2".
            if (size <= NO_SQUARE_180) {
                mImageSuffix += "!m5";
            } else if (size <= NO_SQUARE_200) {
                mImageSuffix += "!m6";
            } else if (size <= NO_SQUARE_230) {
                mImageSuffix += "!m1";
            } else if (size <= NO_SQUARE_300) {
                mImageSuffix += "!m4";
            } else if (size <= NO_SQUARE_360) {
                mImageSuffix += "!m7";
            } else if (size <= NO_SQUARE_450) {
                mImageSuffix += "!m2";
            } else if (size <= NO_SQUARE_480) {
                mImageSuffix += "!m480";
            } else if (size <= NO_SQUARE_720) {
                mImageSuffix += "!m720";
            } else if (size <= NO_SQUARE_750) {
                mImageSuffix += "!m3";
            }
        }

        // A size above the largest threshold (720 square, 750 non-square) matches no branch and
        // keeps a plain ".jpg".
        return mImageSuffix;
    }
}
