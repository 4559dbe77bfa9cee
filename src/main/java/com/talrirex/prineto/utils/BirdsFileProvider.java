package com.talrirex.prineto.utils;

import androidx.core.content.FileProvider;

/**
 * The FileProvider that hands downloaded APKs to the installer (files/birds), declared under its
 * own name so it stands beside the other parts' providers in the manifest.
 */
public class BirdsFileProvider extends FileProvider {
}
