/*
 * Binds a CardView-rooted form with two text inputs and two buttons to typed references. The
 * inflate methods create the card from its layout resource and delegate to bind. bind resolves
 * both buttons first and then both inputs, throwing on the first missing id, so every public field
 * is set once and is never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 卡片编辑文本布局绑定类
 * 包含两个输入框和两个按钮
 */
public final class CardEditTextBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatButton leftButton;

    @NonNull
    public final AppCompatButton rightButton;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    /**
     * Reached only from bind, after all four children have been found.
     */
    private CardEditTextBinding(@NonNull CardView rootView,
                               @NonNull AppCompatButton leftButton,
                               @NonNull AppCompatButton rightButton,
                               @NonNull EditText firstInput,
                               @NonNull EditText secondInput) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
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
    public static CardEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static CardEditTextBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The call passes false so the inflater returns the card rather than the parent. The card
        // is then added explicitly, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.cardEditText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static CardEditTextBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.leftButton;
        // Each lookup casts the found view to the field's type. A child whose id matches but whose
        // class does not causes a ClassCastException instead of the NullPointerException below.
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

        id = ViewIds.firstInput;
        EditText firstInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (firstInput == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // secondInput comes from the secondInput id. It is checked last, so a missing input is
        // reported only after both buttons were found.
        id = ViewIds.secondInput;
        EditText secondInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (secondInput == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The card root itself is kept as rootView and returned unchanged by getRoot.
        return new CardEditTextBinding((CardView) view,
                leftButton, rightButton, firstInput, secondInput);
    }
}
