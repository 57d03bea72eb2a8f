/*
 * Subclasses AppGlideModule with no overrides, leaving Glide's default configuration unchanged.
 */
package com.synevo.tuzichaoshi.utils;

import com.bumptech.glide.module.AppGlideModule;

public class CustomAppGlideModule extends AppGlideModule {
}
