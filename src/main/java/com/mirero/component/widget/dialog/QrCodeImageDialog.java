/*
 * Full-screen dialog that loads a background image from imgUrl into iv_bg and closes when its
 * frame layout is tapped. Views are looked up and wired in init, which onCreate runs before
 * stretching the window to fill the screen. Each constructor stores the activity and image URL
 * along with either a ready bitmap or a URL string.
 */
package com.mirero.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.common.image.SimpleImageLoadListener;
import com.mirero.component.helper.ImageHelper;

public class QrCodeImageDialog extends Dialog implements View.OnClickListener
{
    public static final int RIGHT_BOTTOM_MARGIN = 10;
    private Context mContext;
    private String imgUrl;
    private Bitmap qrCodeBitmap;
    private static final float PERCENT = 1 / 3.0f;

    private ImageView ivDialogQrCode;
    private ImageView ivBg;
    private String qrCodeUrlWithUserId;

    public QrCodeImageDialog(BaseActivity context, String imgUrl, Bitmap qrCodeBitmap)
    {
        super(context, R.style.FullDialog);
        this.mContext = context;
        this.imgUrl = imgUrl;
        this.qrCodeBitmap = qrCodeBitmap;
    }

    public QrCodeImageDialog(BaseActivity context, String imgUrl, String qrCodeUrlWithUserId)
    {
        super(context, R.style.FullDialog);
        this.mContext = context;
        this.imgUrl = imgUrl;
        this.qrCodeUrlWithUserId = qrCodeUrlWithUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);//set dialog fullscreen
    }

    private void init()
    {
        // Views are found on the inflated root before setContentView, which works because
        // findViewById searches that tree directly.
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_qr_code_image, null);
        root.findViewById(R.id.fl_dialog_qr_code).setOnClickListener(this);
        ivDialogQrCode = (ImageView) root.findViewById(R.id.dialog_qr_code);
        ivBg = (ImageView) root.findViewById(R.id.iv_bg);

        setContentView(root);

        ImageHelper.displayImage(ivBg, imgUrl, new SimpleImageLoadListener()
        {
            @Override
            public void onLoadSuccess(View view, Bitmap loadedImage)
            {
                // A load with no bitmap posts nothing; otherwise the runnable is queued on ivBg
                // and runs later on the UI thread.
                if (loadedImage != null)
                {
                    ivBg.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Only taps on fl_dialog_qr_code close the dialog; clicks from any other view are ignored.
        if (id == R.id.fl_dialog_qr_code)
        {
            QrCodeImageDialog.this.dismiss();

        }
    }

    @Override
    public void dismiss()
    {
        // Delegates to Dialog.dismiss with no extra cleanup.
        super.dismiss();
    }
}
