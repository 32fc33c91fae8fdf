/*
 * Binds a RelativeLayout-rooted PDF screen to typed references for a nested toolbar binding, a
 * PDFView, a progress bar and a gesture overlay. The three-argument inflate inflates the layout
 * resource and calls bind. bind finds the toolbar view and binds it through
 * ToolbarButtonsBinding.bind before looking up the remaining children. Any missing child, whether
 * in this layout or inside the toolbar, stops the binding with a NullPointerException.
 */
package app.binding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * PDF 查看器布局绑定类
 * 包含 PDF 显示、进度条、手势层和工具栏
 */
public final class PdfViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 内嵌的工具栏布局绑定
     */
    @NonNull
    public final ToolbarButtonsBinding toolbar;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final GestureOverlayView gestureOverlay;

    /**
     * toolbar is a complete ToolbarButtonsBinding, so its buttons and label are reached through
     * this field.
     */
    private PdfViewBinding(@NonNull RelativeLayout rootView,
                          @NonNull ToolbarButtonsBinding toolbar,
                          @NonNull PDFView pdfView,
                          @NonNull ProgressBar progressBar,
                          @NonNull GestureOverlayView gestureOverlay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.gestureOverlay = gestureOverlay;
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
    public static PdfViewBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // When attaching, parent must be non-null, since the root is added with addView after
        // inflation.
        View root = inflater.inflate(LayoutIds.pdfView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到绑定类实例
     */
    @NonNull
    public static PdfViewBinding bind(@NonNull View view) {
        // 查找各个子View
        int id = ViewIds.toolbar;
        // This lookup is untyped because the view is handed to another binding rather than cast
        // here.
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }
        // The nested bind checks the toolbar's own five children and throws if one is missing.
        // That happens before this method looks up the PDF view.
        ToolbarButtonsBinding toolbar = ToolbarButtonsBinding.bind(toolbarView);

        id = ViewIds.pdfView;
        PDFView pdfView = (PDFView) ViewBindings.findChildViewById(view, id);
        if (pdfView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // gestureOverlay is the last lookup. Reaching the constructor means the toolbar and all
        // three direct children were found.
        id = ViewIds.gestureOverlay;
        GestureOverlayView gestureOverlay = (GestureOverlayView) ViewBindings.findChildViewById(view, id);
        if (gestureOverlay == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The root cast throws ClassCastException unless the view is a RelativeLayout.
        return new PdfViewBinding((RelativeLayout) view, toolbar, pdfView, progressBar, gestureOverlay);
    }
}
