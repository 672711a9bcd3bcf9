/*
 * Holds in static fields the per-category lists of drawable ids that IconLoaderTask publishes;
 * each list stays null until that task has resolved its category.
 */
package com.lornetro.pushon.icons.core;

import java.util.ArrayList;

/*Here we store our ArrayLists coming from IconLoaderTask*/
public final class IconRegistry {
    public static ArrayList<Integer> newIcons;
    public static ArrayList<Integer> appIcons;
    public static ArrayList<Integer> gameIcons;
    public static IconLoaderTask loaderTask;
    public static ArrayList<Integer> miscIcons;
    public static ArrayList<Integer> calendarIcons;
    public static ArrayList<Integer> systemIcons;
    public static ArrayList<Integer> googleIcons;
}
