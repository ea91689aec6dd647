/*
 * A single-method callback that receives the LanguageLocale passed as its toLocale argument.
 */
package com.dalletia.language.callback;

import com.dalletia.language.entity.LanguageLocale;

public interface OnLanguageChangedListener {

    void onLanguageChanged(LanguageLocale toLocale);

}
