package com.gardevik.glodonmain.base;

/**
 * Description 页面response接口事件
 **/
public interface IBaseEvent {

}
