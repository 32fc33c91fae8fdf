/*
 * Binds a RelativeLayout-rooted toolbar to typed references for four image buttons and a label. It
 * has no inflate method, so it only wraps a view that already exists, such as the toolbar that
 * PdfViewBinding finds and passes in. bind resolves the buttons in order from first to fourth and
 * then the label, throwing a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * 工具栏按钮布局绑定类
 * 包含文本标签和四个图片按钮
 */
public final class ToolbarButtonsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton firstButton;

    @NonNull
    public final ImageButton secondButton;

    @NonNull
    public final ImageButton thirdButton;

    @NonNull
    public final ImageButton fourthButton;

    @NonNull
    public final TextView labelText;

    /**
     * Private, so an instance exists only after bind has found all five children.
     */
    private ToolbarButtonsBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ImageButton firstButton,
                                 @NonNull ImageButton secondButton,
                                 @NonNull ImageButton thirdButton,
                                 @NonNull ImageButton fourthButton,
                                 @NonNull TextView labelText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // This is the view handed to bind, so for a nested toolbar it is the child view found
        // inside the enclosing layout.
        return rootView;
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static ToolbarButtonsBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.toolbarFirstButton;
        // Each lookup searches below the given view only, so the ids must belong to children of
        // the toolbar view rather than elsewhere in the enclosing screen.
        ImageButton firstButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.toolbarSecondButton;
        ImageButton secondButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.toolbarThirdButton;
        ImageButton thirdButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.toolbarFourthButton;
        ImageButton fourthButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (fourthButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // labelText is filled from the toolbarLabelText id and is checked last.
        id = ViewIds.toolbarLabelText;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException unless the toolbar view is a RelativeLayout. A
        // failure here also aborts an enclosing PdfViewBinding.bind.
        return new ToolbarButtonsBinding((RelativeLayout) view,
                firstButton, secondButton, thirdButton, fourthButton, labelText);
    }
}
