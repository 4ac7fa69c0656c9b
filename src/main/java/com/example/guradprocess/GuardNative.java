package com.example.guradprocess;

public class GuardNative {
    static {
        // Loads the Guard library on first use of this class so the native methods below can bind.
        System.loadLibrary("Guard");
    }
    //为监控线程提供初始化环境
    public native void Init(String para);

    //监控线程入口
    public native void GuardService(String apkpath);
}
