/*
 * Supplies an image loader configuration whose init does nothing and whose configure sets the
 * builder's disk cache strategy to 2.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import imageconfig.GlideConfigurator;

import imagebuilder.ImageLoaderBuilder;

/**
 * 车系图标的图片加载配置
 */
public class CarIconGlideConfig implements GlideConfigurator {
    @Override
    public final void init() {
    }

    @Override
    public final void configure(ImageLoaderBuilder builder) {
        builder.diskCacheStrategy = 2;
    }
}
