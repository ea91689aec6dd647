/*
 * Holds an immutable display name and Locale for one language; equals is not overridden, so
 * instances compare by identity.
 */
package com.dalletia.language.entity;

import java.util.Locale;

/**
 * 可选语言：显示名称和对应的 Locale
 */
public class LanguageLocale {

    private final String name;
    private final Locale locale;

    public LanguageLocale(String name, Locale locale) {
        this.name = name;
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }
}
