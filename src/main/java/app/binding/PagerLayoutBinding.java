/*
 * Binds a RelativeLayout-rooted layout containing an icon, a ViewPager2 and a title text. The
 * three-argument inflate inflates the layout resource and hands the root to bind, which resolves
 * the three children and throws on the first missing id. The root itself is exposed twice, as
 * getRoot and as the containerLayout field.
 */
package app.binding;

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
import androidx.viewpager2.widget.ViewPager2;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 分页布局绑定类
 * 包含标题文本、图片和 ViewPager2 分页控件
 */
public final class PagerLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ImageView iconImage;

    /**
     * 根布局本身
     */
    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView titleText;

    /**
     * rootView and containerLayout receive the same object from bind.
     */
    private PagerLayoutBinding(@NonNull RelativeLayout rootView,
                               @NonNull ImageView iconImage,
                               @NonNull ViewPager2 pager,
                               @NonNull RelativeLayout containerLayout,
                               @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.pager = pager;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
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
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater returns the layout root because it is not asked to attach. Adding to parent
        // happens here instead and requires a non-null parent.
        View root = inflater.inflate(LayoutIds.pagerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static PagerLayoutBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.iconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // No lookup is done here. The given view is simply cast to RelativeLayout, which throws
        // ClassCastException if it is any other type.
        RelativeLayout containerLayout = (RelativeLayout) view;

        id = ViewIds.pagerTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // containerLayout is passed as both rootView and containerLayout, so getRoot() and
        // containerLayout are always the same view.
        return new PagerLayoutBinding(containerLayout, iconImage, pager,
                containerLayout, titleText);
    }
}
