package com.pritafen.android.CatPuzzle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a hint in the given toast layout; a new hint replaces the toast still on screen instead
 * of queueing behind it.
 */
public class RepeatSafeToast {
    private Toast toast;

    public void show(int textId, Context context, View layout) {
        if (toast != null) {
            toast.cancel();
        }
        ((TextView) layout.findViewById(R.id.toast_text)).setText(textId);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
