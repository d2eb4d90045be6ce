package com.telrirex.arch.util;

import android.app.Activity;
import android.app.Application;

/**
 * State the arch library shares: the app's Application and the activity in front. The app's start
 * sets both.
 */
public class ZArchCommon
{
    public static Application mApplication;
    public static Activity mTopActivity;
}
