/*
 * Search box widget with a cancel label, an edit field and a clear button. Typing is debounced
 * through SearchHandler: each change cancels the pending message and posts a new one, so
 * onKeywordChanged fires 250 ms after the last keystroke. An emptied box calls onEmpty at once.
 * The keyboard's search action calls onSearch with the trimmed text, and the cancel label calls
 * CancelListener. Only the constructor that takes attributes builds the child views and listeners.
 */
package cn.jiguang.junion.ui.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.InputMethodAware;

import java.lang.ref.WeakReference;

/**
 * 搜索框控件
 */
public class SearchView extends FrameLayout implements InputMethodAware {

    public static final String TAG = "SearchView";

    private TextView cancelView;
    private EditText editText;
    private ImageView clearButton;

    /**
     * Created with the looper of the thread that builds the view; it carries the delayed keyword
     * messages.
     */
    private SearchHandler handler = new SearchHandler();
    /**
     * While true, the field takes focus in a task posted 20 ms after construction.
     */
    private Boolean autoFocus = true;

    private SearchListener listener;
    private CancelListener cancelListener;

    public SearchView(@NonNull Context context) {
        super(context);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Views are inflated before listeners are bound, because bindListeners uses the children
        // found here.
        initViews();

        bindListeners();

        // 默认获得焦点
        if (autoFocus) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
            }, 20);
        }
    }

    public SearchView setListener(SearchListener listener) {
        this.listener = listener;
        // The handler gets the same listener, so without this call no onKeywordChanged is
        // delivered; the handler keeps it only through a weak reference.
        handler.setListener(listener);
        return this;
    }

    public SearchView setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * The empty text goes through the watcher, so onEmpty fires and the clear button hides.
     */
    public SearchView clearText() {
        if (editText != null) {
            editText.setText("");
        }
        return this;
    }

    /**
     * The watcher is removed around setText, so text set from code schedules no onKeywordChanged
     * and no onEmpty, and a keyword change still pending from typing is dropped. Null or empty
     * text is ignored; use clearText to empty the box.
     */
    public SearchView setText(String text) {
        if (editText != null && !TextUtils.isEmpty(text)) {
            handler.removeMessages(SearchHandler.MSG_KEYWORD_CHANGED);
            editText.removeTextChangedListener(textWatcher);
            editText.setText(text);
            editText.addTextChangedListener(textWatcher);//再次添加监听
        }
        return this;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.jg_search_layout, this);
        cancelView = findViewById(R.id.text_cancel);
        editText = findViewById(R.id.edit_search);
        clearButton = findViewById(R.id.img_del);
    }

    private void bindListeners() {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputMethod();

                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clearEditText();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action starts a search, and only with text that is non-blank
                // after trim; the keyboard is hidden for that action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listener != null) {
                        String text = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(text)) {
                            listener.onSearch(text);
                        }
                    }
                    hideKeyboard();
                }
                // Returns true for every action, so the editor never applies its default handling.
                return true;
            }
        });
        editText.addTextChangedListener(textWatcher);
    }

    private void clearEditText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            final String keyword = charSequence.toString();
            final int length = keyword.length();
            // Every change drops the pending keyword, so typing "a" then "b" quickly delivers only
            // "ab", 250 ms after the b.
            handler.removeMessages(SearchHandler.MSG_KEYWORD_CHANGED);
            if (length > 0) {
                // 延时搜索
                Message message = handler.obtainMessage(SearchHandler.MSG_KEYWORD_CHANGED);
                message.obj = charSequence.toString();
                handler.sendMessageDelayed(message, 250);

                clearButton.setVisibility(View.VISIBLE);
            } else {
                // Empty text skips the delay and reports onEmpty right away.
                if (listener != null) {
                    listener.onEmpty();
                }

                clearButton.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public void clearEditFocus() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    public void hideKeyboard() {
        InputMethodAware.Helper.hideKeyboard(getContext());
    }

    public void hideInputMethod() {
        InputMethodAware.Helper.hideInputMethod(getContext());
    }

    interface SearchListener {
        void onSearch(String keyword);

        void onKeywordChanged(String keyword);

        void onEmpty();
    }

    interface CancelListener {
        void onCancel();
    }

    private static class SearchHandler extends Handler {
        /**
         * Message id, used only to post and cancel keyword messages.
         */
        public static final int MSG_KEYWORD_CHANGED = 0xFE;

        /**
         * Because the reference is weak, the handler does not keep the listener alive; once the
         * listener is collected, pending keywords are dropped.
         */
        WeakReference<SearchListener> listenerRef;

        public void setListener(SearchListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }

            if (listenerRef != null && listenerRef.get() != null) {
                // msg.obj is the keyword string posted by the text watcher.
                listenerRef.get().onKeywordChanged(msg.obj.toString());
            }
        }
    }
}
