/*
 * Binds a RelativeLayout-rooted layout holding an image, a gesture overlay and a label. The class
 * offers only the three-argument inflate, which inflates the layout resource and then calls bind.
 * bind resolves the image, the overlay and the label in that order and throws on the first missing
 * id.
 */
package app.binding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 手势图片布局绑定类
 * 包含图片、手势层和文本
 */
public final class GestureImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GestureOverlayView gestureOverlay;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView labelText;

    /**
     * The parameter order puts imageView before gestureOverlay, which differs from the field
     * declaration order. Calls must follow the parameter list.
     */
    private GestureImageBinding(@NonNull RelativeLayout rootView,
                               @NonNull ImageView imageView,
                               @NonNull GestureOverlayView gestureOverlay,
                               @NonNull TextView labelText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.gestureOverlay = gestureOverlay;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static GestureImageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The layout is inflated without attaching and then added by hand. Attaching needs a
        // non-null parent, or the addView call throws.
        View root = inflater.inflate(LayoutIds.gestureImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static GestureImageBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The found view is cast to GestureOverlayView from the platform's gesture package.
        id = ViewIds.gestureOverlay;
        GestureOverlayView gestureOverlay = (GestureOverlayView) ViewBindings.findChildViewById(view, id);
        if (gestureOverlay == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.imageLabelText;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The arguments follow the constructor's parameter order: image, overlay, then label.
        return new GestureImageBinding((RelativeLayout) view, imageView, gestureOverlay, labelText);
    }
}
