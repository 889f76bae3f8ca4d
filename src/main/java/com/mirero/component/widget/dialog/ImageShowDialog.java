/*
 * Shows one image full screen in a zoomable PhotoView, loaded from a URL through ImageHelper. The
 * layout is inflated in onCreate, so setUrl and setCloseable touch views that exist only after the
 * dialog has first been shown. The optional repick and clear buttons, like the close button,
 * dismiss the dialog first and then call the empty onReselect or onClear hooks.
 */
package com.mirero.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.component.helper.ImageHelper;

import uk.co.senab.photoview.PhotoView;

public class ImageShowDialog extends Dialog implements View.OnClickListener
{
    private PhotoView image;
    private String url;
    private View close;
    private boolean showButton;
    /**
     * Field initializers run after the Dialog constructor, so getContext() already returns the
     * dialog's context here.
     */
    private Context mContext = getContext();

    public ImageShowDialog(BaseActivity context, String url, boolean showButton)
    {
        super(context, R.style.FullDialog);
        this.url = url;
        this.showButton = showButton;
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
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_image_show, null);
        setContentView(root);
        image = (PhotoView) root.findViewById(R.id.big_image);
        ImageHelper.display(image, url);
        close = root.findViewById(R.id.close);
        close.setOnClickListener(this);
        // Without showButton the two action buttons are hidden and get no listener, so onClick can
        // only see the close button.
        if (showButton)
        {
            root.findViewById(R.id.repick).setOnClickListener(this);
            root.findViewById(R.id.clear).setOnClickListener(this);
        }
        else
        {
            root.findViewById(R.id.repick).setVisibility(View.GONE);
            root.findViewById(R.id.clear).setVisibility(View.GONE);
        }
    }

    public void setUrl(String url)
    {
        this.url = url;
        ImageHelper.display(image, url);
    }

    public void onReselect()
    {
    }

    public void onClear()
    {
    }

    public void setCloseable(boolean flag)
    {
        // A true flag hides the close button and lets an outside touch cancel the dialog; false
        // shows the button and blocks outside cancel.
        if (flag)
        {
            close.setVisibility(View.GONE);
            setCanceledOnTouchOutside(true);
        }
        else
        {
            close.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View v)
    {
        dismiss();
        int id = v.getId();
        if (id == R.id.repick)
        {
            onReselect();
        }
        else if (id == R.id.clear)
        {
            onClear();
        }
    }
}
