/*
 * Shows a numeric progress bar scaled 0 to 100 in a dialog that back presses and outside taps
 * cannot dismiss.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alrivel.cyrotia.R;

public class UpdataProgressDialog extends AlertDialog {


    private NumberProgressBar numberbar;

    public UpdataProgressDialog(Context context) {
        super(context, R.style.ImageloadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata_progress);

        setCancelable(false);

        numberbar = findViewById(R.id.numberbar);
        numberbar.setMax(100);
    }

    /**
     * Sets the bar to the given absolute value rather than adding to it. The bar exists only after
     * onCreate, which runs on the first show(), so call this after showing.
     */
    public void incrementProgress(int progress) {

        numberbar.setProgress(progress);
    }
}
