package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

/* Stand-in for XPopup's centred popup view: builds its content in onCreate() and shows it in a plain Dialog on its own context. */
public class CenterPopupView extends FrameLayout {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public Dialog dialog;

    public CenterPopupView(Context context) {
        super(context);
    }

    protected void onCreate() {
    }

    public CenterPopupView show() {
        if (dialog == null) {
            onCreate();
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            dialog.setCancelable(dismissOnBackPressed);
        }
        dialog.show();
        return this;
    }
}
