package com.ixnezo.ui.lbanners.transformer;

/**
 * Effects LMBanners can turn its pages with sideways; Default is a plain slide.
 */
public enum TransitionEffect {
    Default
}
