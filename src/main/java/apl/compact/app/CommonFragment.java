package apl.compact.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the older app's lazily loading pages: the view is getMiddleLayout(); isVisible follows the pager's
 * user-visible hint, and lazyLoad runs each time the page becomes visible (subclasses check isVisible and
 * whether their views exist yet).
 */
public abstract class CommonFragment extends Fragment {
	protected boolean isVisible;

	protected abstract int getMiddleLayout();

	protected abstract void lazyLoad();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getMiddleLayout(), container, false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) lazyLoad();
	}

	public void showMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
