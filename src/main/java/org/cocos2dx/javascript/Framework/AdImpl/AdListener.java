/*
 * Callbacks a splash ad fires: an error with code and message, then show, click and close.
 */
package org.cocos2dx.javascript.Framework.AdImpl;

/**
 * 广告回调
 */
public interface AdListener {

    void onError(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
