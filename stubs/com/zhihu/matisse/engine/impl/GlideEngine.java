package com.zhihu.matisse.engine.impl;

/** Replacement for Matisse: the picker's pictures are loaded with Glide. */
public class GlideEngine {
}
