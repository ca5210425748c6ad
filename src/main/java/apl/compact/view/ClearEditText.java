package apl.compact.view;

import android.content.Context;
import android.util.AttributeSet;

/** The older layouts' name for the main version's edit text with a clear button. */
public class ClearEditText extends com.alrivel.cyrotia.view.ClearEditText {
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
