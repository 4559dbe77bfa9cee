/*
 * One loaded ad: its text and image URL, plus hooks to bind it into a view or container.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

public interface AdItem {
    String getTitle();

    String getDescription();

    String getImageUrl();

    void bindView(View mView);

    void bindContainer(ViewGroup viewGroup);
}
