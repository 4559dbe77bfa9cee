package com.rennolix.tjp.decoration.view.slideshow.data;

import com.rennolix.tjp.decoration.model.LinkModel;

/**
 * A slide: its image and where a tap goes.
 */
public class SlideshowData extends LinkModel {
}
