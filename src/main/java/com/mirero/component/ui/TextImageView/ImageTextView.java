/*
 * Compound view pairing an image and a title. Its values come from the Tab styleable attributes
 * and, optionally, from an ImageText item. The attribute constructors read tab_image and
 * tab_title. onFinishInflate then inflates item_image_text_view into this view and applies those
 * values. Click actions from setAction or setItem attach an ActionOnClickListener to the inflated
 * root. setSelect toggles the image's selected state and switches the title between orange and
 * dark text.
 */
package com.mirero.component.ui.TextImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.action.ActionOnClickListener;
import com.mirero.component.helper.HtmlHelper;

public class ImageTextView extends LinearLayout {

    private CharSequence titleStr;
    private Drawable res;

    private ImageText item;
    private View root;
    private TextView title;
    private ImageView imageView;

    /**
     * This constructor skips init, so res and titleStr stay null and the child views start empty.
     */
    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Tab);
        res = t.getDrawable(R.styleable.Tab_tab_image);
        titleStr = t.getText(R.styleable.Tab_tab_title);
        // The TypedArray is recycled only after both values have been read from it.
        t.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With this view passed as the parent, the layout is attached, and inflate returns this
        // view itself. root therefore refers to the ImageTextView.
        root = inflate(getContext(), R.layout.item_image_text_view, this);

        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tab_view_title);
        imageView = (ImageView) findViewById(R.id.tab_view_image);
        // The styled drawable becomes the image's background. reload later sets the image content
        // separately.
        imageView.setBackgroundDrawable(res);
        title.setText(titleStr);
    }

    public void setAction(String action) {
        if(!TextUtils.isEmpty(action)){
            root.setOnClickListener(new ActionOnClickListener(getContext(),action));
        }
    }

    public void setItem(ImageText item) {
        // The check uses identity, so passing the same ImageText object again does not reload it,
        // even if its fields changed.
        if (item == null || item == this.item) {
           return;
        }

        this.item = item;
        reload();
    }

    private void reload() {
        // A non-empty url only satisfies the condition. The image itself always comes from
        // getImageRes().
        if(!TextUtils.isEmpty(item.getImageUrl())||item.getImageRes()>0){
            imageView.setImageResource(item.getImageRes());
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setText(HtmlHelper.fromHtml(item.getTitle()));
        }

        // An empty action keeps whatever click listener was set before.
        if (!TextUtils.isEmpty(item.getAction())) {
            root.setOnClickListener(new ActionOnClickListener(getContext(),item.getAction()));
        }

    }

    public void setSelect(boolean isSelect){
        // Before inflation imageView is null, so the call has no effect.
        if(imageView!=null){
            imageView.setSelected(isSelect);
            if(isSelect){
                title.setTextColor(getResources().getColor(R.color.orange));

            }else {
                title.setTextColor(getResources().getColor(R.color.text_dark));
            }
        }
    }
}
