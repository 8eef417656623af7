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
}
