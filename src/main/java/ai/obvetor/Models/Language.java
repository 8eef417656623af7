package ai.obvetor.Models;

/**
 * One selectable app language (Gson); its id becomes language_id.
 */
public class Language {
    private String id;
    private String language;

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }
}
