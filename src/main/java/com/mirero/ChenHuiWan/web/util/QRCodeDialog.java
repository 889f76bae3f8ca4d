/*
 * A dialog that draws a QR code with QRCodeUtil from the text given at construction plus whatever
 * the user types. The constructor stores its arguments and inflates dialog_qr_code. Pressing save
 * rebuilds the bitmap at the image view's current width and shows it.
 */
package com.mirero.ChenHuiWan.web.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.util.QRCodeUtil;

public class QRCodeDialog extends Dialog {

    Activity activity;
    String desc;
    String text;

    EditText editText;
    ImageView image;
    Button save;

    public QRCodeDialog(Activity activity, String text, String desc) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.text = text;
        this.desc = desc;
        init();
    }

    private void init() {
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_qr_code, null, false);
        setContentView(root);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        editText = (EditText) root.findViewById(R.id.qr_code_text);
        image = (ImageView) root.findViewById(R.id.qr_code_image);
        save = (Button) root.findViewById(R.id.qr_code_save);

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                Bitmap bitmap = null;
                try {
                    // The local text shadows the field, so the constructor text is reached through
                    // QRCodeDialog.this. The typed text goes in as the second argument. On
                    // WriterException the bitmap stays null and the previous image remains.
                    bitmap = QRCodeUtil.createQRCode(QRCodeDialog.this.text, text, image.getWidth());
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
            }
        });

    }

}
