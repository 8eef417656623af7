package app.core;

import java.util.List;

import ai.obvetor.Models.Language;

/**
 * The data object of the language reply (Gson).
 */
public class LanguageListResponse {
    private List<Language> languages;

    public List<Language> getLanguages() {
        return languages;
    }
}
