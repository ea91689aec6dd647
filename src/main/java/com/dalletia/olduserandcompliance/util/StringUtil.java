/*
 * Turns a text into tappable links: every occurrence of the user-agreement and privacy-policy
 * strings, both read from resources when the class loads, gets a click span and a color span.
 * getIndex finds the start offsets, and makeText checks which string starts at each offset and
 * wires the matching ClickCallBack method.
 */
package com.dalletia.olduserandcompliance.util;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.R;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /**
     * Resolved at class load, so the SDK must already hold an application when StringUtil is first
     * used.
     */
    public static String USER_PROTOCOL = XCSUPrivacySDK.instance().getApplication().getResources().getString(R.string.ad_compliance_tv_user);
    public static String PRIVACY_PROTOCOL = XCSUPrivacySDK.instance().getApplication().getResources().getString(R.string.ad_compliance_tv_pro);

    public static void makeText(TextView textView, String content, ClickCallBack callBack) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        List<Integer> userIndexs = getIndex(content, USER_PROTOCOL);
        List<Integer> proIndexs = getIndex(content, PRIVACY_PROTOCOL);
        // Both offset lists are merged, and each offset is matched again below to tell which
        // string it belongs to.
        userIndexs.addAll(proIndexs);
        for (Integer start : userIndexs) {
            // Math.min keeps the substring end inside the content when the remaining text is
            // shorter than the protocol string.
            String substringUser = content.substring(start, Math.min(content.length(), start + USER_PROTOCOL.length()));
            String substringPro = content.substring(start, Math.min(content.length(), start + PRIVACY_PROTOCOL.length()));
            // The user string is checked first, so an offset matching both strings gets only the
            // user link.
            if (USER_PROTOCOL.equals(substringUser)) {
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        callBack.onUserProtocolClick();
                    }
                }, start, start + USER_PROTOCOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colors the same range with a fixed ARGB color.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFEB34D")), start, start + USER_PROTOCOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (PRIVACY_PROTOCOL.equals(substringPro)) {
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        callBack.onPrivacyProtocolClick();
                    }
                }, start, start + PRIVACY_PROTOCOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFEB34D")), start, start + PRIVACY_PROTOCOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    /***
     *  返回 tage 在 str 中每次出现的起始位置
     */
    public static List<Integer> getIndex(String str, String tage) {
        // Cuts the string after each match and adds up the consumed lengths, so offsets stay
        // relative to the original string. Matches cannot overlap because the search resumes after
        // each one. Example: str "abXabX" with tage "X": the first cut "abX" gives 3 - 1 = 2, the
        // next gives 6 - 1 = 5, so the result is [2, 5].
        List<Integer> lengthIndex = new ArrayList<>();
        int length = 0;
        while (str.indexOf(tage) != -1) {
            String substring = str.substring(0, str.indexOf(tage) + tage.length());
            length += (substring.length());
            lengthIndex.add(length - tage.length());
            str = str.substring(str.indexOf(tage) + tage.length());
        }
        return lengthIndex;
    }

    public interface ClickCallBack {
        void onPrivacyProtocolClick();

        void onUserProtocolClick();
    }

}
