/*
 * A bottom popup that lets the user preview the current image, take a photo, pick one from the
 * album, clear it or cancel. Photos and picks come back through BaseActivity's activity-result
 * callback. The window joins that callback in show() and leaves it only in destroy(), so results
 * still arrive after the popup has been dismissed. Each chosen image is compressed into the cache
 * file at newPath and uploaded through ImgHttpRequest. The outcome is reported to the
 * UploadCallBack as a URL, a failure message or a clear. dismiss() also resets the activity
 * window's alpha to fully opaque.
 */
package com.mirero.component.widget;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.component.helper.FileUtils;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ImgHttpRequest;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.location.CheckPermissionUtils;
import com.mirero.component.util.UIHelper;
import com.mirero.component.widget.dialog.ImageShowDialog;

import java.io.File;

public class UploadPopupWindow extends PopupWindow implements View.OnClickListener, BaseActivity.ActivityResultCallback {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from an album pick.
     */
    private static final int REQ_CAMERA = 1;
    private static final int REQ_ALBUM = 2;

    private Button mPreview;
    private Button mCamera;
    private Button mCancel;
    private Button mAlbum;
    private Button mClear;
    private BaseActivity activity;
    /**
     * File form of newPath, handed to the camera as its output target.
     */
    private File mImagePath;

    private UploadCallBack callBack;
    private String imgUrl = "";
    /**
     * Cache file path shared by both sources: the camera writes here, compression writes here, and
     * the file is deleted after a successful upload.
     */
    private String newPath = "";
    //是否可以选择相册
    private boolean selectEnable = false;
    //是否可以编辑
    private boolean canEdit = true;

    public UploadPopupWindow(BaseActivity activity,String url,boolean selectEnable,boolean canEdit) {
        this.imgUrl = url;
        this.activity = activity;
        this.canEdit = canEdit;
        this.selectEnable = selectEnable;
        showUploadWindow();
        // Computed after the view is built; showUploadWindow does not read it, but openCamera and
        // onActivityResult do.
        newPath = FileUtils.getCachePath(activity) + FileUtils.getImgName(".jpg");
    }

    /**
     * Returns this so it can be chained after the constructor. The clear button calls onClear on
     * this callback directly, and onActivityResult ignores results while it is unset.
     */
    public UploadPopupWindow  setCallBack(UploadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void showUploadWindow(){
        View view = LayoutInflater.from(activity).inflate(R.layout.upload_layout,null);
        mPreview = (Button) view.findViewById(R.id.preview);
        mCamera = (Button) view.findViewById(R.id.camera);
        mCancel = (Button) view.findViewById(R.id.cancel);
        mAlbum = (Button) view.findViewById(R.id.album);
        mClear = (Button) view.findViewById(R.id.clear);
        setOutsideTouchable(false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupBottomAnim);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.transparent));
        setBackgroundDrawable(dw);

        mPreview.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mAlbum.setOnClickListener(this);
        mClear.setOnClickListener(this);

