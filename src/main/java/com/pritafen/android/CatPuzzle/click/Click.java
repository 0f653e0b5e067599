package com.pritafen.android.CatPuzzle.click;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pritafen.android.CatPuzzle.R;
import com.pritafen.android.CatPuzzle.RepeatSafeToast;

public class Click extends AppCompatActivity {

RepeatSafeToast repe=new RepeatSafeToast();

    /**
     * Shows a hint toast for the clicked view through the shared RepeatSafeToast. Both padlock
     * states and wild give the same back-home message; any other id falls to default and shows
     * nothing.
     */
    public void multi(View view, Context context,View mToastLayout){
        switch (view.getId()){

            case R.id.padlock_closed:
                repe.show(R.string.back_home, context,mToastLayout);
                break;
            case R.id.padlock_open:
                repe.show(R.string.back_home, context,mToastLayout);
                break;
            case R.id.btn_fav:
                repe.show(R.string.holdtoadd, context,mToastLayout);
                break;
            case R.id.btn_favR:
                repe.show(R.string.holdtodelete, context,mToastLayout);
                break;
            case R.id.notif:
                repe.show(R.string.holdtoactivate, context,mToastLayout);
                break;

            case R.id.wild:
                repe.show(R.string.back_home, context,mToastLayout);
                break;

            default:
                break;
        }

    }


}
