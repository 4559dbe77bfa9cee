/*
 * Subclasses the androidx FileProvider with no added behavior, giving the ad code its own provider
 * class.
 */
package app.ads;

import androidx.core.content.FileProvider;

public class AdFileProvider extends FileProvider {

}
