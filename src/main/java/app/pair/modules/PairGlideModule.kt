package app.pair.modules

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Annotated so Glide's annotation processor picks it up; nothing references it directly.
 */
@GlideModule
@Suppress("unused")
class PairGlideModule : AppGlideModule()
