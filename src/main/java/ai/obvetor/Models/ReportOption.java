package ai.obvetor.Models;

/**
 * One report reason (Gson) from the config's report option lists.
 */
public class ReportOption {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
