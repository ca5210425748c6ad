package com.lanlevio.xrcl.errodata;

import android.os.Bundle;

import apl.compact.app.CommonActivity;

/**
 * Sets no layout of its own; only the CommonActivity setup runs.
 */
public class ErroActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
