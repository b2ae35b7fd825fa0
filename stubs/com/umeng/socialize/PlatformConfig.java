// Stand-in for UMeng's share settings: nothing is shared here, so the file provider is not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWXFileProvider(String fileProvider) {
    }
}
