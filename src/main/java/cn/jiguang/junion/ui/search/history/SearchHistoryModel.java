/*
 * Keeps the search history as an in-memory list that is read from and written to preferences as
 * JSON with Gson. It reports its state to the presenter as either a history list or empty.
 */
package cn.jiguang.junion.ui.search.history;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.jiguang.junion.common.ui.mvp.BaseModel;
import cn.jiguang.junion.prefs.GuidePrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryModel extends BaseModel<SearchHistoryPresenter> {
    private List<HistoryEntity> history = new ArrayList<>();

    public void loadHistory() {
        String historyJson = GuidePrefs.getHistoryJson();
        if (TextUtils.isEmpty(historyJson)) {
            presenter.showEmpty();
        } else {
            // A parse failure returns null, which shows empty just like a missing value.
            List<HistoryEntity> data = parseHistory(historyJson);
            if (data == null || data.isEmpty()) {
                presenter.showEmpty();
            } else {
                // Loaded entries are appended to whatever the list already holds.
                history.addAll(data);
                presenter.showHistory(history);
            }
        }
    }

    private List<HistoryEntity> parseHistory(String historyJson) {
        List<HistoryEntity> object = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<HistoryEntity>>() {}.getType();

            object = gson.fromJson(historyJson, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Keywords are matched exactly with TextUtils.equals. A repeat returns early without
     * refreshing the view, and a new keyword is appended at the end.
     */
    public void addHistory(String keyword) {
        if (history != null) {
            for (HistoryEntity entity : history) {
                if (TextUtils.equals(keyword, entity.getHistory())) {
                    return;
                }
            }
            history.add(new HistoryEntity(keyword));
        }

        presenter.showHistory(history);
    }

    public void saveHistory() {
        if (history != null) {
            Gson gson = new Gson();
            String historyJson = gson.toJson(history);
            GuidePrefs.setHistoryJson(historyJson);
        }
    }

    public void clearHistory() {
        if (history != null) {
            history.clear();
        }
        // Writing empty text makes the next loadHistory show empty.
        GuidePrefs.setHistoryJson("");
        presenter.showEmpty();
    }
}
