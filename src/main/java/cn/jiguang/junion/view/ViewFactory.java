package cn.jiguang.junion.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a view for a container (the header or footer of a pull container).
 */
public interface ViewFactory {
    View createView(ViewGroup root);
}
