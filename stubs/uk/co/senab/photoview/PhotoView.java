// Stand-in for uk.co.senab.photoview.PhotoView (PhotoView library, not served by any registry):
// an ImageView showing the whole picture centred (no pinch zoom).
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Unlike the library's PhotoView, this stub has only this constructor, with no one- or
     * three-argument forms.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
