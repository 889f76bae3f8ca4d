package com.mirero.component.http;

import com.mirero.component.constants.Configs;
import com.mirero.component.helper.SPHelper;

/**
 * The hosts of the server chosen in the debug screen (saved under KEY_SERVER), or the Configs
 * addresses when none was chosen. The upload host lives on the chosen server too.
 */
public class VariantsConfigs {
    public static final String KEY_SERVER = "server_host";
    private static final String UPLOAD_PIC_PATH = "external/common/";

    private String mainHost;
    private String uploadPicHost;

    /**
     * The hosts are cached in fields, so setType must run again whenever the saved server changes.
     */
    public VariantsConfigs() {
        setType();
    }

    /**
     * Reads the saved server again.
     */
    public void setType() {
        // With no server saved, the Configs host is used.
        mainHost = SPHelper.getString(KEY_SERVER, Configs.HOST);
        uploadPicHost = Configs.HOST.equals(mainHost) ? Configs.HOST_UPLOAD_PIC : mainHost + UPLOAD_PIC_PATH;
    }

    public String mainHost() {
        return mainHost;
    }

    public String locationHost() {
        return mainHost;
    }

    public String mainNewHost() {
        return mainHost;
    }

    public String uploadPicHost() {
        return uploadPicHost;
    }

    public String tongDunHost() {
        return "";
    }

    public String tongDunId() {
        return "";
    }
}
