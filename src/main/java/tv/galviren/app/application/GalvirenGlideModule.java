/*
 * An AppGlideModule subclass with no overrides, so Glide's defaults apply.
 */
package tv.galviren.app.application;

import com.bumptech.glide.module.AppGlideModule;

public class GalvirenGlideModule extends AppGlideModule {
}
