// Stand-in for TopOn's ATSplashAdExtraInfo: carries nothing here.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
