package com.ixnezo.ui.bannerfor.bean;

/**
 * One advert of a banner. The old home screen only keeps an (unused) list of them, so it has no
 * members yet.
 */
public class ADInfo {
}
