// Stand-in for the AdMob ad request (com.google.ads.AdRequest): asks for nothing.
package com.google.ads;

public class AdRequest {
}
