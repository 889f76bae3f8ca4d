/*
 * Builds a multipart/form-data body in memory with a single JPEG part named file, then sends it
 * through BaseRequest.send to the upload host.
 */
package com.mirero.component.http;

import com.mirero.component.helper.VariantsHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Uploads an image as multipart/form-data (part "file") to VariantsHelper.HOST_UPLOAD_PIC(); the
 * answer's data is the URL of the uploaded image.
 */
public class ImgHttpRequest {

    public static void updateImg(String path, File file, HttpCallBack callback) {
        // The timestamp makes it unlikely that the boundary text appears inside the image bytes.
        String boundary = "----ChenHuiWan" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // The filename comes from path while the bytes come from file, so the two may differ.
            body.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + new File(path).getName() + "\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(BaseRequest.readBytes(new FileInputStream(file)));
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A read failure is delivered as the standard failure on the main thread, and nothing
            // is sent.
            callback.postResult(callback.mCallback.failure());
            return;
        }
        String url = VariantsHelper.HOST_UPLOAD_PIC();
        // The upload URL also serves as the mock key, and path is what the network log records as
        // params.
        BaseRequest.send(url, url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), path,
                callback.mCallback);
    }
}
