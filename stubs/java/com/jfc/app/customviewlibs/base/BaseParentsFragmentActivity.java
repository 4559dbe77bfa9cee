package com.jfc.app.customviewlibs.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the author's unpublished base library (com.jfc.app.customviewlibs), written from
 * its subclasses: onCreate calls setContentView(), onFindTitleView() when isTitleView(),
 * findViewById(), then setListener(); the jump helpers turn a map's entries into extras of their
 * own types.
 */
public abstract class BaseParentsFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView();
        if (isTitleView()) {
            onFindTitleView();
        }
        findViewById();
        setListener();
    }

    public abstract void setContentView();

    public abstract void findViewById();

    public abstract void setListener();

    protected abstract boolean isFullScreen();

    protected abstract boolean isTitleView();

    protected abstract boolean isIntentAnimation();

    protected void onFindTitleView() {
    }

    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void jumpActivity(Class<?> cls, boolean finish, Map<String, ?> extras) {
        startActivity(putExtras(new Intent(this, cls), extras));
        if (finish) {
            finishActivity();
        }
    }

    public void jumpActivity(Class<?> cls, boolean finish, String key, Object value) {
        startActivity(putExtra(new Intent(this, cls), key, value));
        if (finish) {
            finishActivity();
        }
    }

    public void jumpActivityAndFinish(Class<?> cls) {
        jumpActivityAndFinish(cls, false);
    }

    /** With clearTask the new screen starts a fresh task in place of every open one. */
    public void jumpActivityAndFinish(Class<?> cls, boolean clearTask) {
        Intent intent = new Intent(this, cls);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finishActivity();
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls, Map<String, ?> extras) {
        startActivityForResult(putExtras(new Intent(this, cls), extras), requestCode);
    }

    public void finishActivity() {
        finish();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public int getDisplayMetricsWidth() {
        return metrics().widthPixels;
    }

    public int getDisplayMetricsHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return getResources().getDisplayMetrics();
    }

    static Intent putExtras(Intent intent, Map<String, ?> extras) {
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                putExtra(intent, entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    static Intent putExtra(Intent intent, String key, Object value) {
        if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) (Float) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value != null) {
            intent.putExtra(key, String.valueOf(value));
        }
        return intent;
    }
}
