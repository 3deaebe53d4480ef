/*
 * A dialog that inflates a layout, uses it as its content and tries to attach a data binding to
 * it. A DialogListener receives that binding just before the dialog appears, so views can be
 * filled in before they show, and it is also told about cancel and dismiss. The constructors are
 * private, so the static create factories are the only way to build one.
 */
package com.android.alecbenjaminpianogame.support;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;

public final class BindingDialog<B> extends AppCompatDialog {

    /**
     * Only onShow must be implemented; onCancel and onDismiss default to doing nothing.
     */
    public static abstract class DialogListener<B> {

        public abstract void onShow(DialogInterface dialog, B binding);

        public void onCancel(DialogInterface dialog) { }

        public void onDismiss(DialogInterface dialog) { }
    }

    private View contentView;
    private ViewDataBinding binding;
    private DialogListener<B> listener;

    public static <B> BindingDialog<B> create(Context context, int theme, int layoutResId) {
        return new BindingDialog<>(context, theme, layoutResId);
    }

    public static <B> BindingDialog<B> create(Context context, int theme, int layoutResId, DialogListener<B> listener) {
        return new BindingDialog<>(context, theme, layoutResId, listener);
    }

    @SuppressWarnings("SameParameterValue")
    public static <B> BindingDialog<B> create(Context context, int theme, int layoutResId, boolean cancelable, DialogListener<B> listener) {
        BindingDialog<B> dialog = new BindingDialog<>(context, theme, layoutResId, listener);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private BindingDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setContentView(contentView);
        try {
            // DataBindingUtil.bind can throw when the layout is not a data-binding layout. The
            // exception is only printed, binding stays null, and the listener then receives null
            // in onShow.
            binding = DataBindingUtil.bind(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BindingDialog(Context context, int theme, int layoutResId, DialogListener<B> listener) {
        this(context, theme, layoutResId);
        this.listener = listener;
    }

    public void setListener(DialogListener<B> listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (listener != null) {
            // An unchecked cast, so B must be the binding class generated for the layout. A
            // mismatch only shows up where the listener uses the binding.
            listener.onShow(this, (B) binding);
        }
        // The listener runs before the platform show, so the bound views are filled before the
        // dialog becomes visible.
        super.show();
    }

    @Override
    public void cancel() {
        if (listener != null) {
            listener.onCancel(this);
        }
        // The platform's cancel also dismisses the dialog, so onCancel is followed by onDismiss.
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss(this);
        }
        super.dismiss();
        // The listener is dropped after dismissal, so a dialog shown again needs setListener
        // first.
        setListener(null);
    }
}
