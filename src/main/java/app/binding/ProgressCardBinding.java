/*
 * Binds a LinearLayout-rooted progress card to typed references for two ArcProgress views, an
 * image button, a RelativeLayout, seven text views and a plain divider view. Both inflate methods
 * inflate the card's layout resource and end in bind. bind performs twelve id lookups in a fixed
 * order, casting each result to its field type, and throws a NullPointerException naming the first
 * id it cannot find. Several fields take their view from ids with different names, and bind alone
 * defines those pairings. Because the constructor is private and called only after every lookup
 * has passed, each public field holds a non-null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.ArcProgress;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 进度卡片布局绑定类
 * 包含两个圆弧进度条、图片按钮、相对布局、多个文本和分隔视图
 */
public final class ProgressCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ArcProgress firstProgress;

    @NonNull
    public final ArcProgress secondProgress;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView countText;

    /**
     * The divider is kept as a plain View, so any view class with the divider id satisfies bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    /**
     * footerText comes before divider here, which is the reverse of the field declaration order.
     * The argument list in bind follows this parameter order.
     */
    private ProgressCardBinding(@NonNull LinearLayout rootView,
                               @NonNull ArcProgress firstProgress,
                               @NonNull ArcProgress secondProgress,
                               @NonNull ImageButton closeButton,
                               @NonNull RelativeLayout contentLayout,
                               @NonNull TextView titleText,
                               @NonNull TextView subtitleText,
                               @NonNull TextView valueText,
                               @NonNull TextView hintText,
                               @NonNull TextView labelText,
                               @NonNull TextView countText,
                               @NonNull TextView footerText,
                               @NonNull View divider) {
        this.rootView = rootView;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.countText = countText;
        this.footerText = footerText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the card is not attached and gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflation never attaches, so the card root is returned. The card is added to parent only
        // when asked, which requires a non-null parent.
        View root = inflater.inflate(LayoutIds.progressCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static ProgressCardBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.firstArcProgress;
        // The found view is cast to ArcProgress. A view with this id but another class causes a
        // ClassCastException rather than the null check's exception.
        ArcProgress firstProgress = (ArcProgress) ViewBindings.findChildViewById(view, id);
        if (firstProgress == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.secondArcProgress;
        ArcProgress secondProgress = (ArcProgress) ViewBindings.findChildViewById(view, id);
        if (secondProgress == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.closeButton;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // contentLayout is filled from the panelLayout id.
        id = ViewIds.panelLayout;
        RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // titleText is filled from the headerText id.
        id = ViewIds.headerText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.subtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.valueText;
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.hintText;
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.labelText;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.countText;
        TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // footerText is filled from the messageText id.
        id = ViewIds.messageText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.divider;
        // No cast is needed here, since the field type is View.
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The root must be a LinearLayout, or the cast throws ClassCastException. The arguments
        // follow the constructor order, with footerText before divider.
        return new ProgressCardBinding((LinearLayout) view,
                firstProgress, secondProgress, closeButton, contentLayout,
                titleText, subtitleText, valueText, hintText, labelText,
                countText, footerText, divider);
    }
}
