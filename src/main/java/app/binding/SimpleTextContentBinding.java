/*
 * Binds the plain text layout LayoutIds.simpleText: inflate builds it and bind resolves its one
 * text view into a holder that exposes the root and that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 简单文本布局绑定类
 * 包含一个文本
 */
public final class SimpleTextContentBinding implements ViewBinding {
    /**
     * The root must be a RelativeLayout holding one required TextView under the textContent ID.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView textView;

    /**
     * The constructor is private, so instances come only from bind, after the lookup has
     * succeeded.
     */
    private SimpleTextContentBinding(@NonNull RelativeLayout rootView,
                              @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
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
    public static SimpleTextContentBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is passed only so the root gets its layout params; it is never attached here.
        View root = inflater.inflate(LayoutIds.simpleText, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static SimpleTextContentBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.textContent;
        // An absent textContent view throws a NullPointerException naming the ID.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The root cast throws ClassCastException for any root other than a RelativeLayout.
        return new SimpleTextContentBinding((RelativeLayout) view, textView);
    }
}
