/*
 * Shows the privacy consent screen as a full-window dialog, and turns the user-terms and
 * privacy-policy markers in its message into tappable links. The two buttons open follow-up
 * screens for a result: cancel uses request code 2000 and sure uses 1000. onActivityResult turns
 * an OK reply into this activity's own result. On the agree path, READ_PHONE_STATE is requested if
 * it is missing, and the activity then ends with extra "0" set to 1; the cancel path ends with 0.
 * MyTouchMovementMethod, getPressedSpan and MyClickSpan together track which link is under the
 * finger and fire it on release.
 */
package com.rennolix.tjp.activity.privacy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.PrivacyAgreementActivity;
import com.rennolix.tjp.activity.login.UserAgreementActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyConfirmActivity extends BaseProjectFragmentActivity {

    private TextView info, cancelBtn, sureBtn;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the READ_PHONE_STATE
     * request made by checkPublishPermission.
     */
    private static final int REQ_PERMISSION_CODE = 0x100;

    /**
     * Equal to the ints this activity returns under extra key "0": 1 after the agree path and 0
     * after the cancel path.
     */
    public static final int AGREE = 1;
    public static final int DISAGREE = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.privacy_confirm_activity);
    }

    @Override
    public void findViewById() {
        // Stretches the window to fill the screen with no decor padding, so the dialog-style
        // layout is not inset.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setFinishOnTouchOutside(true);

        info = findViewById(R.id.info);
        cancelBtn = findViewById(R.id.cancelBtn);
        sureBtn = findViewById(R.id.sureBtn);
        setSysTitleColor(R.color.white, false);

        initInfo();
    }

    @Override
    public void setListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult treats request code 2000 as the decline path.
                onStartActivityForResult(2000, PrivacyTipsActivity.class);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 leads onActivityResult into checkPublishPermission.
                onStartActivityForResult(1000, PrivacyConfirmPhoneActivity.class);
            }
        });
    }

    private void initInfo() {
        // The resource string is a format pattern whose placeholder receives the app name. Links
        // are found by searching the formatted text, so the markers must come through formatting
        // unchanged.
        String msgStr = String.format(getString(R.string.privacy_confirm_text), getString(R.string.app_name));
        SpannableStringBuilder actionContent = new SpannableStringBuilder(msgStr);
        boolean flag = true;
        // A missing marker gives -1 and leaves flag false, so no span is added for it instead of
        // spanning a negative range.
        int indexVal = msgStr.indexOf("《用户条款》");
        if (indexVal < 0) {
            flag = false;
        }
        int start = indexVal;
        // The marker is six chars long, two brackets plus four characters. For example, a marker
        // found at index 10 is spanned over [10, 16).
        int end = start + 6;
        if (flag) {
            actionContent.setSpan(new MyClickSpan(ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorAccent)) {
                @Override
                public void onMultiClick(View v) {
                    jumpActivity(UserAgreementActivity.class);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Repeats the search-and-span steps for the privacy-policy marker, reusing start and end.
        flag = true;
        int indexVal2 = msgStr.indexOf("《隐私政策》");
        if (indexVal2 < 0) {
            flag = false;
        }
        start = indexVal2;
        end = start + 6;
        if (flag) {
            actionContent.setSpan(new MyClickSpan(ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorAccent)) {
                @Override
                public void onMultiClick(View v) {
                    jumpActivity(PrivacyAgreementActivity.class);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without this movement method the spans would still be drawn, but taps would not reach
        // their onClick.
        info.setText(actionContent);
        info.setMovementMethod(new MyTouchMovementMethod());
    }

    /**
     * Link span with a per-span click throttle: onClick forwards to onMultiClick only when at
     * least MIN_CLICK_DELAY_TIME ms have passed since the span's last accepted click. Example:
     * after a click accepted at 5000 ms, a tap at 5600 is dropped (600 < 1000) and one at 6100
     * goes through. The first tap passes because sLastClickTime starts at 0.
     */
    abstract class MyClickSpan extends ClickableSpan {
        private int normalTextColor;
        private int pressedTextColor;

        private boolean isPressed;
        private long sLastClickTime;

        private static final int MIN_CLICK_DELAY_TIME = 1000;

        public MyClickSpan(@ColorInt int normalTextColor, @ColorInt int pressedTextColor) {
            this.normalTextColor = normalTextColor;
            this.pressedTextColor = pressedTextColor;
        }

        public void setPressed(boolean pressed) {
            isPressed = pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(isPressed ? pressedTextColor : normalTextColor);
            ds.bgColor = 0x00000000;
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
                sLastClickTime = currentClickTime;

                onMultiClick(widget);
            }
        }

        public abstract void onMultiClick(View v);
    }

    /**
     * Keeps the span touched at ACTION_DOWN in pressedSpan, and lets the click through only if the
     * finger is released while that press is still live.
     */
    class MyTouchMovementMethod extends LinkMovementMethod {

        private MyClickSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressedSpan = getPressedSpan(widget, buffer, event);
                    if (pressedSpan != null) {
                        pressedSpan.setPressed(true);
                        // Selecting the span's range marks it while it is pressed; each path that
                        // clears pressedSpan also removes the selection.
                        Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    MyClickSpan touchedSpan = getPressedSpan(widget, buffer, event);
                    // Leaving the span during a drag cancels the press, so a later ACTION_UP finds
                    // pressedSpan null and no click fires.
                    if (pressedSpan != null && touchedSpan != pressedSpan) {
                        pressedSpan.setPressed(false);
                        pressedSpan = null;
                        Selection.removeSelection(buffer);
                    }
                    break;
                default:
                    // Reached for ACTION_UP, ACTION_CANCEL and other actions. Only with a live
                    // press does LinkMovementMethod get the event, and on ACTION_UP it invokes
                    // onClick of the span under the finger.
                    if (pressedSpan != null) {
                        pressedSpan.setPressed(false);
                        super.onTouchEvent(widget, buffer, event);
                    }
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                    break;
            }
            // Returning true consumes every touch event on the text, including touches outside the
            // links.
            return true;
        }
    }

    /**
     * Maps the touch point to a character offset. It subtracts the total padding to get
     * coordinates inside the text area, adds the scroll to reach layout coordinates, then finds
     * the line and the nearest offset on it. Returns the first MyClickSpan covering that offset,
     * or null.
     */
    private MyClickSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        MyClickSpan[] links = spannable.getSpans(off, off, MyClickSpan.class);
        MyClickSpan touchedSpan = null;
        if (links.length > 0) {
            touchedSpan = links[0];
        }
        return touchedSpan;
    }

    /**
     * Returns false after requesting READ_PHONE_STATE, and completion then continues in
     * onRequestPermissionsResult. If the permission is already granted, it completes at once with
     * extra "0" = 1 and returns true.
     */
    private boolean checkPublishPermission() {
        ArrayList<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[1]), REQ_PERMISSION_CODE);
            return false;
        }
        Intent intent = new Intent();
        spImp.setFirstLogin(true);
        intent.putExtra("0", 1);
        setResult(RESULT_OK, intent);
        finishActivity();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                // Finishes with the same agree result whatever grantResults holds, so a refused
                // permission does not stop the agree path.
                Intent intent = new Intent();
                spImp.setFirstLogin(true);
                intent.putExtra("0", 1);
                setResult(RESULT_OK, intent);
                finishActivity();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Non-OK replies from either follow-up screen are ignored, which leaves this screen open
        // for another choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000: {
                    checkPublishPermission();
                    break;
                }
                case 2000: {
                    Intent intent = new Intent();
                    // 0 marks the decline outcome for the caller.
                    intent.putExtra("0", 0);
                    setResult(RESULT_OK, intent);
                    finishActivity();
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass never sees the back key-down event, which it needs to start its own back
        // handling, so the screen is left through its buttons.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean initClipboard() {
        return false;
    }
}
