/*
 * Contract for an analytics backend: init with a context, lifecycle hooks, page start and end,
 * named events with string parameters, and level start and finish.
 */
package org.cocos2dx.javascript.Framework.AnalysisImpl;

import android.content.Context;

import java.util.HashMap;

/**
 * 统计接口
 */
public interface IAnalysis {

    void init(Context app);

    void onResume(Context context);

    void onPause(Context context);

    void onPageStart(String page);

    void onPageEnd(String page);

    void onDestroy();

    void sendEvent(Context context, String eventId, HashMap<String, String> params);

    void startLevel(String level);

    void finishLevel(String level);
}
