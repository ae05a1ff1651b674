// Stand-in for UpdateFrom (com.github.javiersantos:AppUpdater), which no registry here serves: the store the check asks.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
