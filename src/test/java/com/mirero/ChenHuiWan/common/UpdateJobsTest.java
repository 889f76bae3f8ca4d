/*
 * Robolectric tests of the update path: the version check against the test server, the download
 * dialog, the install intent, the signature check, missing external storage, the debug screen's
 * build download, the download-complete receiver and the Downloader class. Before each test,
 * storage is marked mounted, and a real signed build is made once per JVM with the JDK's keytool
 * and jarsigner. The app's own package signature is then set to that build's certificate, so a
 * served build passes the check unless a test replaces the signature. Tests serve the build from
 * the test server, set the version it reports, and check the resulting install intent with
 * assertInstalls.
 */
package com.mirero.ChenHuiWan.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.common.activity.AppDebugActivity;
import com.mirero.ChenHuiWan.common.activity.SettingActivity;
import com.mirero.common.file.Downloader;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.listener.DownloadListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/** J99-J103: version check, update download and install, the debug build download, the download receiver, Downloader. */
public class UpdateJobsTest extends ServerTestBase {
    /**
     * MIME type of an Android package, expected on every install intent.
     */
    private static final String APK = "application/vnd.android.package-archive";
    /**
     * Filled once by signedBuild and shared by all tests of the class.
     */
    private static byte[] apk, certificate;

    /** A build signed with a key of its own (keytool/jarsigner of the JDK), and that key's certificate. */
    private static void signedBuild() throws Exception {
        // Later calls return at once, so the key and build are made only once per JVM.
        if (apk != null) return;
        File dir = Files.createTempDirectory("apk").toFile();
        File keys = new File(dir, "keys.p12"), file = new File(dir, "ChenHuiWan.apk");
        String bin = System.getProperty("java.home") + "/bin/";
        // Creates an RSA key pair with a self-signed certificate under alias "app" in a PKCS12
        // keystore, valid for 365 days.
        run(bin + "keytool", "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "secret1",
                "-alias", "app", "-dname", "CN=ChenHuiWan", "-keyalg", "RSA", "-validity", "365");
        // The archive holds a single manifest entry with dummy content; it only needs to be
        // something jarsigner can sign.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
            jar.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            jar.write("manifest".getBytes());
        }
        // Signs the archive in place with the "app" key.
        run(bin + "jarsigner", "-keystore", keys.getPath(), "-storepass", "secret1", file.getPath(), "app");
        // The certificate's encoded bytes later serve as the installed app's signature, so a build
        // signed with this key matches it.
        certificate = KeyStore.getInstance(keys, "secret1".toCharArray()).getCertificate("app").getEncoded();
        apk = Files.readAllBytes(file.toPath());
    }

    private static void run(String... command) throws Exception {
        // Tool output goes to the test's console; any nonzero exit code fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** The signature the installed app carries. */
    private static void appSignedWith(byte[] signature) {
        Application app = RuntimeEnvironment.getApplication();
        // Changes the package info held by the shadow package manager, which is where a signature
        // comparison would read the installed app's signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(signature)};
    }

    @Before
    public void sdCard() throws Exception {
        // Every test starts with storage mounted; the no-SD-card tests switch it off afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signedBuild();
        appSignedWith(certificate);
    }

    /**
     * Sets the server's reported version before the tap and returns without waiting for the
     * answer.
     */
    private SettingActivity checkUpdate(int serverVersion) {
        loggedIn("uma", "13800000099");
        server.config().put("version", serverVersion);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.check_update).performClick();
        return setting;
    }

    /** Waits for the update download to end; returns the install screen started, or null. */
    private static Intent installOrNull(Activity from, Dialog dialog) {
        // The dialog closes when the download ends, whether it succeeded or failed; only then is
        // the next started activity, install screen or null, read.
        waitUntil(() -> !dialog.isShowing());
        return shadowOf(from).getNextStartedActivity();
    }

    private static void assertInstalls(Intent install) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The file the intent points at holds exactly the served build bytes, so the download was
        // complete.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void checkForNewVersion() {
        // Server version 0 gives the up-to-date toast and no download dialog.
        SettingActivity setting = checkUpdate(0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Server version 2 makes the same tap start a download under a progress dialog.
        server.config().put("version", 2);
        setting.findViewById(R.id.check_update).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("正在下载...", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertNull(installOrNull(setting, dialog)); // nothing is served at the download address yet
        // The failed download is reported by a toast.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAndInstallUpdate() throws Exception {
        // The build is served before the check, so the download finds it.
        server.putFile("ChenHuiWan.apk", apk);
        SettingActivity setting = checkUpdate(2);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertInstalls(installOrNull(setting, dialog));
        // On success the dialog's status text switches to the finished wording.
        assertEquals("下载完成", ((TextView) dialog.findViewById(R.id.now_download)).getText().toString());
    }

    @Test
    public void updateWithOtherKeyOrNoSdCardIsNotInstalled() {
        server.putFile("ChenHuiWan.apk", apk);
        // The installed app's signature no longer matches the build's certificate, so the
        // downloaded file fails the check and is not installed.
        appSignedWith(new byte[]{1, 2, 3});
        SettingActivity setting = checkUpdate(2);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(installOrNull(setting, ShadowDialog.getLatestDialog()));
        assertEquals("安装包校验错误,请卸载后安装...", ShadowToast.getTextOfLatestToast());

        // Clears the previous toast so the wait below only sees the new one.
        ShadowToast.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // A new settings screen; the user is still logged in and the server still reports version
        // 2.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.check_update).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
        // Without storage, nothing is started.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void debugScreenDownloadsCurrentServerBuild() throws Exception {
        server.putFile("ChenHuiWan.apk", apk);
        AppDebugActivity debug = Robolectric.buildActivity(AppDebugActivity.class).setup().get();
        debug.findViewById(R.id.check_build_version).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog is titled with the current server address.
        assertEquals(server.url(), shadowOf(ask).getTitle().toString());
        assertEquals("确定下载更新当前环境APP版本?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button opens nothing further, so the confirmation stays the latest dialog.
        assertEquals(ask, ShadowDialog.getLatestDialog());

        debug.findViewById(R.id.check_build_version).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts the download; idling the looper lets its dialog appear before
        // installOrNull waits on it.
        ShadowLooper.idleMainLooper();
        assertInstalls(installOrNull(debug, ShadowDialog.getLatestDialog()));
    }

    @Test
    public void downloadCompleteReceiverInstallsTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the build to the downloads folder, at the path that is then stored in preferences
        // for the receiver to read.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ChenHuiWan.apk");
        Files.write(file.toPath(), apk);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueuing on the shadow DownloadManager yields a download id to store and broadcast.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse(server.url() + "apk/ChenHuiWan.apk")));
        SPHelper.putLong("downloadid", id); // what the download's starter keeps
        SPHelper.putString("downloaduri", file.getPath());

        // A completion for a different id (id + 1) is ignored.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity()); // another download
        // The completion for the stored id makes the receiver install the file at the stored path.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        assertInstalls(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloaderFetchesFileOrReportsFailure() throws Exception {
        // The build bytes are served under an image name; the Downloader is not concerned with the
        // content.
        String url = server.putFile("picture.png", apk);
        AtomicReference<String> done = new AtomicReference<>();
        // The listener records the temporary path on success or "failed" on failure; progress
        // callbacks are ignored.
        DownloadListener listener = new DownloadListener() {
            public void onPrepare(long fileSize) { }

            public void onDownloading(int percent) { }

            public void onFinish(String tempPath) { done.set(tempPath); }

            public void onFailure(String error) { done.set("failed"); }
        };
        new Downloader().download(RuntimeEnvironment.getApplication(), url, listener);
        waitUntil(() -> done.get() != null);
        // The temporary file keeps the served file's name and holds the same bytes.
        assertTrue(done.get().endsWith("/picture.png"));
        assertArrayEquals(apk, Files.readAllBytes(new File(done.get()).toPath()));

        // Resets the result so the wait below sees only the second download's outcome.
        done.set(null);
        // An address the server has no file for ends in onFailure.
        new Downloader().download(RuntimeEnvironment.getApplication(), server.url() + "files/missing.png", listener);
        waitUntil(() -> done.get() != null);
        assertEquals("failed", done.get());
    }

    /** With no SD card the update dialog closes, so the screen can be used again. */
    @Test
    public void noSdCardClosesUpdateDialog() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        checkUpdate(2);
        waitUntil(() -> "请插入SD卡".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog closes once the storage toast has appeared.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
