/*
 * Binds a LinearLayout-rooted edit form to typed references for two buttons, a text input, an
 * image button, six LinearLayout rows and three text views. The inflate methods inflate the form's
 * layout resource and pass its root to bind. bind then performs thirteen id lookups in a fixed
 * order, checking each result before moving on. The first lookup that finds nothing throws a
 * NullPointerException carrying that id's resource name, so a partly built binding is never
 * returned. As in the other bindings, several fields come from ids with different names, and bind
 * is the place that fixes those pairings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 编辑表单布局绑定类
 * 包含两个按钮、输入框、图片按钮、六个线性布局和三个文本
 */
public final class EditFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final LinearLayout fifthRow;

    @NonNull
    public final LinearLayout sixthRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView hintText;

    /**
     * Takes all thirteen children in the same order that bind resolves them. It is private, so no
     * caller can pass a null child.
     */
    private EditFormBinding(@NonNull LinearLayout rootView,
                         @NonNull AppCompatButton cancelButton,
                         @NonNull AppCompatButton confirmButton,
                         @NonNull EditText inputField,
                         @NonNull ImageButton clearButton,
                         @NonNull LinearLayout firstRow,
                         @NonNull LinearLayout secondRow,
                         @NonNull LinearLayout thirdRow,
                         @NonNull LinearLayout fourthRow,
                         @NonNull LinearLayout fifthRow,
                         @NonNull LinearLayout sixthRow,
                         @NonNull TextView titleText,
                         @NonNull TextView messageText,
                         @NonNull TextView hintText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.clearButton = clearButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.titleText = titleText;
        this.messageText = messageText;
        this.hintText = hintText;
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
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the form stays detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局资源inflate创建绑定实例
     */
    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // The inflater receives false so that it returns the form root and not the parent. The
        // manual addView that follows needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.editForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static EditFormBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.leftButton;
        // cancelButton is filled from the leftButton id, and confirmButton from the rightButton
        // id.
        AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.rightButton;
        AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The found view is cast to EditText. A child with this id but another class causes a
        // ClassCastException rather than the null check's exception.
        id = ViewIds.inputField;
        EditText inputField = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // clearButton is filled from the closeButton id.
        id = ViewIds.closeButton;
        ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (clearButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The six rows are looked up one by one in order, from firstRow to sixthRow. A missing
        // fourth row is therefore reported only after the first three were found.
        id = ViewIds.firstRow;
        LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (firstRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.secondRow;
        LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (secondRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.thirdRow;
        LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (thirdRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.fourthRow;
        LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (fourthRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.fifthRow;
        LinearLayout fifthRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (fifthRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.sixthRow;
        LinearLayout sixthRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (sixthRow == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // titleText is filled from the formTitleText id.
        id = ViewIds.formTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // messageText is filled from the valueText id.
        id = ViewIds.valueText;
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // hintText is filled from the tipText id. This is the last lookup, so reaching the
        // constructor means all thirteen children were present.
        id = ViewIds.tipText;
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new EditFormBinding((LinearLayout) view,
                cancelButton, confirmButton, inputField, clearButton,
                firstRow, secondRow, thirdRow, fourthRow, fifthRow, sixthRow,
                titleText, messageText, hintText);
    }
}
