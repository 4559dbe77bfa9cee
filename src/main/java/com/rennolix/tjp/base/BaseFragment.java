/*
 * Provides an abstract fragment base that drives a title bar and one shared SweetAlertDialog.
 * onFindTitleView fills the title-bar fields from root_view. Each of the four slots (left 1, left
 * 2, right 1, right 2) pairs an image button with a text view, and the setLeft/setRight overloads
 * show one view of the pair and hide the other. Every dialog-showing method first dismisses
 * whatever sweetAlertDialog holds, builds a new one from the isCancelable and isShowCancelButton
 * flags, and shows it only when the host Activity is not finishing. Those flags persist across
 * dialogs until a dismissInit or loading-dismiss call sets them back to true.
 */
package com.rennolix.tjp.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.DismissCallback;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.jfc.app.customviewlibs.base.BaseParentsFragment;
import com.rennolix.tjp.R;

/**
 * Abstract base for fragments. Concrete subclasses must implement both post overloads, and nothing
 * in this class calls either of them.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public abstract class BaseFragment extends BaseParentsFragment {
	public abstract void post();

	public abstract void post(Object o);
	
	/**
	 * The single dialog slot. Every show method replaces this reference, and every dismiss method
	 * acts only on the dialog it holds at that moment. It is public, so code outside the class
	 * hierarchy can also reach the current dialog.
	 */
	public SweetAlertDialog sweetAlertDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Because a default dialog is created here, the dismiss helpers find a non-null dialog
		// that is not showing before any show call, and so they do nothing.
		sweetAlertDialog = new SweetAlertDialog(getContext());
	}
	
	/**
	 * The title-bar fields stay null until onFindTitleView runs. The setLeft/setRight and
	 * setTitleView methods call methods on these fields, so they need that step to have happened
	 * first. If the layout lacks one of the ids, that field stays null.
	 */
	private ImageButton leftBtn1;
	private ImageButton leftBtn2;
	private ImageButton rightBtn1;
	private ImageButton rightBtn2;
	private TextView leftText1;
	private TextView leftText2;
	private TextView rightText1;
	private TextView rightText2;
	private TextView titleTextView;

	@Override
	protected void onFindTitleView() {
		leftBtn1 = root_view.findViewById(R.id.leftBtn1);
		leftBtn2 = root_view.findViewById(R.id.leftBtn2);
		rightBtn1 = root_view.findViewById(R.id.rightBtn1);
		rightBtn2 = root_view.findViewById(R.id.rightBtn2);
		leftText1 = root_view.findViewById(R.id.leftText1);
		leftText2 = root_view.findViewById(R.id.leftText2);
		rightText1 = root_view.findViewById(R.id.rightText1);
		rightText2 = root_view.findViewById(R.id.rightText2);
		titleTextView = root_view.findViewById(R.id.titleTextView);
		// All lookups finish before the base class's own handling runs.
		super.onFindTitleView();
	}

	/**
	 * 设置标题文字
	 * @param title 标题文字
	 */
	public void setTitleView(String title) {
		// A null or empty title clears the text view instead of passing null on.
		if (TextUtils.isEmpty(title)) {
			titleTextView.setText("");
		} else {
			titleTextView.setText(title);
		}
	}
	
	/**
	 * Forwards the key event to the hosting Activity and returns its result. getActivity() must be
	 * non-null, so this only works while the fragment is attached.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return getActivity().onKeyDown(keyCode, event);
	}
	
	public ImageButton getLeftBtn1() {
		return leftBtn1;
	}

	/**
	 * Replacing a view through these setters redirects every later setLeft/setRight call to the
	 * supplied view. The view found in the layout is left as it was.
	 */
	public void setLeftBtn1(ImageButton leftBtn1) {
		this.leftBtn1 = leftBtn1;
	}

	public ImageButton getLeftBtn2() {
		return leftBtn2;
	}

	public void setLeftBtn2(ImageButton leftBtn2) {
		this.leftBtn2 = leftBtn2;
	}

	public ImageButton getRightBtn1() {
		return rightBtn1;
	}

	public void setRightBtn1(ImageButton rightBtn1) {
		this.rightBtn1 = rightBtn1;
	}

	public ImageButton getRightBtn2() {
		return rightBtn2;
	}

	public void setRightBtn2(ImageButton rightBtn2) {
		this.rightBtn2 = rightBtn2;
	}

	public TextView getLeftText1() {
		return leftText1;
	}

	public void setLeftText1(TextView leftText1) {
		this.leftText1 = leftText1;
	}

	public TextView getLeftText2() {
		return leftText2;
	}

	public void setLeftText2(TextView leftText2) {
		this.leftText2 = leftText2;
	}

	public TextView getRightText1() {
		return rightText1;
	}

	public void setRightText1(TextView rightText1) {
		this.rightText1 = rightText1;
	}

	public TextView getRightText2() {
		return rightText2;
	}

	public void setRightText2(TextView rightText2) {
		this.rightText2 = rightText2;
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	/** Is cancelable, default is true */
	boolean isCancelable = true;
	
	/** Is show cancel button, default is true */
	boolean isShowCancelButton = true;

	/**
	 * 设置 Dialog 是否可以取消
	 * @param isCancelable true is cancelable, false is not cancelable
	 */
	protected void setSweetDialogCancelable(boolean isCancelable) {
		// Only stored here. It takes effect when the next dialog is built, and a dialog already
		// showing is not changed.
		this.isCancelable = isCancelable;
	}
	
	/**
	 * 设置取消按钮是否显示
	 * @param isShowCancelButton true is show, false is hide
	 */
	protected void setSweetDialogCancelButton(boolean isShowCancelButton) {
		// Also applied only to the next dialog. It stays in force across dialogs until
		// dismissInitSweetAlertDialog or dismissSweetAlertLoadingDialog sets it back to true.
		this.isShowCancelButton = isShowCancelButton;
	}
	
	/**
	 * Walks the ContextWrapper chain until it reaches an Activity. For example, a wrapper whose
	 * base context is the Activity yields that Activity after one step. If the chain ends in a
	 * context that is not an Activity, it returns null.
	 */
	private Activity getDialogActivity(Context context) {
		// The Activity test comes first because an Activity is itself a ContextWrapper. Without
		// it, the loop would unwrap past the Activity it is looking for.
		while (!(context instanceof Activity) && context instanceof ContextWrapper)
			context = ((ContextWrapper) context).getBaseContext();

		if (context instanceof Activity)
			return (Activity) context;
		return null;
	}
	
	private void showDialog(SweetAlertDialog pDialog) {
		// Skips showing when the Activity behind the dialog's context is finishing, so no window
		// is opened for a screen that is going away.
		if (!getDialogActivity(pDialog.getContext()).isFinishing()) {
			// The isShowing check prevents calling show() twice on the same dialog.
			if (!pDialog.isShowing())
				pDialog.show();
		}
	}
	
	/**
	 * 加载中对话框
	 * @param text 对话框中要输出的文字
	 */
	protected void showSweetDialogLoading(@NonNull String text) {
		// The previous dialog is dismissed before the field is overwritten, so at most one dialog
		// created here stays visible. The loading dialog respects isCancelable, but its cancel
		// button is always hidden whatever isShowCancelButton says.
		dismissSweetAlertDialog();
		sweetAlertDialog =  new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
		sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
		sweetAlertDialog.setTitleText(text);
		sweetAlertDialog.setCancelable(isCancelable);
		sweetAlertDialog.showCancelButton(false);
		showDialog(sweetAlertDialog);
	}
	
	/**
	 * Shared builder for the plain dialog overloads. The order is: dismiss the old dialog, create
	 * a new one, set texts and listeners, apply the two flags, optionally add a countdown, then
	 * show. The dialog keeps the default type from the one-argument constructor.
	 */
	private void showSweetDialogBase(int delay, @NonNull String title, @NonNull String contentText, @NonNull String cancelText, @NonNull String confirmText, @NonNull OnSweetClickListener cancelClick, @NonNull OnSweetClickListener confirmClick, DismissCallback callback) {
		dismissSweetAlertDialog();
		sweetAlertDialog = new SweetAlertDialog(getContext());
		sweetAlertDialog.setConfirmText(confirmText);
		// Empty content is not set, which is why the overloads without a content parameter can
		// pass "" here.
		if (!(TextUtils.isEmpty(contentText)))
			sweetAlertDialog.setContentText(contentText);
		sweetAlertDialog.setCancelClickListener(cancelClick);
		sweetAlertDialog.setConfirmClickListener(confirmClick);
		sweetAlertDialog.setTitleText(title);
		// The cancel text is applied only when the cancel button will be visible.
		if (isShowCancelButton)
			sweetAlertDialog.setCancelText(cancelText);
		sweetAlertDialog.setCancelable(isCancelable);
		sweetAlertDialog.showCancelButton(isShowCancelButton);
		// When delay is 0 or negative, no countdown is set and no dismiss listener is installed.
		// In that case a non-null callback is never invoked.
		if (delay > 0) {
			sweetAlertDialog.setCountdown(delay);
			sweetAlertDialog.setDismissCallback(callback);
			// The listener reads the callback back from the dialog rather than capturing the
			// parameter. It passes the dialog's ismCloseFromCancel flag to it, and it does nothing
			// when no callback was stored.
			sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					SweetAlertDialog alertDialog = (SweetAlertDialog) dialog;
					if (alertDialog.getmDismissCallback() != null)
						alertDialog.getmDismissCallback().dismissCallback(alertDialog.ismCloseFromCancel());
				}
			});
		}
		showDialog(sweetAlertDialog);
	}
	
	/**
	 * 普通提示对话框
	 * @param title 对话框标题
	 * @param cancelText 取消按钮文字
	 * @param confirmText 确定按钮文字
	 * @param cancelClick 取消按钮点击监听
	 * @param confirmClick 确定按钮点击监听
	 */
	protected void showSweetDialog(@NonNull String title, @NonNull String cancelText, @NonNull String confirmText, @NonNull OnSweetClickListener cancelClick, @NonNull OnSweetClickListener confirmClick) {
		// Delay 0, empty content and null callback select the plain dialog with no countdown and
		// no content line.
		showSweetDialogBase(0, title, "", cancelText, confirmText, cancelClick, confirmClick, null);
	}
	
	/**
	 * 普通提示对话框
	 * @param delay 倒计时结束后对话框自动消失
	 * @param title 对话框标题
	 * @param cancelText 取消按钮文字
	 * @param confirmText 确定按钮文字
	 * @param cancelClick 取消按钮点击监听
	 * @param confirmClick 确定按钮点击监听
	 * @param dimissCallback dialog消失后回调方法
	 */
	protected void showSweetDialog(int delay, @NonNull String title, @NonNull String cancelText, @NonNull String confirmText, @NonNull OnSweetClickListener cancelClick, @NonNull OnSweetClickListener confirmClick, DismissCallback dimissCallback) {
		// A positive delay is raised by one before it reaches the builder, so 3 arrives at
		// setCountdown as 4. Zero or a negative value passes through unchanged and means no
		// countdown.
		if (delay > 0)
			delay++;
		showSweetDialogBase(delay, title, "", cancelText, confirmText, cancelClick, confirmClick, dimissCallback);
	}
	
	/**
	 * 普通提示对话框
	 * @param title 对话框标题
	 * @param content 对话框内容
	 * @param cancelText 取消按钮文字
	 * @param confirmText 确定按钮文字
	 * @param cancelClick 取消按钮点击监听
	 * @param confirmClick 确定按钮点击监听
	 */
	protected void showSweetDialog(@NonNull String title, @NonNull String content, @NonNull String cancelText, @NonNull String confirmText, @NonNull OnSweetClickListener cancelClick, @NonNull OnSweetClickListener confirmClick) {
		// Same as the title-only overload, except the content text is shown when it is non-empty.
		showSweetDialogBase(0, title, content, cancelText, confirmText, cancelClick, confirmClick, null);
	}
	
	/**
	 * 普通提示对话框
	 * @param delay 倒计时结束后对话框自动消失
	 * @param title 对话框标题
	 * @param content 对话框内容
	 * @param cancelText 取消按钮文字
	 * @param confirmText 确定按钮文字
	 * @param cancelClick 取消按钮点击监听
	 * @param confirmClick 确定按钮点击监听
	 * @param dimissCallback dialog消失后回调方法
	 */
	protected void showSweetDialog(int delay, @NonNull String title, @NonNull String content, @NonNull String cancelText, @NonNull String confirmText, @NonNull OnSweetClickListener cancelClick, @NonNull OnSweetClickListener confirmClick, DismissCallback dimissCallback) {
		// Applies the same one-step increase of a positive delay as the title-only countdown
		// overload.
		if (delay > 0)
			delay++;
		showSweetDialogBase(delay, title, content, cancelText, confirmText, cancelClick, confirmClick, dimissCallback);
	}
	
	private void showSweetDialogByTypeSuccessBase(int delay, String title, String contentText, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick, DismissCallback callback) {
		dismissSweetAlertDialog();
		sweetAlertDialog = new SweetAlertDialog(getContext());
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.setCancelClickListener(cancelClick);
		sweetAlertDialog.setConfirmClickListener(confirmClick);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(contentText);
		if (isShowCancelButton)
			sweetAlertDialog.setCancelText(cancelText);
		sweetAlertDialog.showCancelButton(isShowCancelButton);
		sweetAlertDialog.setCancelable(isCancelable);
		sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
		if (delay > 0) {
			sweetAlertDialog.setCountdown(delay);
			sweetAlertDialog.setDismissCallback(callback);
			sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					SweetAlertDialog alertDialog = (SweetAlertDialog) dialog;
					if (alertDialog.getmDismissCallback() != null)
						alertDialog.getmDismissCallback().dismissCallback(alertDialog.ismCloseFromCancel());
				}
			});
		}
		showDialog(sweetAlertDialog);
	}
	
	/**
	 * 操作成功对话框
	 * @param title 对话框标题
	 * @param contentText 对话框内容
	 * @param cancelText 取消button文字
	 * @param confirmText 确定button文字
	 * @param cancelClick 取消button点击回调
	 * @param confirmClick 确定button点击回调
	 */
	protected void showSweetDialogByTypeSuccess(String title, String contentText, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick) {
		// Delay 0 means no countdown, and the null callback is never used.
		showSweetDialogByTypeSuccessBase(0, title, contentText, cancelText, confirmText, cancelClick, confirmClick, null);
	}
	
	/**
	 * 操作成功对话框
	 * @param delay 倒计时结束后对话框自动消失
	 * @param title 对话框标题
	 * @param contentText 对话框内容
	 * @param cancelText 取消button文字
	 * @param confirmText 确定button文字
	 * @param cancelClick 取消button点击回调
	 * @param confirmClick 确定button点击回调
	 * @param callback 对话框消失后回调
	 */
	protected void showSweetDialogByTypeSuccess(int delay, String title, String contentText, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick, DismissCallback callback) {
		// A positive delay is increased by one before it is passed on, so 5 becomes 5 + 1 = 6.
		// Zero or a negative value means no countdown.
		if (delay > 0)
			delay++;
		showSweetDialogByTypeSuccessBase(delay, title, contentText, cancelText, confirmText, cancelClick, confirmClick, callback);
	}
	
	/**
	 * Identical to the success builder except that the final type switch is to WARNING_TYPE.
	 */
	private void showSweetDialogByTypeWarningBase(int delay, String title, String contentText, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick, DismissCallback callback) {
		dismissSweetAlertDialog();
		sweetAlertDialog = new SweetAlertDialog(getContext());
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.setCancelClickListener(cancelClick);
		sweetAlertDialog.setConfirmClickListener(confirmClick);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(contentText);
		if (isShowCancelButton)
			sweetAlertDialog.setCancelText(cancelText);
		sweetAlertDialog.showCancelButton(isShowCancelButton);
		sweetAlertDialog.setCancelable(isCancelable);
		sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
		if (delay > 0) {
			sweetAlertDialog.setCountdown(delay);
			sweetAlertDialog.setDismissCallback(callback);
			sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					SweetAlertDialog alertDialog = (SweetAlertDialog) dialog;
					if (alertDialog.getmDismissCallback() != null)
						alertDialog.getmDismissCallback().dismissCallback(alertDialog.ismCloseFromCancel());
				}
			});
		}
		showDialog(sweetAlertDialog);
	}
	
	/**
	 * 警告对话框
	 * @param title 对话框标题
	 * @param contentText 对话框内容
	 * @param cancelText 取消button文字
	 * @param confirmText 确定button文字
	 * @param cancelClick 取消button点击回调
	 * @param confirmClick 确定button点击回调
	 */
	protected void showSweetDialogByTypeWarning(String title, String contentText, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick) {
		// Delay 0 means no countdown and no dismiss callback.
		showSweetDialogByTypeWarningBase(0, title, contentText, cancelText, confirmText, cancelClick, confirmClick, null);
	}
	
	/**
	 * 警告对话框
	 * @param delay 倒计时结束后对话框自动消失
	 * @param title 对话框标题
	 * @param contentText 对话框内容
	 * @param cancelText 取消button文字
	 * @param confirmText 确定button文字
	 * @param cancelClick 取消button点击回调
	 * @param confirmClick 确定button点击回调
	 * @param callback 对话框消失后回调
	 */
	protected void showSweetDialogByTypeWarning(int delay, String title, String contentText, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick, DismissCallback callback) {
		// Positive delays gain one before they reach the warning builder. Zero or a negative value
		// means no countdown.
		if (delay > 0)
			delay++;
		showSweetDialogByTypeWarningBase(delay, title, contentText, cancelText, confirmText, cancelClick, confirmClick, callback);
	}
	
	/**
	 * Builds a custom-image dialog. Unlike the other builders, the countdown and dismiss listener
	 * are wired before the cancel-button and cancelable flags, and the type is switched to
	 * CUSTOM_IMAGE_TYPE just before showing.
	 */
	private void showSweetDialogByImageBase(int delay, String title, String contentText, int rsId, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick, DismissCallback callback) {
		dismissSweetAlertDialog();
		sweetAlertDialog = new SweetAlertDialog(getContext());
		sweetAlertDialog.setConfirmText(confirmText);
		// rsId is passed straight to the dialog, with none of the greater-than-zero check the
		// title-bar setters use.
		sweetAlertDialog.setCustomImage(rsId);
		sweetAlertDialog.setCancelClickListener(cancelClick);
		sweetAlertDialog.setConfirmClickListener(confirmClick);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(contentText);
		if (isShowCancelButton)
			sweetAlertDialog.setCancelText(cancelText);
		if (delay > 0) {
			sweetAlertDialog.setCountdown(delay);
			sweetAlertDialog.setDismissCallback(callback);
			sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					SweetAlertDialog alertDialog = (SweetAlertDialog) dialog;
					if (alertDialog.getmDismissCallback() != null)
						alertDialog.getmDismissCallback().dismissCallback(alertDialog.ismCloseFromCancel());
				}
			});
		}
		sweetAlertDialog.showCancelButton(isShowCancelButton);
		sweetAlertDialog.setCancelable(isCancelable);
		sweetAlertDialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
		showDialog(sweetAlertDialog);
	}
	
	/**
	 * 自定义提示图片对话框
	 * @param title 对话框标题
	 * @param contentText 对话框内容
	 * @param rsId 图片id
	 * @param cancelText 取消button文字
	 * @param confirmText 确定button文字
	 * @param cancelClick 取消button点击回调
	 * @param confirmClick 确定button点击回调
	 */
	protected void showSweetDialogByImage(String title, String contentText, int rsId, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick) {
		// Delay 0 means no countdown, and the null callback is never used.
		showSweetDialogByImageBase(0, title, contentText, rsId, cancelText, confirmText, cancelClick, confirmClick, null);
	}
	
	/**
	 * 自定义提示图片对话框
	 * @param delay 倒计时结束后对话框自动消失
	 * @param title 对话框标题
	 * @param contentText 对话框内容
	 * @param rsId 图片id
	 * @param cancelText 取消button文字
	 * @param confirmText 确定button文字
	 * @param cancelClick 取消button点击回调
	 * @param confirmClick 确定button点击回调
	 * @param callback 对话框消失后调方法
	 */
	protected void showSweetDialogByImage(int delay, String title, String contentText, int rsId, String cancelText, String confirmText, OnSweetClickListener cancelClick, OnSweetClickListener confirmClick, DismissCallback callback) {
		// A positive delay is raised by one before it reaches the image builder. Zero or a
		// negative value means no countdown.
		if (delay > 0)
			delay++;
		showSweetDialogByImageBase(delay, title, contentText, rsId, cancelText, confirmText, cancelClick, confirmClick, callback);
	}
	
	/**
	 * Acts only on a dialog that is currently showing. The countdown is zeroed, then
	 * dismissWithAnimationByCancel receives isConfirm. The two flags are left as they are.
	 */
	private void dismissSweetAlertDialog(boolean isConfirm) {
		if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
			sweetAlertDialog.setCountdown(0);
			sweetAlertDialog.dismissWithAnimationByCancel(isConfirm);
		}
	}
	
	/**
	 * 重置 Dialog 按钮显示设置并关闭 Dialog
	 */
	protected void dismissInitSweetAlertDialog(boolean isConfirm) {
		// Both flags are set back to true before dismissing, so whatever dialog is built next
		// starts from the defaults.
		setSweetDialogCancelButton(true);
		setSweetDialogCancelable(true);
		dismissSweetAlertDialog(isConfirm);
	}
	
	/**
	 * 重置 Dialog 按钮显示设置并关闭 Dialog
	 */
	protected void dismissInitSweetAlertDialog() {
		setSweetDialogCancelButton(true);
		setSweetDialogCancelable(true);
		dismissSweetAlertDialog();
	}
	
	/**
	 * Called at the start of every show builder. A dialog that exists but is not showing is left
	 * alone, and the caller then simply overwrites the field.
	 */
	private void dismissSweetAlertDialog() {
		if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
			sweetAlertDialog.setCountdown(0);
			sweetAlertDialog.dismissWithAnimation();
		}
	}
	
	/**
	 * 安全关闭加载对话框
	 */
	protected void dismissSweetAlertLoadingDialog() {
		// Only a progress-type dialog is closed. If a result dialog has already replaced the
		// loading one, this call leaves that result dialog on screen.
		if (sweetAlertDialog != null && sweetAlertDialog.getAlertType() == SweetAlertDialog.PROGRESS_TYPE && sweetAlertDialog.isShowing()) {
			sweetAlertDialog.setCountdown(0);
			sweetAlertDialog.dismissWithAnimation();
		}
		
		// The flags are reset even when no loading dialog was dismissed.
		setSweetDialogCancelButton(true);
		setSweetDialogCancelable(true);
	}
	
	/**
	 * Shows the text view of the first left slot and hides its icon button. Any click listener set
	 * earlier on the text view stays in place.
	 */
	public void setLeft1Btn(String left1) {
		if (TextUtils.isEmpty(left1)) {
			leftText1.setText("");
		}else{
			leftText1.setText(left1);
		}
		leftText1.setVisibility(View.VISIBLE);
		leftBtn1.setVisibility(View.GONE);
	}
	
	/**
	 * Same as the text-only variant, but also replaces the text view's click listener. Passing
	 * null clears it.
	 */
	public void setLeft1Btn(String left1, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(left1)) {
			leftText1.setText("");
		}else{
			leftText1.setText(left1);
		}
		leftText1.setVisibility(View.VISIBLE);
		leftText1.setOnClickListener(onClickListener);
		leftBtn1.setVisibility(View.GONE);
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	public void setLeft1Btn(String left1, int drawLeft, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(left1)) {
			leftText1.setText("");
		}else{
			leftText1.setText(left1);
		}
		if (drawLeft > 0) {
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
			// its minimum size first. The drawable goes into the right-hand compound slot.
			Drawable drawable = getResources().getDrawable(drawLeft);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			leftText1.setCompoundDrawables(null, null, drawable, null);
		}
		leftText1.setVisibility(View.VISIBLE);
		leftText1.setOnClickListener(onClickListener);
		leftBtn1.setVisibility(View.GONE);
	}
	
	/**
	 * An id of 0 or less keeps the button's current image, but the button is still made visible
	 * and the text view hidden.
	 */
	public void setLeft1Btn(int leftIconResId) {
		if (leftIconResId > 0)
		leftBtn1.setImageResource(leftIconResId);
		leftBtn1.setVisibility(View.VISIBLE);
		leftText1.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the icon if the id is positive, shows the button with the given listener, and hides the
	 * text view of the same slot.
	 */
	public void setLeft1Btn(int leftIconResId, OnClickListener onClickListener) {
		if (leftIconResId > 0)
			leftBtn1.setImageResource(leftIconResId);
		leftBtn1.setVisibility(View.VISIBLE);
		leftBtn1.setOnClickListener(onClickListener);
		leftText1.setVisibility(View.GONE);
	}
	
	/**
	 * Second left slot. Like the first slot, this shows the text view and hides the button without
	 * touching any existing listener.
	 */
	public void setLeft2Btn(String left2) {
		if (TextUtils.isEmpty(left2)) {
			leftText2.setText("");
		}else{
			leftText2.setText(left2);
		}
		leftText2.setVisibility(View.VISIBLE);
		leftBtn2.setVisibility(View.GONE);
	}
	
	public void setLeft2Btn(String left2, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(left2)) {
			leftText2.setText("");
		}else{
			leftText2.setText(left2);
		}
		leftText2.setVisibility(View.VISIBLE);
		leftText2.setOnClickListener(onClickListener);
		leftBtn2.setVisibility(View.GONE);
	}

	/**
	 * As with the first left slot, a positive id puts the drawable in the right-hand compound slot
	 * at its minimum size.
	 */
	public void setLeft2Btn(String left2, int drawLeft, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(left2)) {
			leftText2.setText("");
		}else{
			leftText2.setText(left2);
		}
		if (drawLeft > 0) {
			Drawable drawable = getResources().getDrawable(drawLeft);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			leftText2.setCompoundDrawables(null, null, drawable, null);
		}
		leftText2.setVisibility(View.VISIBLE);
		leftText2.setOnClickListener(onClickListener);
		leftBtn2.setVisibility(View.GONE);
	}

	/**
	 * A non-positive id leaves the second left button's image unchanged while still swapping
	 * visibility.
	 */
	public void setLeft2Btn(int leftIcon2ResId) {
		if (leftIcon2ResId > 0)
		leftBtn2.setImageResource(leftIcon2ResId);
		leftBtn2.setVisibility(View.VISIBLE);
		leftText2.setVisibility(View.GONE);
	}
	
	public void setLeft2Btn(int leftIcon2ResId, OnClickListener onClickListener) {
		if (leftIcon2ResId > 0)
		leftBtn2.setImageResource(leftIcon2ResId);
		leftBtn2.setVisibility(View.VISIBLE);
		leftBtn2.setOnClickListener(onClickListener);
		leftText2.setVisibility(View.GONE);
	}

	/**
	 * Unlike the other text-plus-drawable overloads, this one puts the drawable in the left-hand
	 * compound slot of the second left text view.
	 */
	public void setLeft2Btn(int leftIconResId, String left2, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(left2)) {
			leftText2.setText("");
		}else{
			leftText2.setText(left2);
		}
		if (leftIconResId > 0) {
			Drawable drawable = getResources().getDrawable(leftIconResId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			leftText2.setCompoundDrawables(drawable, null, null, null);
		}
		leftText2.setVisibility(View.VISIBLE);
		leftText2.setOnClickListener(onClickListener);
		leftBtn2.setVisibility(View.GONE);
	}

	/**
	 * First right slot. This shows the text view, hides the icon button and leaves any earlier
	 * listener attached.
	 */
	public void setRight1Btn(String right1) {
		if (TextUtils.isEmpty(right1)) {
			rightText1.setText("");
		}else{
			rightText1.setText(right1);
		}
		rightText1.setVisibility(View.VISIBLE);
		rightBtn1.setVisibility(View.GONE);
	}
	
	public void setRight1Btn(String right1, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(right1)) {
			rightText1.setText("");
		}else{
			rightText1.setText(right1);
		}
		rightText1.setVisibility(View.VISIBLE);
		rightText1.setOnClickListener(onClickListener);
		rightBtn1.setVisibility(View.GONE);
	}

	/**
	 * A positive drawRight goes into the right-hand compound slot at its minimum size. Otherwise
	 * the existing drawable stays.
	 */
	public void setRight1Btn(String right1, int drawRight, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(right1)) {
			rightText1.setText("");
		}else{
			rightText1.setText(right1);
		}
		if (drawRight > 0) {
			Drawable drawable = getResources().getDrawable(drawRight);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			rightText1.setCompoundDrawables(null, null, drawable, null);
		}
		rightText1.setVisibility(View.VISIBLE);
		rightText1.setOnClickListener(onClickListener);
		rightBtn1.setVisibility(View.GONE);
	}
	
	/**
	 * A non-positive id keeps the current image of the first right button but still shows it and
	 * hides the text view.
	 */
	public void setRight1Btn(int rightIconResId) {
		if (rightIconResId > 0)
		rightBtn1.setImageResource(rightIconResId);
		rightBtn1.setVisibility(View.VISIBLE);
		rightText1.setVisibility(View.GONE);
	}
	
	public void setRight1Btn(int rightIconResId, OnClickListener onClickListener) {
		if (rightIconResId > 0)
		rightBtn1.setImageResource(rightIconResId);
		rightBtn1.setVisibility(View.VISIBLE);
		rightBtn1.setOnClickListener(onClickListener);
		rightText1.setVisibility(View.GONE);
	}

	/**
	 * Second right slot. This shows the text view and hides the button, and the existing listener
	 * is kept.
	 */
	public void setRight2Btn(String right2) {
		if (TextUtils.isEmpty(right2)) {
			rightText2.setText("");
		}else{
			rightText2.setText(right2);
		}
		rightText2.setVisibility(View.VISIBLE);
		rightBtn2.setVisibility(View.GONE);
	}
	
	public void setRight2Btn(String right2, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(right2)) {
			rightText2.setText("");
		}else{
			rightText2.setText(right2);
		}
		rightText2.setVisibility(View.VISIBLE);
		rightText2.setOnClickListener(onClickListener);
		rightBtn2.setVisibility(View.GONE);
	}

	/**
	 * Same drawable handling as the first right slot. A positive id sets a right-hand compound
	 * drawable sized to its minimum bounds.
	 */
	public void setRight2Btn(String right2, int drawRight, OnClickListener onClickListener) {
		if (TextUtils.isEmpty(right2)) {
			rightText2.setText("");
		}else{
			rightText2.setText(right2);
		}
		if (drawRight > 0) {
			Drawable drawable = getResources().getDrawable(drawRight);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			rightText2.setCompoundDrawables(null, null, drawable, null);
		}
		rightText2.setVisibility(View.VISIBLE);
		rightText2.setOnClickListener(onClickListener);
		rightBtn2.setVisibility(View.GONE);
	}

	/**
	 * A non-positive id keeps the second right button's image while still swapping visibility to
	 * the button.
	 */
	public void setRight2Btn(int rightIcon2ResId) {
		if (rightIcon2ResId > 0)
		rightBtn2.setImageResource(rightIcon2ResId);
		rightBtn2.setVisibility(View.VISIBLE);
		rightText2.setVisibility(View.GONE);
	}
	
	/**
	 * The listener is attached before the visibility change. The end state is the same either way.
	 */
	public void setRight2Btn(int rightIcon2ResId, OnClickListener onClickListener) {
		if (rightIcon2ResId > 0)
		rightBtn2.setImageResource(rightIcon2ResId);
		rightBtn2.setOnClickListener(onClickListener);
		rightBtn2.setVisibility(View.VISIBLE);
		rightText2.setVisibility(View.GONE);
	}

	/**
	 * Converts dp to pixels using the density of the given context, not the fragment's own. Adding
	 * 0.5 before the int cast rounds half up for positive results. For example, 3 dp at density
	 * 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
