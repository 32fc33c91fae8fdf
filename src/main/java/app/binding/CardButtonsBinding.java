/*
 * Binds a CardView-rooted layout to typed references for two buttons and a message text view. Both
 * inflate methods inflate the card and then pass it to bind. bind looks up the left button, the
 * right button and the message text in that order, and stops with a NullPointerException naming
 * the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 卡片按钮布局绑定类
 * 包含消息文本和两个按钮
 */
public final class CardButtonsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatButton leftButton;

    @NonNull
    public final AppCompatButton rightButton;

    @NonNull
    public final TextView messageText;

    private CardButtonsBinding(@NonNull CardView rootView,
                              @NonNull AppCompatButton leftButton,
                              @NonNull AppCompatButton rightButton,
                              @NonNull TextView messageText) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.messageText = messageText;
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
    public static CardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the card is neither attached nor given parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static CardButtonsBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The card is inflated without attaching so that the card itself is returned. It is added
        // to parent only on request, which requires a non-null parent.
        View root = inflater.inflate(LayoutIds.cardButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static CardButtonsBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.leftButton;
        // The lookups run in a fixed order, so when several children are missing only the first
        // one is reported.
        AppCompatButton leftButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (leftButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.rightButton;
        AppCompatButton rightButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (rightButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.messageText;
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The root must be a CardView, or the cast throws ClassCastException.
        return new CardButtonsBinding((CardView) view,
                leftButton, rightButton, messageText);
    }
}
