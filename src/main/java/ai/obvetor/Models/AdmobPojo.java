package ai.obvetor.Models;

/**
 * The config's admob object (Gson): ad type, unit id and close-button flag per placement.
 */
public class AdmobPojo {
    private String admob_type_other;
    private String admob_id_other;
    private String iscross_other;
    private String iscross_home;
    private String admob_type_player;
    private String admob_id_player;
    private String iscross_player;

    public String getAdmob_type_other() {
        return admob_type_other;
    }

    public String getAdmob_id_other() {
        return admob_id_other;
    }

    public String getIscross_other() {
        return iscross_other;
    }

    public String getIscross_home() {
        return iscross_home;
    }

    public String getAdmob_type_player() {
        return admob_type_player;
    }

    public String getAdmob_id_player() {
        return admob_id_player;
    }

    public String getIscross_player() {
        return iscross_player;
    }
}
