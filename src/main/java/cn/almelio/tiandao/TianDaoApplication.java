/*
 * Hands the Application to AppUtil at startup, so its static helpers have a context.
 */
package cn.almelio.tiandao;

import android.app.Application;

import cn.almelio.tiandao.util.AppUtil;

public class TianDaoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AppUtil.Init(this);
    }
}
