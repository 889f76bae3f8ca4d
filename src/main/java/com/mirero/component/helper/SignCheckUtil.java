/*
 * Checks whether an APK file is signed like the running app by comparing hex strings. getSign
 * finds this app among the installed packages and returns its first signature as characters, or
 * null if it is not found. getSignaturesFromApk reads the APK's AndroidManifest.xml entry to the
 * end, which makes the jar certificates available, and hex-encodes each certificate.
 * compareSignatures returns true only when the local string is non-null and equals the APK's first
 * entry.
 */
package com.mirero.component.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mirero.component.constants.Logs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 签名校验工具
 */
public class SignCheckUtil {

    public static String getSign(Context context){
        String signVerify = null;
        // GET_SIGNATURES is needed for signatures to be filled in on each PackageInfo.
        List<PackageInfo> paklist = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo pakinfo : paklist) {
            String packageName = pakinfo.packageName;
            if(packageName.equals(context.getPackageName())){
                Logs.action.d("DownloadApk.class",pakinfo.signatures[0].toCharsString());
                // Only the first signature is used, both here and on the APK side.
                return pakinfo.signatures[0].toCharsString();
            }
        }
        return signVerify;
    }

    /**
     * 对比传入的参数中的签名是否和本地的一样
     * @param context 上下文环境
     * @param apkFile apk文件
     * @return 一致返回true，否则返回false
     */
    public static  boolean compareSignatures(Context context,File apkFile) {
        String localSign = getSign(context);
        String downloadSign = "";
        //获取下载后的apk的签名
        List<String> signaturesFromApk = getSignaturesFromApk(apkFile);
        if (signaturesFromApk != null && signaturesFromApk.size() > 0 && signaturesFromApk.get(0) != null) {
            downloadSign = signaturesFromApk.get(0);

        }
        boolean isEqual = false;
        if (localSign != null && localSign.equals(downloadSign)) {
            isEqual = true;
        }
        return isEqual;
    }

    /**
     * 获取apk的签名
     * @param apkFile apk文件
     * @return 签名列表
     */
    public static List<String> getSignaturesFromApk(File apkFile) {
        List<String> mSignaturesList = new ArrayList<String>();

        JarFile mJarFile = null;

        try {
            // If the file cannot be opened, mJarFile stays null. The NullPointerException this
            // causes in getJarEntry is caught below, so the method returns an empty list.
            mJarFile = new JarFile(apkFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JarEntry mJarEntry = null;
            mJarEntry = mJarFile.getJarEntry("AndroidManifest.xml");
            byte[] readBuffer = new byte[8192];
            Certificate[] certs = loadCertificates(mJarFile, mJarEntry, readBuffer);
            if (certs != null) {
                for (Certificate c : certs) {
                    String sign = toCharsString(c.getEncoded());
                    mSignaturesList.add(sign);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mSignaturesList;
    }

    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je,
            byte[] readBuffer) {
        try {
            // We must read the stream for the JarEntry to retrieve
            // its certificates.
            InputStream is = jarFile.getInputStream(je);
            try {
                // JarEntry.getCertificates only returns certificates after the entry's stream has
                // been read completely, so the data is drained here and discarded.
                while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                    System.out.print("");
                }
            } finally {
                is.close();
            }
            return je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Converts an array of bytes into a String hex representation.
     */
    private static  String toCharsString(byte[] sigBytes) {
        final byte[] sig = sigBytes;
        final int N = sig.length;
        final int N2 = N * 2;
        char[] text = new char[N2];
        for (int j = 0; j < N; j++) {
            byte v = sig[j];
            // The mask keeps a single nibble even for negative bytes. Example: the byte 0xA3 gives
            // high nibble 10, written as 'a', and low nibble 3, written as '3', so it becomes
            // "a3".
            int d = (v >> 4) & 0xf;
            text[j * 2] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
            d = v & 0xf;
            text[j * 2 + 1] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
        }
        return new String(text);
    }
}
