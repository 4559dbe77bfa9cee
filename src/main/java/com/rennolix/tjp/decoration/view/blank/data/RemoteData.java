package com.rennolix.tjp.decoration.view.blank.data;

import com.rennolix.tjp.decoration.view.search.data.PreviewColor;

/**
 * The blank module: a spacer search_height dp high on its background.
 */
public class RemoteData {

    private int search_height;
    private PreviewColor preview_color;

    public int getSearch_height() {
        return search_height;
    }

    public PreviewColor getPreview_color() {
        return preview_color;
    }
}
