package com.alrivel.cyrotia.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.alrivel.cyrotia.R;

/**
 * Screen with a toolbar as its action bar, titled by {@link #getToolBarTitle()}, and the content
 * of {@link #getLayoutId()}. A layout that holds its own Toolbar @id/toolbar is used as it is;
 * any other layout is put below the toolbar of layout_common_bar.
 */
public abstract class CommonBarActivity extends CommonActivity {

    private Toolbar mToolbar;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract String getToolBarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = inflateContent();
        if (content.findViewById(R.id.toolbar) == null) {
            View bar = getLayoutInflater().inflate(R.layout.layout_common_bar, null);
            ((ViewGroup) bar.findViewById(R.id.fl_content)).addView(content,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content = bar;
        }
        setContentView(content);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (isShowBacking() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Goes through onBackPressed, so screens that override it decide what back does.
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        setToolBarTitle(getToolBarTitle());
    }

    /** The screen's own layout; the binding variant inflates it through data binding. */
    View inflateContent() {
        return getLayoutInflater().inflate(getLayoutId(), null);
    }

    /** Whether the toolbar shows the back arrow. */
    protected boolean isShowBacking() {
        return true;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Sets the activity title, which the action bar shows; a title set on the toolbar directly
     * during onCreate would be replaced by the activity title in onPostCreate.
     */
    public void setToolBarTitle(String title) {
        setTitle(title);
    }
}
