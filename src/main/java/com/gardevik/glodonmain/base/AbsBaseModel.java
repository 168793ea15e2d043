package com.gardevik.glodonmain.base;

/**
 * 模型基类
 */
public abstract class AbsBaseModel {
}