        // When editing is allowed, the camera is shown and the album only if selectEnable. Clear
        // is shown only if an image URL exists. Preview, with the retake label, appears only if
        // imgUrl passes UIHelper.isUrl. Otherwise camera, album and clear are hidden and preview
        // keeps its layout visibility.
        if(canEdit){
            mCamera.setVisibility(View.VISIBLE);
            // Overridden just below by the selectEnable check.
            mAlbum.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imgUrl) && UIHelper.isUrl(imgUrl)) {
                mCamera.setText("重拍");
                mPreview.setVisibility(View.VISIBLE);
            } else {
                mCamera.setText("拍照");
                mPreview.setVisibility(View.GONE);
            }

            if(selectEnable){
                mAlbum.setVisibility(View.VISIBLE);
            }else{
                mAlbum.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(imgUrl)){
                mClear.setVisibility(View.GONE);
            }else{
                mClear.setVisibility(View.VISIBLE);
            }

        }else{
            mCamera.setVisibility(View.GONE);
            mAlbum.setVisibility(View.GONE);
            mClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, including those triggered by the button handlers below.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view){
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Registering here rather than in the constructor ties result delivery to showing the
        // popup; destroy() is the matching removal.
        activity.addActivityResultCallback(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.preview: {
                ImageShowDialog imageShowDialog = new ImageShowDialog(activity,imgUrl,false);
                imageShowDialog.show();
                dismiss();
            }break;
            case R.id.camera: {
                // The popup is dismissed right away whatever the permission outcome. openCamera
                // runs only when permission is granted; otherwise a toast asks the user to enable
                // it.
                CheckPermissionUtils.checkCameraPermission(activity, new CheckPermissionUtils.PermissionRequestCallback() {
                    @Override
                    public void hasPermission() {
                        openCamera();
                    }

                    @Override
                    public void noPermission() {
                        ToastHelper.makeToast("请打开相机权限");
                    }
                });
                dismiss();
            }break;
            case R.id.cancel: {
                dismiss();
            }break;
            case R.id.album: {
                openAlbum();
                dismiss();
            }break;
            case R.id.clear: {
                callBack.onClear();
                dismiss();
            }
        }
    }

    private void openAlbum(){
        // ACTION_PICK with an image MIME type; the chosen item's URI comes back in the result
        // data.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        activity.startActivityForResult(albumIntent, REQ_ALBUM);
    }

    private void openCamera(){
        String state = Environment.getExternalStorageState();
        // Without mounted external storage no capture starts, and destroy() unregisters the result
        // callback, so later results are no longer received.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mImagePath = new File(newPath);
            // The camera writes the full image to newPath instead of returning it in the result
            // intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImagePath));
            activity.startActivityForResult(intent, REQ_CAMERA);
        }else{
            ToastHelper.makeImgToast("缺少SD卡");
            destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results that arrive while no callback is set, are dropped without
        // any report.
        if(resultCode == Activity.RESULT_OK && callBack != null){
            if(requestCode == REQ_CAMERA){
                // Compresses the captured file in place, with newPath as both source and
                // destination; a null return is reported as a failure.
                File imgFile = FileUtils.compressFile(newPath,newPath);
                if(imgFile != null){
                    upload(imgFile,null);
                }else{
                    callBack.onFail("图片获取异常");
                }
            }else if(requestCode == REQ_ALBUM){
                if (data != null) {
                    Uri uri = data.getData();
                    if(uri != null){
                        // Falls back to the raw URI path when the resolver gives no cursor, no row
                        // or no data column.
                        String urlpath = uri.getPath();
                        String[] proj = { MediaStore.Images.Media.DATA };
                        // Queries the MediaStore DATA column to turn the picked URI into a file
                        // path.
                        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
                        if(cursor != null){
                            int actual_image_column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if(actual_image_column_index >= 0 && cursor.moveToFirst()){
                                urlpath = cursor.getString(actual_image_column_index);
                            }
                            cursor.close();
                        }

                        if(!TextUtils.isEmpty(urlpath)){
                            // Compresses the picked file into newPath, so the original file is
                            // left as it is.
                            File imgFile = FileUtils.compressFile(urlpath,newPath);
                            if(imgFile != null){
                                upload(imgFile,"");
                            }else{
                                callBack.onFail("图片获取异常");
                            }
                        }else{
                            callBack.onFail("图片获取异常");
                        }
                    }
                }
            }
        }
    }

    private void upload(File imgFile,String url){
        // The loading indicator is closed again in onFinish.
        activity.showLoading("正在上传");
        ImgHttpRequest.updateImg(newPath,imgFile,new HttpCallBack(){

            @Override
            public void onFinish() {
                activity.dismissLoading();
            }

            @Override
            public void onResponse(ResultContainer resultContainer) {
                // The response data is cast to String and passed on as the uploaded image's URL,
                // after which the cache file is deleted.
                String imgurl = (String) resultContainer.getData();
                callBack.onSuccess(imgurl);
                ToastHelper.makeToast("照片上传成功");
                FileUtils.delFile(newPath);
            }
        });
    }

    public void destroy(){
        // Only this removes the popup from the activity's result callbacks; dismiss does not.
        activity.removeActivityResultCallback(this);
    }

    public interface UploadCallBack{
        /**
         * onClear fires from the clear button, onSuccess carries the uploaded URL, and onFail
         * carries a message when the image cannot be obtained or compressed.
         */
        public void onClear();
        public void onSuccess(String url);
        public void onFail(String msg);
    }
}
