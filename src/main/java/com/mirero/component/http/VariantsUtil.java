package com.mirero.component.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.mirero.component.constants.Configs;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.helper.VariantsHelper;

/**
 * Debug switch of the server the app talks to.
 */
public class VariantsUtil {

    /**
     * The current server address, shown as the environment name.
     */
    public static String getServerTag() {
        return VariantsHelper.HOST();
    }

    /**
     * The APK of the current server's build.
     */
    public static String getUpdateUrl() {
        return VariantsHelper.HOST() + "apk/ChenHuiWan.apk";
    }

    /**
     * Points the app at another server, e.g. "http://127.0.0.1:8080/"; saved, so it stays after a
     * restart.
     */
    public static void setServer(String host) {
        SPHelper.putString(VariantsConfigs.KEY_SERVER, host.endsWith("/") ? host : host + "/");
        // Saving alone leaves hosts already read unchanged; this reads them again.
        VariantsHelper.setType();
    }

    /**
     * A list of the known servers to pick from, and a field to type another address; the screen is
     * recreated to show the new choice.
     */
    public static void showChangeServerView(final Activity activity) {
        // The current host is listed only when it differs from the Configs host, so no entry
        // appears twice.
        final String[] servers = Configs.HOST.equals(VariantsHelper.HOST())
                ? new String[]{Configs.HOST} : new String[]{Configs.HOST, VariantsHelper.HOST()};
        final EditText editText = new EditText(activity);
        // Prefilled with the current address so it can be edited rather than retyped.
        editText.setText(VariantsHelper.HOST());
        new AlertDialog.Builder(activity)
                .setTitle("切换服务器")
                .setItems(servers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setServer(servers[which]);
                        // Recreating rebuilds the screen so it shows and uses the new server.
                        activity.recreate();
                    }
                })
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String host = editText.getText().toString().trim();
                        // A blank entry keeps the current server and does not recreate the screen.
                        if (!TextUtils.isEmpty(host)) {
                            setServer(host);
                            activity.recreate();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
