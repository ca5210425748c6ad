package com.lanlevio.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

/**
 * Only setDialogPath(double, double) assigns dialogWindow. Call one of the setDialogPath overloads
 * before addAnim(), or addAnim() dereferences null.
 */
public class MyWindowDialog extends Dialog {
	private Window dialogWindow;
	private MyWindowDialog dialog = this;

	public MyWindowDialog(Context context, int theme) {
		super(context, theme);
	}

	public MyWindowDialog(Context context) {
		super(context);
	}

	/**
	 * 
	 * @Description:适配不同屏幕
	 * @param width
	 *            dialog宽占屏幕的比例
	 * @param height
	 *            dialog高占屏幕的比例 传入0 = 自适应内容
	 */
	public void setDialogPath(double width, double height) {
		dialogWindow = dialog.getWindow();

		// 为获取屏幕宽、高
		final Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams p = dialogWindow.getAttributes();

		if (height != 0) {
			// Sizes are fractions of the display. For example, width 0.8 on a 1080-px display
			// gives 864 px. A height of 0 means WRAP_CONTENT, but width has no such case, so width
			// 0 gives 0 px.
			p.height = (int) (d.getHeight() * height);
		} else {
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		p.width = (int) (d.getWidth() * width);

		// The new size applies only once the params are written back with setAttributes.
		dialogWindow.setAttributes(p);
	}

	/**
	 * @Description:设置对话框大小 对话框的位置 可否取消
	 * @param width
	 *            对话框的宽
	 * @param height
	 *            对话框的高
	 * @param canclable
	 *            可否取消 false 不可 true 可以
	 * @param gravity
	 *            对话框的位置 Gravity.CENTER_VERTICAL 等等
	 */
	public void setDialogPath(double width, double height, boolean canclable, int gravity) {
		setDialogPath(width, height);
		dialog.setCancelable(canclable); // 控制“单击返回键”是否可用的 false 不可 true 可以
		dialogWindow.setGravity(gravity);// 设置对话框的显示位置
	}

	/**
	 * 
	 * @Description: 设置对话框大小 对话框的位置
	 * @param width
	 *            dialog宽占屏幕的比例
	 * @param height
	 *            dialog高占屏幕的比例 传入0 = 自适应内容
	 * @param gravity
	 *            对话框的位置 Gravity.CENTER_VERTICAL 等等 传入0 = 不变
	 */
	public void setDialogPath(double width, double height, int gravity) {
		setDialogPath(width, height);
		// A gravity of 0 leaves the window's current gravity unchanged.
		if (gravity != 0) {
			dialogWindow.setGravity(gravity);// 设置对话框的显示位置
		}
	}

	/**
	 * @Description:设置对话框大小 对话框的位置 可否取消
	 * @param width
	 *            对话框的宽
	 * @param height
	 *            对话框的高
	 * @param canclable
	 *            可否取消 false 不可 true 可以
	 * @param gravity
	 *            对话框的位置 Gravity.CENTER_VERTICAL 等等
	 * @param anim
	 *            对话框出现效果
	 */
	public void setDialogPath(double width, double height, boolean canclable, int gravity, int anim) {
		// Sizing runs first because it assigns dialogWindow, which the animation call needs.
		setDialogPath(width, height, canclable, gravity);
		dialogWindow.setWindowAnimations(anim); // 添加动画
	}

	/**
	 * @Description: 对话框出现效果
	 * @param paramAnim
	 */
	public void addAnim(int paramAnim) {
		dialogWindow.setWindowAnimations(paramAnim); // 添加动画
	}
}
