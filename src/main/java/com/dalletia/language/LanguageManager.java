/*
 * Keeps the app's current language as one of two fixed LanguageLocale constants in a lazily
 * created singleton. init must run first with the Application, since the preference file is
 * reached through it; it either restores the saved choice and applies it to the application
 * resources, or derives one from the system locale. The selector dialog leads to changeLanguage,
 * which stores the choice as Locale.toString, updates both resource sets and recreates the
 * activity.
 */
package com.dalletia.language;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import com.dalletia.language.callback.OnLanguageChangedListener;
import com.dalletia.language.entity.LanguageLocale;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 应用内语言：简体中文和繁体中文。选择保存在本地，没有选择过时跟随系统语言。
 */
public class LanguageManager {

    private static final String SP_NAME = "xcsu_language";
    private static final String KEY_LOCALE = "locale";

    /**
     * Locale.toString of these is zh_CN and zh_TW; those strings are what gets saved and matched
     * in find.
     */
    private static final LanguageLocale SIMPLIFIED_CHINESE = new LanguageLocale("简体中文", Locale.SIMPLIFIED_CHINESE);
    private static final LanguageLocale TRADITIONAL_CHINESE = new LanguageLocale("繁體中文", Locale.TRADITIONAL_CHINESE);
    /**
     * List order is the dialog order, so a clicked index maps straight back to an entry.
     */
    private static final List<LanguageLocale> LANGUAGES = Arrays.asList(SIMPLIFIED_CHINESE, TRADITIONAL_CHINESE);

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile LanguageManager instance;

    private Application application;
    /**
     * Only these constant instances are ever assigned, which is why identity comparisons work
     * throughout.
     */
    private LanguageLocale currLanguage = SIMPLIFIED_CHINESE;
    private OnLanguageChangedListener onLanguageChangedListener;

    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 读出保存的语言并应用到 Application 的资源上；没有选择过时按系统语言，不改资源
     */
    @SuppressWarnings("deprecation")
    public void init(Application app) {
        application = app;
        String saved = sp().getString(KEY_LOCALE, null);
        if (saved == null) {
            // Without a saved choice the app resources keep the system locale, so only the field
            // is set.
            currLanguage = fromSystem(Resources.getSystem().getConfiguration().locale);
        } else {
            // A saved string matching neither constant falls back to simplified Chinese.
            currLanguage = find(saved);
            applyLocale(app.getResources(), currLanguage.getLocale());
        }
    }

    public void setOnLanguageChangedListener(OnLanguageChangedListener listener) {
        onLanguageChangedListener = listener;
    }

    public LanguageLocale getCurrLanguage() {
        return currLanguage;
    }

    /**
     * 把当前语言下的文字转成简体中文；当前是简体中文时原样返回
     */
    public String currLanguageChangeToSimplifiedChinese(String text) {
        // Transliterator in android.icu exists only from API 29, so older devices get the text
        // back unconverted.
        if (TextUtils.isEmpty(text) || currLanguage != TRADITIONAL_CHINESE
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        // The Hant-Hans transform rewrites traditional characters in their simplified form.
        return Transliterator.getInstance("Hant-Hans").transliterate(text);
    }

    /**
     * 弹出语言列表，选中另一种语言后保存、通知监听并重建界面
     */
    public void showLanguageSelectorDialog(final Activity activity) {
        String[] names = new String[LANGUAGES.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = LANGUAGES.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("切换语言")
                .setSingleChoiceItems(names, LANGUAGES.indexOf(currLanguage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the already current row only closes the dialog, since
                        // changeLanguage then returns at once.
                        dialog.dismiss();
                        changeLanguage(activity, LANGUAGES.get(which));
                    }
                })
                .show();
    }

    private void changeLanguage(Activity activity, LanguageLocale next) {
        if (next == currLanguage) {
            return;
        }
        if (onLanguageChangedListener != null) {
            // The listener runs before currLanguage changes, so it still sees the old language
            // through getCurrLanguage.
            onLanguageChangedListener.onLanguageChanged(next);
        }
        currLanguage = next;
        sp().edit().putString(KEY_LOCALE, next.getLocale().toString()).apply();
        // Each resource object keeps its own configuration, so both are updated before recreate
        // rebuilds the activity under the new locale.
        applyLocale(application.getResources(), next.getLocale());
        applyLocale(activity.getResources(), next.getLocale());
        activity.recreate();
    }

    private SharedPreferences sp() {
        // Needs application from init; called earlier it throws NullPointerException.
        return application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static LanguageLocale find(String locale) {
        for (LanguageLocale language : LANGUAGES) {
            if (language.getLocale().toString().equals(locale)) {
                return language;
            }
        }
        return SIMPLIFIED_CHINESE;
    }

    /**
     * 台湾、香港、澳门或繁体书写的中文用繁体，其余用简体
     */
    private static LanguageLocale fromSystem(Locale locale) {
        String country = locale.getCountry();
        // For example zh_HK or zh-Hant give traditional, while zh_CN, zh_SG and en_US give
        // simplified; getScript exists from API 21, hence the version check.
        boolean traditional = "zh".equals(locale.getLanguage())
                && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "Hant".equals(locale.getScript())));
        return traditional ? TRADITIONAL_CHINESE : SIMPLIFIED_CHINESE;
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        // Also changes the process default Locale used by later locale-dependent formatting.
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // updateConfiguration is deprecated, hence the suppression, but it updates this Resources
        // in place.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
