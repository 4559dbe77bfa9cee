/*
 * Adds a title bar and SweetAlertDialog helpers to a fragment activity. The title bar has two left
 * and two right slots, and each slot is an ImageButton paired with a TextView, of which the
 * setters show only one. onFindTitleView binds those views, and the slot setters then switch
 * visibility within each pair and attach text, images, compound drawables and click listeners.
 * Every dialog helper dismisses the dialog held in sweetAlertDialog, builds a new one into that
 * field and hands it to showDialog, which does nothing if the owning activity is finishing. The
 * isCancelable and isShowCancelButton flags carry over from one dialog to the next until a
 * dismissInit call or dismissSweetAlertLoadingDialog sets both back to true.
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jfc.app.customviewlibs.base.BaseParentsFragmentActivity;
import com.rennolix.tjp.R;

/**
 * The slot setters load icons with getResources().getDrawable(int), and this annotation silences
 * the lint check that flags that call throughout the class.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public abstract class BaseFragmentActivity extends BaseParentsFragmentActivity {

    /**
     * Holds the current dialog, and every show helper overwrites it with a fresh instance. A
     * reference read from this field earlier may therefore point to a dialog that has already been
     * dismissed.
     */
    public SweetAlertDialog sweetAlertDialog;
    /*可以通过后台按键关闭*/
    boolean isCancelable = true;
    /*是否显示取消按钮*/
    boolean isShowCancelButton = true;

    /**
     * The title-bar fields stay null until onFindTitleView assigns them. The slot setters use them
     * without null checks, so those setters need onFindTitleView to have run first.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the field an unshown default dialog, so it is not null. Until a show helper
        // replaces it, the dismiss helpers find isShowing false and do nothing.
        sweetAlertDialog = new SweetAlertDialog(this);
    }

    @Override
    protected void onFindTitleView() {
        // Each slot is looked up by id in the current content view. An id missing from the layout
        // leaves its field null, because findViewById returns null when nothing matches.
        leftBtn1 = findViewById(R.id.leftBtn1);
        leftBtn2 = findViewById(R.id.leftBtn2);
        rightBtn1 = findViewById(R.id.rightBtn1);
        rightBtn2 = findViewById(R.id.rightBtn2);
        leftText1 = findViewById(R.id.leftText1);
        leftText2 = findViewById(R.id.leftText2);
        rightText1 = findViewById(R.id.rightText1);
        rightText2 = findViewById(R.id.rightText2);
        titleTextView = findViewById(R.id.titleTextView);
        // super runs only after all nine fields are bound, so anything it triggers that reads them
        // finds them set.
        super.onFindTitleView();
    }

    /*设置标题*/
    public void setTitleView(String title) {
        // TextUtils.isEmpty is true for both null and "", so a null title clears the title text
        // instead of being passed to setText.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setText("");
        } else {
            titleTextView.setText(title);
        }
    }

    /*设置Left Buton*/
    public ImageButton getLeftBtn1() {
        // The getters return the live views, so a caller can change text, visibility or listeners
        // on them directly.
        return leftBtn1;
    }

    public void setLeftBtn1(ImageButton leftBtn1) {
        // The setters replace only the stored reference and leave the layout alone. Later slot
        // setters then act on the substituted view, even if that view is not in this activity's
        // layout.
        this.leftBtn1 = leftBtn1;
    }

    public ImageButton getLeftBtn2() {
        return leftBtn2;
    }

    public void setLeftBtn2(ImageButton leftBtn2) {
        this.leftBtn2 = leftBtn2;
    }

    /*设置RightButon*/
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

    /*设置Left Text*/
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

    /*设置right Text*/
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

    /*设置titleTextView*/
    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    /****************
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // density is the display's pixels per dp. With density 2.0, 10 dp gives 10 × 2.0 + 0.5 =
        // 20.5, cast to 20. With density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        // The int cast truncates toward zero, so adding 0.5 first rounds positive results to the
        // nearest whole pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 是否可以使用手机返回法
     * @param isCancelable
     */
    protected void setSweetDialogCancelable(boolean isCancelable) {
        // The flag is only stored here and takes effect on the next dialog a builder creates. It
        // stays in force for every later dialog until dismissInitSweetAlertDialog or
        // dismissSweetAlertLoadingDialog sets it back to true.
        this.isCancelable = isCancelable;
    }

    /**
     * 是否显示取消按钮
     * @param isShowCancelButton
     */
    protected void setSweetDialogCancelButton(boolean isShowCancelButton) {
        // Has the same lifetime as the cancelable flag. The builders read it twice: to decide
        // whether the left label is applied with setCancelText, and as the argument to
        // showCancelButton.
        this.isShowCancelButton = isShowCancelButton;
    }

    /**
     * Unwraps the ContextWrapper chain through getBaseContext, one level per recursive call, until
     * it reaches an Activity. A context that is neither an Activity nor a wrapper ends the search
     * with null.
     */
    private Activity getDialogActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getDialogActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private void showDialog(SweetAlertDialog sweetAlertDialog) {
        // Returns early when the activity behind the dialog's context is finishing or when the
        // dialog is already on screen. All five callers pass a dialog built just before the call.
        if (getDialogActivity(sweetAlertDialog.getContext()).isFinishing() || sweetAlertDialog.isShowing()) {
            //Activity处于正在finishing或者对话框正在显示时返回
            return;
        }
        sweetAlertDialog.show();
    }

    /**
     * showSweetAlertLoadingDialog
     *
     * @param content
     */
    protected void showSweetDialogLoading(@NonNull String content) {
        // Closes whatever dialog is showing before the field is overwritten. Otherwise the old
        // instance would stay on screen with no reference left here to dismiss it.
        dismissSweetAlertDialog();
        // The loading dialog uses alert type 5, passed to the constructor and again to
        // changeAlertType. dismissSweetAlertLoadingDialog identifies a loading dialog by this same
        // value.
        sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.changeAlertType(5);
        // The message goes into the title text; no content text is set.
        sweetAlertDialog.setTitleText(content);
        sweetAlertDialog.setCancelable(isCancelable);
        // The cancel button is hidden whatever isShowCancelButton holds, while cancelability still
        // follows isCancelable.
        sweetAlertDialog.showCancelButton(false);
        showDialog(sweetAlertDialog);
    }

    /**
     * Shared builder for the plain two-button dialog. The left label and listener become the
     * cancel button and the right ones the confirm button, and a positive countdown also attaches
     * the countdown and the dismiss callback.
     */
    private void showSweetDialogBase(@NonNull String title, @NonNull String content, @NonNull String leftButton, @NonNull String rightButton,
                                     @NonNull SweetAlertDialog.OnSweetClickListener leftListener, @NonNull SweetAlertDialog.OnSweetClickListener rightListener,
                                     int countdown, SweetAlertDialog.DismissCallback dismissCallback) {
        // Uses the same dismiss-then-replace order as the loading helper, for the same reason.
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(this);
        sweetAlertDialog.setConfirmText(rightButton);

        // Content is set only when it is non-empty, so the title-only overloads, which pass "",
        // produce a dialog with no content text.
        if (!TextUtils.isEmpty(content)) {
            sweetAlertDialog.setContentText(content);
        }

        // Both click listeners are attached whether or not the cancel button will be visible.
        sweetAlertDialog.setCancelClickListener(leftListener);
        sweetAlertDialog.setConfirmClickListener(rightListener);
        sweetAlertDialog.setTitleText(title);
        // With the flag off, the left label is ignored; only the listener from the line above
        // stays attached.
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(leftButton);
        }
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        // A countdown of 0 or below attaches nothing countdown-related, including the dismiss
        // callback. A callback passed with a non-positive countdown is therefore never called.
        if (countdown > 0) {
            sweetAlertDialog.setCountdown(countdown);
            sweetAlertDialog.setDismissCallback(dismissCallback);
            // A null dismissCallback is allowed: the listener is still attached, and its null
            // check then skips the call.
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The callback is read from the closing dialog, and it receives
                    // ismCloseFromCancel. Without this listener the callback set above would not
                    // be called on dismiss.
                    if (((SweetAlertDialog) dialog).getmDismissCallback() != null) {
                        ((SweetAlertDialog) dialog).getmDismissCallback().dismissCallback(((SweetAlertDialog) dialog).ismCloseFromCancel());
                    }
                }
            });
        }
        // The shown dialog is the one just stored in the field, which is what the dismiss helpers
        // later act on.
        showDialog(sweetAlertDialog);
    }

    /**
     * showSweetDialogNormal
     *
     * @param title
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     */
    protected void showSweetDialog(@NonNull String title, @NonNull String leftButton, @NonNull String rightButton,
                                   @NonNull SweetAlertDialog.OnSweetClickListener leftListener, @NonNull SweetAlertDialog.OnSweetClickListener rightListener) {
        // Passes "" as content and 0 as countdown, giving a title-only dialog with no countdown
        // and no dismiss listener.
        showSweetDialogBase(title, "", leftButton, rightButton, leftListener, rightListener, 0, null);
    }

    /**
     * showSweetDialogNormal
     *
     * @param countDown
     * @param title
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     * @param dismissCallback
     */
    protected void showSweetDialog(int countDown, @NonNull String title, @NonNull String leftButton, @NonNull String rightButton,
                                   @NonNull SweetAlertDialog.OnSweetClickListener leftListener, @NonNull SweetAlertDialog.OnSweetClickListener rightListener,
                                   SweetAlertDialog.DismissCallback dismissCallback) {
        // A positive countdown is raised by one before it reaches the builder, so a caller's 5
        // ends up as setCountdown(6). Zero and negative values pass through unchanged and turn the
        // countdown off.
        if (countDown > 0) {
            ++countDown;
        }
        // A title-only dialog, since content is "".
        showSweetDialogBase(title, "", leftButton, rightButton, leftListener, rightListener, countDown, dismissCallback);
    }

    /**
     * showSweetDialogNormal
     *
     * @param content
     * @param title
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     */
    protected void showSweetDialog(@NonNull String title, @NonNull String content, @NonNull String leftButton, @NonNull String rightButton,
                                   @NonNull SweetAlertDialog.OnSweetClickListener leftListener, @NonNull SweetAlertDialog.OnSweetClickListener rightListener) {
        // Forwards content unchanged; an empty content string still produces no content text
        // because of the builder's isEmpty check.
        showSweetDialogBase(title, content, leftButton, rightButton, leftListener, rightListener, 0, null);
    }

    /**
     * showSweetDialogNormal
     *
     * @param countDown
     * @param content
     * @param title
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     * @param dismissCallback
     */
    protected void showSweetDialog(int countDown, @NonNull String title, @NonNull String content, @NonNull String leftButton, @NonNull String rightButton,
                                         @NonNull SweetAlertDialog.OnSweetClickListener leftListener, @NonNull SweetAlertDialog.OnSweetClickListener rightListener,
                                         SweetAlertDialog.DismissCallback dismissCallback) {
        // Adds the same one as the title-only countdown overload, so 3 reaches the builder as 4. A
        // value of 0 is left at 0, and the callback is then dropped.
        if (countDown > 0) {
            ++countDown;
        }
        showSweetDialogBase(title, content, leftButton, rightButton, leftListener, rightListener, countDown, dismissCallback);
    }

    /**
     * Success builder. Unlike the plain builder, it sets content without checking it, and it
     * switches the alert type to SUCCESS_TYPE after the texts, listeners and flags are in place.
     */
    private void showSweetDialogByTypeSuccessBase(String title, String content, String leftButton, String rightButton,
                                                  SweetAlertDialog.OnSweetClickListener leftListener, SweetAlertDialog.OnSweetClickListener rightListener,
                                                  int countdown, SweetAlertDialog.DismissCallback dismissCallback) {
        dismissSweetAlertDialog();
        sweetAlertDialog = new SweetAlertDialog(this);
        sweetAlertDialog.setConfirmText(rightButton);
        sweetAlertDialog.setCancelClickListener(leftListener);
        sweetAlertDialog.setConfirmClickListener(rightListener);
        sweetAlertDialog.setTitleText(title);
        // Content is passed as given, even when it is empty or null.
        sweetAlertDialog.setContentText(content);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(leftButton);
        }
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        sweetAlertDialog.setCancelable(isCancelable);
        // The type switch comes after the cancel-button and cancelable settings. The countdown
        // wiring that follows matches the plain builder's.
        sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        if (countdown > 0) {
            sweetAlertDialog.setCountdown(countdown);
            sweetAlertDialog.setDismissCallback(dismissCallback);
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (((SweetAlertDialog) dialog).getmDismissCallback() != null) {
                        ((SweetAlertDialog) dialog).getmDismissCallback().dismissCallback(((SweetAlertDialog) dialog).ismCloseFromCancel());
                    }
                }
            });
        }
        showDialog(sweetAlertDialog);
    }

    /**
     * showSweetAlertDialogByTypeSuccess
     *
     * @param title
     * @param content
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     */
    protected void showSweetDialogByTypeSuccess(String title, String content, String leftButton, String rightButton,
                                                final SweetAlertDialog.OnSweetClickListener leftListener,
                                                final SweetAlertDialog.OnSweetClickListener rightListener) {
        // No countdown and a null callback, so no dismiss listener is attached.
        showSweetDialogByTypeSuccessBase(title, content, leftButton, rightButton, leftListener, rightListener, 0, null);
    }

    /**
     * showSweetAlertDialogByTypeSuccess 成功
     *
     * @param countdown
     * @param title
     * @param content
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     * @param dismissCallback
     */
    protected void showSweetDialogByTypeSuccess(int countdown, String title, String content, String leftButton, String rightButton,
                                                SweetAlertDialog.OnSweetClickListener leftListener, SweetAlertDialog.OnSweetClickListener rightListener,
                                                SweetAlertDialog.DismissCallback dismissCallback) {
        // Adds one to positive values, so 10 reaches the builder as 11; zero or negative values
        // pass through unchanged and leave the callback unattached.
        if (countdown > 0) {
            ++countdown;
        }
        showSweetDialogByTypeSuccessBase(title, content, leftButton, rightButton, leftListener, rightListener, countdown, dismissCallback);
    }

    /**
     * Warning builder. It runs the same steps in the same order as the success builder but ends on
     * WARNING_TYPE.
     */
    private void showSweetDialogByTypeWarningBase(String title, String content, String leftButton, String rightButton,
                                                  SweetAlertDialog.OnSweetClickListener leftListener, SweetAlertDialog.OnSweetClickListener rightListener,
                                                  int countdown, SweetAlertDialog.DismissCallback dismissCallback) {
        dismissSweetAlertDialog();

        sweetAlertDialog = new SweetAlertDialog(this);
        sweetAlertDialog.setConfirmText(rightButton);
        sweetAlertDialog.setCancelClickListener(leftListener);
        sweetAlertDialog.setConfirmClickListener(rightListener);
        sweetAlertDialog.setTitleText(title);
        // As in the success builder, content is set without an emptiness check.
        sweetAlertDialog.setContentText(content);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(leftButton);
        }
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        if (countdown > 0) {
            sweetAlertDialog.setCountdown(countdown);
            sweetAlertDialog.setDismissCallback(dismissCallback);
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (((SweetAlertDialog) dialog).getmDismissCallback() != null) {
                        ((SweetAlertDialog) dialog).getmDismissCallback().dismissCallback(((SweetAlertDialog) dialog).ismCloseFromCancel());
                    }
                }
            });
        }
        showDialog(sweetAlertDialog);
    }

    /**
     * showSweetAlertDialogByTypeWarning
     *
     * @param title
     * @param content
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     */
    protected void showSweetDialogByTypeWarning(String title, String content, String leftButton, String rightButton,
                                                final SweetAlertDialog.OnSweetClickListener leftListener,
                                                final SweetAlertDialog.OnSweetClickListener rightListener) {
        // Without a countdown, no dismiss listener is attached.
        showSweetDialogByTypeWarningBase(title, content, leftButton, rightButton, leftListener, rightListener, 0, null);
    }

    /**
     * showSweetAlertDialogByTypeWarning
     *
     * @param countdown
     * @param title
     * @param content
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     * @param dismissCallback
     */
    protected void showSweetDialogByTypeWarning(int countdown, String title, String content, String leftButton, String rightButton,
                                                SweetAlertDialog.OnSweetClickListener leftListener, SweetAlertDialog.OnSweetClickListener rightListener,
                                                SweetAlertDialog.DismissCallback dismissCallback) {
        // Applies the same one-step increase as the other countdown overloads, for example 2
        // becomes 3.
        if (countdown > 0) {
            ++countdown;
        }
        showSweetDialogByTypeWarningBase(title, content, leftButton, rightButton, leftListener, rightListener, countdown, dismissCallback);
    }

    /**
     * Image builder. It stores the custom image before switching to CUSTOM_IMAGE_TYPE at the end.
     * Unlike the other builders, it wires the countdown before applying the cancel-button and
     * cancelable settings.
     */
    private void showSweetDialogByImageBase(String title, String content, int resID, String leftButton, String rightButton,
                                            final SweetAlertDialog.OnSweetClickListener leftListener, final SweetAlertDialog.OnSweetClickListener rightListener,
                                            int countdown, SweetAlertDialog.DismissCallback dismissCallback) {
        dismissSweetAlertDialog();

        sweetAlertDialog = new SweetAlertDialog(this);
        sweetAlertDialog.setConfirmText(rightButton);
        // resID is passed on as given, without the greater-than-zero check the title-bar setters
        // apply.
        sweetAlertDialog.setCustomImage(resID);
        sweetAlertDialog.setCancelClickListener(leftListener);
        sweetAlertDialog.setConfirmClickListener(rightListener);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        if (isShowCancelButton) {
            sweetAlertDialog.setCancelText(leftButton);
        }
        if (countdown > 0) {
            sweetAlertDialog.setCountdown(countdown);
            sweetAlertDialog.setDismissCallback(dismissCallback);
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (((SweetAlertDialog) dialog).getmDismissCallback() != null) {
                        ((SweetAlertDialog) dialog).getmDismissCallback().dismissCallback(((SweetAlertDialog) dialog).ismCloseFromCancel());
                    }
                }
            });
        }
        // These two settings come after the countdown block here, but the dialog is not shown
        // until showDialog, so they are in place before it appears.
        sweetAlertDialog.showCancelButton(isShowCancelButton);
        sweetAlertDialog.setCancelable(isCancelable);
        sweetAlertDialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);

        showDialog(sweetAlertDialog);
    }

    /**
     * showSweetAlertDialogByImage
     *
     * @param title
     * @param content
     * @param resID
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     */
    protected void showSweetDialogByImage(String title, String content, int resID, String leftButton, String rightButton,
                                                final SweetAlertDialog.OnSweetClickListener leftListener, final SweetAlertDialog.OnSweetClickListener rightListener) {
        // Passes a countdown of 0 and a null callback, so only the buttons, texts and image are
        // configured.
        showSweetDialogByImageBase(title, content, resID, leftButton, rightButton, leftListener, rightListener, 0, null);
    }

    /**
     * showSweetAlertDialogByImage
     *
     * @param countdown
     * @param title
     * @param content
     * @param resID
     * @param leftButton
     * @param rightButton
     * @param leftListener
     * @param rightListener
     * @param dismissCallback
     */
    protected void showSweetDialogByImage(int countdown, String title, String content, int resID, String leftButton, String rightButton,
                                          SweetAlertDialog.OnSweetClickListener leftListener, SweetAlertDialog.OnSweetClickListener rightListener,
                                          SweetAlertDialog.DismissCallback dismissCallback) {
        // Adds one to positive values, as in the other countdown overloads, so 4 reaches the
        // builder as 5.
        if (countdown > 0) {
            ++countdown;
        }
        showSweetDialogByImageBase(title, content, resID, leftButton, rightButton, leftListener, rightListener, countdown, dismissCallback);
    }

    /**
     * This dismiss path forwards isCancelButton to dismissWithAnimationByCancel. Separately, the
     * dismiss listeners the builders attach pass the dialog's ismCloseFromCancel to the callback.
     */
    private void dismissSweetAlertDialog(boolean isCancelButton) {
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            // Sets the countdown to 0 before dismissing, as the other two dismiss helpers also do.
            // Nothing happens when the field is null or the dialog is not showing.
            sweetAlertDialog.setCountdown(0);
            sweetAlertDialog.dismissWithAnimationByCancel(isCancelButton);
        }
    }

    /**
     * 恢复初始化值
     */
    protected void dismissInitSweetAlertDialog(boolean isCancelButton) {
        // The flags are reset before the dismiss, so the next dialog is cancelable and shows a
        // cancel button again, even if no dialog was showing.
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
        dismissSweetAlertDialog(isCancelButton);
    }

    /**
     * 恢复初始化值
     */
    protected void dismissInitSweetAlertDialog() {
        // Resets the flags in the same way as the overload above but closes through plain
        // dismissWithAnimation.
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
        dismissSweetAlertDialog();
    }

    /**
     * Every builder calls this before replacing the field. It leaves the two flags untouched,
     * which is why they carry over from one dialog to the next.
     */
    private void dismissSweetAlertDialog() {
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.setCountdown(0);
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * dismissSweetAlertLoadingDialog
     */
    protected void dismissSweetAlertLoadingDialog() {
        // Closes the dialog only when its alert type is 5, the value the loading helper uses. A
        // confirm, success, warning or image dialog showing at that moment stays open.
        if (sweetAlertDialog != null && sweetAlertDialog.getAlertType() == 5 && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.setCountdown(0);
            sweetAlertDialog.dismissWithAnimation();
        }
        // Resets the flags to true whether or not a loading dialog was closed.
        setSweetDialogCancelButton(true);
        setSweetDialogCancelable(true);
    }

    /*设置Left Button */
    public void setLeft1Btn(String textStr) {
        // Null or empty text gives an empty label. The text view is then shown and the image
        // button hidden, so only one half of the pair fills the slot. A click listener attached
        // earlier stays on the text view.
        if (TextUtils.isEmpty(textStr)) {
            leftText1.setText("");
        } else {
            leftText1.setText(textStr);
        }
        leftText1.setVisibility(View.VISIBLE);
        leftBtn1.setVisibility(View.GONE);
    }

    public void setLeft1Btn(String textStr, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(textStr)) {
            leftText1.setText("");
        } else {
            leftText1.setText(textStr);
        }
        leftText1.setVisibility(View.VISIBLE);
        // The listener goes on the text view, the visible half of the slot. The hidden image
        // button keeps whatever listener it had.
        leftText1.setOnClickListener(onClickListener);
        leftBtn1.setVisibility(View.GONE);
    }

    /**
     * Shows text with an icon. The listener is set on the text view and the image button is
     * hidden, as in the text-only forms.
     */
    public void setLeft1Btn(String textStr, int resID, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(textStr)) {
            leftText1.setText("");
        } else {
            leftText1.setText(textStr);
        }
        // A resID of 0 or below skips the icon but leaves any drawable set earlier on the text
        // view.
        if (resID > 0) {
            Drawable drawable = getResources().getDrawable(resID);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // Arguments run left, top, right, bottom, so the icon is drawn to the right of the
            // label at its minimum size.
            leftText1.setCompoundDrawables(null, null, drawable, null);
        }
        leftText1.setVisibility(View.VISIBLE);
        leftText1.setOnClickListener(listener);
        leftBtn1.setVisibility(View.GONE);
    }

    /**
     * Image form. A resID of 0 or below keeps the image already on the button but still shows the
     * button and hides the text view.
     */
    public void setLeft1Btn(int resID) {
        if (resID > 0) {
            leftBtn1.setImageResource(resID);
        }
        leftBtn1.setVisibility(View.VISIBLE);
        leftText1.setVisibility(View.GONE);
    }

    /**
     * The listener goes on the image button, now the visible half of the slot.
     */
    public void setLeft1Btn(int resID, View.OnClickListener onClickListener) {
        if (resID > 0) {
            leftBtn1.setImageResource(resID);
        }
        leftBtn1.setVisibility(View.VISIBLE);
        leftBtn1.setOnClickListener(onClickListener);
        leftText1.setVisibility(View.GONE);
    }

    /**
     * The left slot 2 setters repeat the slot 1 behaviour on leftText2 and leftBtn2.
     */
    public void setLeft2Btn(String textStr) {
        if (TextUtils.isEmpty(textStr)) {
            leftText2.setText("");
        } else {
            leftText2.setText(textStr);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftBtn2.setVisibility(View.GONE);
    }

    public void setLeft2Btn(String textStr, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(textStr)) {
            leftText2.setText("");
        } else {
            leftText2.setText(textStr);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftText2.setOnClickListener(onClickListener);
        leftBtn2.setVisibility(View.GONE);
    }

    public void setLeft2Btn(String textStr, int resID, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(textStr)) {
            leftText2.setText("");
        } else {
            leftText2.setText(textStr);
        }
        // Drawables need bounds here too; setCompoundDrawables draws them at the bounds set on the
        // next line.
        if (resID > 0) {
            Drawable drawable = getResources().getDrawable(resID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // The icon goes in the right-hand position, after the label.
            leftText2.setCompoundDrawables(null, null, drawable, null);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftText2.setOnClickListener(listener);
        leftBtn2.setVisibility(View.GONE);
    }

    /**
     * As with slot 1, a non-positive resID leaves the previous image but still switches the slot
     * to the button.
     */
    public void setLeft2Btn(int resID) {
        if (resID > 0) {
            leftBtn2.setImageResource(resID);
        }
        leftBtn2.setVisibility(View.VISIBLE);
        leftText2.setVisibility(View.GONE);
    }

    public void setLeft2Btn(int resID, View.OnClickListener onClickListener) {
        if (resID > 0) {
            leftBtn2.setImageResource(resID);
        }
        leftBtn2.setVisibility(View.VISIBLE);
        leftBtn2.setOnClickListener(onClickListener);
        leftText2.setVisibility(View.GONE);
    }

    /**
     * Unlike the other text-with-icon setters, this one takes the resource id first and places the
     * drawable in the left position, so the icon comes before the text.
     */
    public void setLeft2Btn(int leftResID, String textStr, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(textStr)) {
            leftText2.setText("");
        } else {
            leftText2.setText(textStr);
        }
        if (leftResID > 0) {
            Drawable drawable = getResources().getDrawable(leftResID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // Passing the drawable first puts it on the left. Drawables set earlier in the other
            // positions are replaced by the nulls passed here.
            leftText2.setCompoundDrawables(drawable, null, null, null);
        }
        leftText2.setVisibility(View.VISIBLE);
        leftText2.setOnClickListener(onClickListener);
        leftBtn2.setVisibility(View.GONE);
    }

    /*设置Right Button */
    public void setRight1Btn(String textStr) {
        // The right slots follow the same text-versus-image rules as the left slots.
        if (TextUtils.isEmpty(textStr)) {
            rightText1.setText("");
        } else {
            rightText1.setText(textStr);
        }
        rightText1.setVisibility(View.VISIBLE);
        rightBtn1.setVisibility(View.GONE);
    }

    public void setRight1Btn(String textStr, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(textStr)) {
            rightText1.setText("");
        } else {
            rightText1.setText(textStr);
        }
        rightText1.setVisibility(View.VISIBLE);
        // The listener is set on the text view and the image button is hidden.
        rightText1.setOnClickListener(onClickListener);
        rightBtn1.setVisibility(View.GONE);
    }

    /**
     * As in the left-slot setters, the icon goes in the right-hand position of
     * setCompoundDrawables.
     */
    public void setRight1Btn(String textStr, int resID, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(textStr)) {
            rightText1.setText("");
        } else {
            rightText1.setText(textStr);
        }
        // A resID of 0 or below keeps any earlier drawable on rightText1.
        if (resID > 0) {
            Drawable drawable = getResources().getDrawable(resID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            rightText1.setCompoundDrawables(null, null, drawable, null);
        }
        rightText1.setVisibility(View.VISIBLE);
        rightText1.setOnClickListener(listener);
        rightBtn1.setVisibility(View.GONE);
    }

    /**
     * A non-positive resID keeps the current image but still shows rightBtn1 and hides rightText1.
     */
    public void setRight1Btn(int resID) {
        if (resID > 0) {
            rightBtn1.setImageResource(resID);
        }
        rightBtn1.setVisibility(View.VISIBLE);
        rightText1.setVisibility(View.GONE);
    }

    public void setRight1Btn(int resID, View.OnClickListener onClickListener) {
        if (resID > 0) {
            rightBtn1.setImageResource(resID);
        }
        rightBtn1.setVisibility(View.VISIBLE);
        rightBtn1.setOnClickListener(onClickListener);
        rightText1.setVisibility(View.GONE);
    }

    /**
     * Slot 2 on the right mirrors slot 1, using rightText2 and rightBtn2.
     */
    public void setRight2Btn(String textStr) {
        if (TextUtils.isEmpty(textStr)) {
            rightText2.setText("");
        } else {
            rightText2.setText(textStr);
        }
        rightText2.setVisibility(View.VISIBLE);
        rightBtn2.setVisibility(View.GONE);
    }

    public void setRight2Btn(String textStr, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(textStr)) {
            rightText2.setText("");
        } else {
            rightText2.setText(textStr);
        }
        rightText2.setVisibility(View.VISIBLE);
        rightText2.setOnClickListener(onClickListener);
        rightBtn2.setVisibility(View.GONE);
    }

    public void setRight2Btn(String textStr, int resID, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(textStr)) {
            rightText2.setText("");
        } else {
            rightText2.setText(textStr);
        }
        // A non-positive resID leaves any existing drawable in place while the label and listener
        // are still applied.
        if (resID > 0) {
            Drawable drawable = getResources().getDrawable(resID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            rightText2.setCompoundDrawables(null, null, drawable, null);
        }
        rightText2.setVisibility(View.VISIBLE);
        rightText2.setOnClickListener(listener);
        rightBtn2.setVisibility(View.GONE);
    }

    /**
     * Shows rightBtn2 and hides rightText2, keeping the old image when resID is 0 or below.
     */
    public void setRight2Btn(int resID) {
        if (resID > 0) {
            rightBtn2.setImageResource(resID);
        }
        rightBtn2.setVisibility(View.VISIBLE);
        rightText2.setVisibility(View.GONE);
    }

    /**
     * This setter attaches the listener before changing visibility. The final state matches the
     * other image setters: button visible with the listener, text hidden.
     */
    public void setRight2Btn(int resID, View.OnClickListener onClickListener) {
        if (resID > 0) {
            rightBtn2.setImageResource(resID);
        }
        rightBtn2.setOnClickListener(onClickListener);
        rightBtn2.setVisibility(View.VISIBLE);
        rightText2.setVisibility(View.GONE);
    }


}
