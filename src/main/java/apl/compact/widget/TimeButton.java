package apl.compact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The older verification-code button: after its click listener has run, a tag of "1" (the number was
 * accepted and the code requested) starts the resend countdown of com.alrivel.cyrotia.view.TimeButton on it.
 */
public class TimeButton extends Button {
	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(v -> {
			l.onClick(v);
			if ("1".equals(getTag())) new com.alrivel.cyrotia.view.TimeButton(this).start();
		});
	}
}
