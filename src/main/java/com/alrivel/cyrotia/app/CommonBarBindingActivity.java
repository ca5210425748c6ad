package com.alrivel.cyrotia.app;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * {@link CommonBarActivity} whose layout is a data-binding layout: {@link #binding} holds its
 * binding, and {@link #initActivity()} runs once the screen is built.
 */
public abstract class CommonBarBindingActivity<T extends ViewDataBinding> extends CommonBarActivity {

    protected T binding;

    protected abstract void initActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    @Override
    View inflateContent() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
        return binding.getRoot();
    }
}
