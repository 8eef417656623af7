package app.core;

import ai.obvetor.Models.Language;
import ai.obvetor.SupportingStufs.MyApplication;

import android.view.View;

/**
 * Stores the tapped language as "language_id" (the index the localized labels are read with),
 * redraws the grid so it is highlighted, and tells the language screen to load its data.
 */
class LanguageClickListener implements View.OnClickListener {
    final LanguageAdapter languageAdapter;
    final Language language;

    LanguageClickListener(LanguageAdapter languageAdapter, Language language) {
        this.languageAdapter = languageAdapter;
        this.language = language;
    }

    @Override
    public void onClick(View view) {
        MyApplication.app_editor.putString("language_id", language.getId()).apply();
        languageAdapter.notifyDataSetChanged();
        LanguageChangeNotifier.getInstance().notifyOnLanguageChange(language.getId());
    }
}
