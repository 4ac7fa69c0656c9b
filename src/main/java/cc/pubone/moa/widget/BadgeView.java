package cc.pubone.moa.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 角标：加在target上的TextView，没有文字时隐藏，设置了数目后显示
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		((ViewGroup) target).addView(this);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		setVisibility(text.length() == 0 ? GONE : VISIBLE);
	}
}
