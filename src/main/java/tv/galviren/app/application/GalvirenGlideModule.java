package tv.galviren.app.application;

import e.b.a.p.AppGlideModule;

/**
 * Adds no options, so every setting comes from AppGlideModule.
 */
public class GalvirenGlideModule extends AppGlideModule {
}
