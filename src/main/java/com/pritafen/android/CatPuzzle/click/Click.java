/*
 * Turns a tap on one of the known views into a short hint: the view's id picks a string resource,
 * and the shared RepeatSafeToast shows it with the caller's context and layout. Ids outside the
 * listed cases fall through to default and show nothing.
 */
package com.pritafen.android.CatPuzzle.click;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pritafen.android.CatPuzzle.R;
import com.pritafen.android.CatPuzzle.RepeatSafeToast;

public class Click extends AppCompatActivity {

/**
 * One instance per Click object, reused for every hint this object shows.
 */
RepeatSafeToast repeatSafeToast=new RepeatSafeToast();

    /**
     * Three different ids share the back_home hint, and the caller passes the context and the
     * toast layout again on each call.
     */
    public void showHint(View view, Context context,View toastLayout){
        switch (view.getId()){

            case R.id.padlock_closed:
                repeatSafeToast.show(R.string.back_home, context,toastLayout);
                break;
            case R.id.padlock_open:
                repeatSafeToast.show(R.string.back_home, context,toastLayout);
                break;
            case R.id.btn_fav:
                repeatSafeToast.show(R.string.holdtoadd, context,toastLayout);
                break;
            case R.id.btn_favR:
                repeatSafeToast.show(R.string.holdtodelete, context,toastLayout);
                break;
            case R.id.notif:
                repeatSafeToast.show(R.string.holdtoactivate, context,toastLayout);
                break;

            case R.id.wild:
                repeatSafeToast.show(R.string.back_home, context,toastLayout);
                break;

            default:
                break;
        }

    }


}
