/*
 * Binds a LinearLayout-rooted panel layout to typed references for one button, a RelativeLayout
 * and three text views. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or hand an already inflated view straight to bind. bind resolves each
 * child by id in a fixed order and throws on the first one it cannot find. Because of that, a
 * constructed instance never holds a null reference.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 按钮面板布局绑定类
 * 包含按钮、相对布局和三个文本
 */
public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final RelativeLayout panelLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has
     * succeeded.
     */
    private ButtonPanelBinding(@NonNull LinearLayout rootView,
                               @NonNull AppCompatButton actionButton,
                               @NonNull RelativeLayout panelLayout,
                               @NonNull TextView titleText,
                               @NonNull TextView subtitleText,
                               @NonNull TextView footerText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.panelLayout = panelLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same view object that was passed to bind, already cast to LinearLayout
        // there.
        return rootView;
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root gets no layout params from a parent and is never added
        // to a view group.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent, while the parent still supplies layout params. Attaching is then done
        // by hand. When attachToParent is true, parent must be non-null, or the addView call below
        // throws a NullPointerException.
        View root = inflater.inflate(LayoutIds.buttonPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static ButtonPanelBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.rightButton;
        // The actionButton field is filled from the rightButton id. When a child is missing, the
        // message names its resource in the package:type/entry form that getResourceName returns.
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.panelLayout;
        RelativeLayout panelLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (panelLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.panelSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.messageText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The root cast throws ClassCastException if the given view is not a LinearLayout.
        return new ButtonPanelBinding((LinearLayout) view,
                actionButton, panelLayout, titleText, subtitleText, footerText);
    }
}
