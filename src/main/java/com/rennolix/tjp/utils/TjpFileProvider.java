package com.rennolix.tjp.utils;

import androidx.core.content.FileProvider;

/**
 * The app's own FileProvider (authority: the package name + ".fileprovider", xml/tjp_file_paths),
 * apart from the one the QY SDK declares with the same base class.
 */
public class TjpFileProvider extends FileProvider {
}
