/*
 * Resolves the drawable names of seven icon categories into resource ids on a background thread
 * and publishes each list to the static fields of IconRegistry as soon as it is built. Callers
 * must assign context before execute, because doInBackground reads resources and the package name
 * from it. When the work ends, onPostExecute sets IconLoadState.iconsLoaded, so the flag becomes
 * true only after all seven registry lists have been assigned.
 */
package com.lornetro.pushon.icons.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.lornetro.pushon.R;
import com.lornetro.pushon.common.state.IconLoadState;

import java.util.ArrayList;

/*IconLoaderTask is an AsyncTask which resolves the drawable ids of each icon category and stores them in IconRegistry*/
public final class IconLoaderTask extends AsyncTask {
    /**
     * Must be assigned before execute; doInBackground dereferences it with no null check.
     */
    public Context context;

    public IconLoaderTask() {
        taskTag = "AsyncTaskIcons";
    }

    final String taskTag;
    /**
     * Each list is replaced with a new instance on every run and then shared by reference with the
     * matching IconRegistry field.
     */
    public ArrayList<Integer> calendarIconIds;
    public ArrayList<Integer> gameIconIds;
    public ArrayList<Integer> newIconIds;
    public ArrayList<Integer> googleIconIds;
    public ArrayList<Integer> appIconIds;
    public ArrayList<Integer> miscIconIds;
    public ArrayList<Integer> systemIconIds;


    @Override
    protected Object doInBackground(Object[] params) {
        Resources resources = context.getResources();
        //loading icons from the NEW ICON ARRAY Pack
        String iconName;
        String actualName;
        newIconIds = new ArrayList<>();
        // Names that do not resolve are skipped, so a list can be shorter than its string array,
        // and it is empty when no name resolves.
        for (String content : resources.getStringArray(R.array.icon_pack_new)) {
            actualName = "drawable/" + content;
            // getIdentifier returns an int that is turned into a string here and parsed back by
            // the next statement, which gives the same value; 0 means the drawable was not found.
            iconName = context.getResources().getIdentifier(actualName,
                    null,
                    context.getPackageName()) + "";
            @SuppressLint("UseValueOf")
            Integer icon = Integer.parseInt(iconName);
            if (icon != 0) {
                newIconIds.add(icon);
            }
        }
        // The registry gets the list only after the loop ends, so readers never see a list that is
        // still being filled by this category.
        IconRegistry.newIcons = newIconIds;

        //loading icons from the APP ICON ARRAY Pack
        appIconIds = new ArrayList<>();
        // Same resolution as above for app icons; the categories are published one at a time in
        // this order.
        for (String content : resources.getStringArray(R.array.icon_pack_apps)) {
            actualName = "drawable/" + content;
            iconName = context.getResources().getIdentifier(actualName,
                    null,
                    context.getPackageName()) + "";
            @SuppressLint("UseValueOf")
            Integer icon = Integer.parseInt(iconName);
            if (icon != 0) {
                appIconIds.add(icon);
            }
        }
        IconRegistry.appIcons = appIconIds;

        //loading icons from the GAME ICON ARRAY Pack
        gameIconIds = new ArrayList<>();
        // Game icons follow the same pattern; registry fields for later categories stay at their
        // previous values until their loops finish.
        for (String content : resources.getStringArray(R.array.icon_pack_games)) {
            actualName = "drawable/" + content;
            iconName = context.getResources().getIdentifier(actualName,
                    null,
                    context.getPackageName()) + "";
            @SuppressLint("UseValueOf")
            Integer icon = Integer.parseInt(iconName);
            if (icon != 0) {
                gameIconIds.add(icon);
            }
        }
        IconRegistry.gameIcons = gameIconIds;

        //loading icons from the SYSTEM ICON ARRAY Pack
        systemIconIds = new ArrayList<>();
        // System icons are resolved with the same "drawable/" prefix and the same skipping of id
        // 0.
        for (String content : resources.getStringArray(R.array.icon_pack_system)) {
            actualName = "drawable/" + content;
            iconName = context.getResources().getIdentifier(actualName,
                    null,
                    context.getPackageName()) + "";
            @SuppressLint("UseValueOf")
            Integer icon = Integer.parseInt(iconName);
            if (icon != 0) {
                systemIconIds.add(icon);
            }
        }
        IconRegistry.systemIcons = systemIconIds;

        //loading icons from the GOOGLE ICON ARRAY Pack
        googleIconIds = new ArrayList<>();
        // Google icons use the same resolution and publication steps.
        for (String content : resources.getStringArray(R.array.icon_pack_google)) {
            actualName = "drawable/" + content;
            iconName = context.getResources().getIdentifier(actualName,
                    null,
                    context.getPackageName()) + "";
            @SuppressLint("UseValueOf")
            Integer icon = Integer.parseInt(iconName);
            if (icon != 0) {
                googleIconIds.add(icon);
            }
        }
        IconRegistry.googleIcons = googleIconIds;

        //loading icons from the MISC ICON ARRAY Pack
        miscIconIds = new ArrayList<>();
        // Misc icons use the same resolution and publication steps.
        for (String content : resources.getStringArray(R.array.icon_pack_misc)) {
            actualName = "drawable/" + content;
            iconName = context.getResources().getIdentifier(actualName,
                    null,
                    context.getPackageName()) + "";
            @SuppressLint("UseValueOf")
            Integer icon = Integer.parseInt(iconName);
            if (icon != 0) {
                miscIconIds.add(icon);
            }
        }
        IconRegistry.miscIcons = miscIconIds;

        //loading icons from the CALENDAR ICON ARRAY Pack
        calendarIconIds = new ArrayList<>();
        // Calendar icons are resolved last, so their registry field is the final one assigned
        // before the task completes.
        for (String content : resources.getStringArray(R.array.icon_pack_calendars)) {
            actualName = "drawable/" + content;
            iconName = context.getResources().getIdentifier(actualName,
                    null,
                    context.getPackageName()) + "";
            @SuppressLint("UseValueOf")
            Integer icon = Integer.parseInt(iconName);
            if (icon != 0) {
                calendarIconIds.add(icon);
            }
        }
        IconRegistry.calendarIcons = calendarIconIds;

        // No result is passed on; the outcome lives in the registry fields and the loaded flag.
        return null;
    }

    @Override
    protected void onPostExecute(Object object) {
        // Runs on the main thread after doInBackground returns; code that checks this flag can
        // rely on all seven registry lists being set.
        IconLoadState.iconsLoaded = true;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
    }

    @Override
    protected void onPreExecute() {
    }

    public void citrus() {
    }
}
