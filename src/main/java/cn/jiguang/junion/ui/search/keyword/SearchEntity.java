package cn.jiguang.junion.ui.search.keyword;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * A search suggestion: its title, with the typed input highlighted in it.
 */
public class SearchEntity {

    private final String title;
    private final String input;

    public SearchEntity(String title, String input) {
        this.title = title;
        this.input = input;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getSpannableText() {
        if (title == null) {
            return "";
        }
        SpannableString text = new SpannableString(title);
        if (!TextUtils.isEmpty(input)) {
            int start = title.indexOf(input);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0x56, 0x4E)), start, start + input.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
