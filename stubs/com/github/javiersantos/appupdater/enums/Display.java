// Stand-in for Display (com.github.javiersantos:AppUpdater), which no registry here serves: how an update would be shown.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
