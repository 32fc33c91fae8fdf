/*
 * Binds a CardView-rooted item layout to typed references for two buttons, a check box, an image
 * button, a LinearLayout and two text views. Instances are made either by inflating the layout
 * resource or by binding an existing view, and both paths end in bind. bind resolves the seven
 * children in a fixed order and throws a NullPointerException naming the first missing id. Several
 * fields take their view from ids with different names, so the id lookups in bind, not the field
 * names, define what each field points to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 卡片布局绑定类
 * 包含两个按钮、复选框、图片按钮、线性布局和两个文本
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Private, with parameters in field order. Only bind calls it, once every child is known to
     * exist.
     */
    private CardItemBinding(@NonNull CardView rootView,
                            @NonNull AppCompatButton primaryButton,
                            @NonNull AppCompatButton secondaryButton,
                            @NonNull CheckBox checkBox,
                            @NonNull ImageButton closeButton,
                            @NonNull LinearLayout contentLayout,
                            @NonNull TextView titleText,
                            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.checkBox = checkBox;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The shorthand leaves the card detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // The card is inflated without attaching and added manually afterwards. A null parent with
        // attachToParent set to true makes the addView call throw.
        View root = inflater.inflate(LayoutIds.cardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static CardItemBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.leftButton;
        // primaryButton is filled from the leftButton id, and secondaryButton from the rightButton
        // id below.
        AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.rightButton;
        AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.checkBox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.closeButton;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // contentLayout is filled from the secondRow id.
        id = ViewIds.secondRow;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // subtitleText is filled from the messageText id, not from an id named after the field.
        id = ViewIds.messageText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The cast requires the root to be a CardView, or it throws ClassCastException.
        return new CardItemBinding((CardView) view,
                primaryButton, secondaryButton, checkBox, closeButton,
                contentLayout, titleText, subtitleText);
    }
}
