// Stand-in for the TopOn ad SDK's splash "eye" ad, which the stand-in network never makes.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
