/*
 * Static helpers that turn an Activity, View or fragment into the screen properties attached to
 * tracked events. buildScreenProperties and putTitleAndScreenName fill a JSONObject with
 * $screen_name and $title. Titles come from MATUtils.getActivityTitle, from the activity's own
 * title, or from its manifest label. findActivity unwraps a Context to its Activity, falling back
 * to an Activity stored in a view tag. resolveFragment reads fragment class names from view tags
 * and maps each name to an instance through the shared weak-reference FragmentCache. Every method
 * catches its own exceptions and then logs them or returns a fallback value.
 */
package com.talvetra.autotracker.android.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.hello.miheapp.R;

import log.Logger;

import h4.FragmentCache;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class AopUtil {
    public static final int initialFlag;

    static {
        initialFlag = 0;
    }

    private static ArrayList<String> miniJars = new ArrayList<String>() {
        {
            add("android##widget");
            add("android##support##v7##widget");
            add("android##support##design##widget");
            add("android##support##text##emoji##widget");
            add("androidx##appcompat##widget");
            add("androidx##emoji##widget");
            add("androidx##cardview##widget");
            add("com##google##android##material");
        }
    };

    /**
     * Always returns an object. $screen_name is the activity's canonical class name, and $title is
     * added only when a title is found. A null activity throws inside the try and yields an empty
     * object.
     */
    public static JSONObject buildScreenProperties(Activity activity) {
        JSONObject screenProperties = new JSONObject();
        try {
            screenProperties.put("$screen_name", activity.getClass().getCanonicalName());
            String activityTitle = getActivityTitle(activity);
            if (!TextUtils.isEmpty(activityTitle)) {
                screenProperties.put("$title", activityTitle);
            }
            return screenProperties;
        } catch (Exception e) {
            Logger.error(e);
            return new JSONObject();
        }
    }

    /**
     * Returns null when context is null, even if the view carries an Activity tag, because the tag
     * lookup sits inside the context check.
     */
    public static Activity findActivity(Context context, View view) {
        Activity resultActivity = null;
        try {
            if (context != null) {
                if (context instanceof Activity) {
                    resultActivity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    // Unwraps nested wrappers, such as a theme wrapper around the activity, until
                    // it reaches an Activity or a context that is not a wrapper.
                    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }

                    if (context instanceof Activity) {
                        resultActivity = (Activity) context;
                    }
                }
                if (resultActivity == null && view != null) {
                    // Fallback for views whose context does not lead to an Activity: an Activity
                    // may have been stored on the view under this tag id.
                    Object tagActivity = view.getTag(R.id.sensors_analytics_tag_view_activity);
                    if (tagActivity != null && tagActivity instanceof Activity) {
                        resultActivity = (Activity) tagActivity;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return resultActivity;
    }

    /**
     * Sources are tried in order: activity.getTitle() first, then the action-bar title from
     * MATUtils.getActivityTitle, which replaces it when non-empty. The manifest label is read only
     * if both are empty. Returns null for a null activity or when any step throws.
     */
    public static String getActivityTitle(Activity activity) {

        if (null != activity) {
            try {
                String activityTitle = null;
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    activityTitle = activity.getTitle().toString();
                }
                String activityLabel = MATUtils.getActivityTitle(activity);
                if (!TextUtils.isEmpty(activityLabel)) {
                    activityTitle = activityLabel;
                }
                if (TextUtils.isEmpty(activityTitle)) {
                    PackageManager packageManager = activity.getPackageManager();
                    if (null != packageManager) {
                        PackageItemInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                        if (!TextUtils.isEmpty(activityInfo.loadLabel(packageManager))) {
                            activityTitle = activityInfo.loadLabel(packageManager).toString();
                        }
                    }
                }
                return activityTitle;
            } catch (Exception e) {
                //ignored
            }
        }
        return null;
    }


    /**
     * The fragment name comes from the second fragment-name tag if set, otherwise from the first.
     * If both are empty, and only when the activity's root view is itself tagged with a fragment
     * name, it walks up the view's parents to the nearest tagged ancestor. The name is then looked
     * up in FragmentCache; if there is no live entry, a new instance is created by reflection and
     * cached. Returns null when no name is found or creation fails.
     */
    public static Object resolveFragment(View view, Activity activity) {
        if (view == null) {
            return null;
        } else {
            try {
                String fragmentName = (String) view.getTag(R.id.sensors_analytics_tag_view_fragment_name);
                String fragmentNameSecond = (String) view.getTag(R.id.sensors_analytics_tag_view_fragment_name2);
                if (!TextUtils.isEmpty(fragmentNameSecond)) {
                    fragmentName = fragmentNameSecond;
                }

                if (TextUtils.isEmpty(fragmentName)) {
                    if (activity == null) {
                        activity = findActivity(view.getContext(), view);
                    }

                    if (activity != null) {
                        Window window = activity.getWindow();
                        // Only an active window is searched; for an inactive one the name stays
                        // empty and the method returns null.
                        if (window != null && window.isActive()) {
                            View decorView = window.getDecorView();
                            View rootView = decorView.getRootView();
                            Object fragment = rootView.getTag(R.id.sensors_analytics_tag_view_fragment_name);
                            if (fragment != null) {
                                try {
                                    // walk up the parents until one carries a fragment name
                                    fragment = view.getParent();
                                    fragmentName = null;
                                    // Example: for view -> LinearLayout -> FrameLayout tagged
                                    // "a.B", the loop reads the LinearLayout, finds nothing, then
                                    // reads the FrameLayout and stops with "a.B". The walk starts
                                    // at the parent, not the view itself. It ends with an empty
                                    // name once a parent that is not a View is reached.
                                    while (TextUtils.isEmpty(fragmentName) && fragment instanceof View) {
                                        View fragmentView = (View) fragment;
                                        fragmentName = (String) fragmentView.getTag(R.id.sensors_analytics_tag_view_fragment_name);
                                        fragment = ((View) fragment).getParent();
                                    }
                                } catch (Exception e) {
                                    Logger.error(e);
                                    fragmentName = "";
                                }
                            }
                        }
                    }
                }

                Object fragmentInstance = null;

                try {
                    if (!TextUtils.isEmpty(fragmentName)) {
                        // Cached instances are held weakly, so an entry whose fragment has been
                        // collected falls through to creating a new instance and replacing the
                        // entry.
                        WeakReference<Object> fragmentWeakReference = FragmentCache.cache.get(fragmentName);
                        if (fragmentWeakReference != null) {
                            fragmentInstance = fragmentWeakReference.get();
                            if (fragmentInstance != null) {
                                return fragmentInstance;
                            }
                        }

                        // Class.forName plus newInstance needs an accessible no-argument
                        // constructor; if that fails, the error is logged and null is returned.
                        fragmentInstance = Class.forName(fragmentName).newInstance();
                        FragmentCache.cache.put(fragmentName, new WeakReference<>(fragmentInstance));
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

                return fragmentInstance;
            } catch (Exception e) {
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Writes $title from the fragment's activity and $screen_name as
     * "ActivityClass|FragmentClass". When activity is null, it is obtained by calling the
     * fragment's getActivity() through reflection. With no activity, only $screen_name is written,
     * using the fragment's canonical class name.
     */
    public static void putTitleAndScreenName(JSONObject jsonObject, Object fragment, Activity activity) {
        try {
            String activityTitle = null;
            String fragmentTitle = null;
            boolean fragmentTitleEmpty = TextUtils.isEmpty(fragmentTitle);
            boolean fragmentScreenNameEmpty = TextUtils.isEmpty(null);
            if (fragmentTitleEmpty || fragmentScreenNameEmpty) {
                if (activity == null) {
                    try {
                        Activity activityCopy = null;
                        Method getActivity = fragment.getClass().getMethod("getActivity");
                        if (getActivity != null) {
                            activityCopy = (Activity) getActivity.invoke(fragment);
                        }
                        activity = activityCopy;
                    } catch (Exception ignored) {
                        //ignored
                    }
                }

                if (activity != null) {
                    if (fragmentTitleEmpty) {
                        try {
                            // The order here differs from getActivityTitle: the action-bar title
                            // wins, then activity.getTitle(), then the manifest label, each tried
                            // only when the one before is empty.
                            activityTitle = MATUtils.getActivityTitle(activity);
                            if (TextUtils.isEmpty(activityTitle)) {
                                activityTitle = null;
                            }

                            if (TextUtils.isEmpty(activityTitle)) {
                                activityTitle = activity.getTitle().toString();
                            }

                            if (TextUtils.isEmpty(activityTitle)) {
                                PackageManager packageManager = activity.getPackageManager();
                                if (null != packageManager) {
                                    PackageItemInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                                    if (!TextUtils.isEmpty(activityInfo.loadLabel(packageManager))) {
                                        activityTitle = activityInfo.loadLabel(packageManager).toString();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            //ignored
                        }
                    }

                    if (fragmentScreenNameEmpty) {
                        String fragmentClassName = fragment.getClass().getCanonicalName();
                        String activityClassName = activity.getClass().getCanonicalName();
                        // Example: activity com.a.MainActivity with fragment com.a.HomeFragment
                        // gives "com.a.MainActivity|com.a.HomeFragment".
                        fragmentTitle = String.format(Locale.CHINA, "%s|%s", activityClassName, fragmentClassName);
                    }
                }
            }

            if (!TextUtils.isEmpty(activityTitle)) {
                jsonObject.put("$title", activityTitle);
            }
            if (TextUtils.isEmpty(fragmentTitle)) {
                jsonObject.put("$screen_name", fragment.getClass().getCanonicalName());
            } else {
                jsonObject.put("$screen_name", fragmentTitle);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A string stored under the view-id tag takes precedence. Otherwise the resource entry name of
     * the view's id is used, if the id looks like a resource id. Returns null when neither applies
     * or the lookup fails.
     */
    public static String getViewIdentifier(View view) {
        String viewIdentifier = null;
        try {
            viewIdentifier = (String) view.getTag(R.id.sensors_analytics_tag_view_id);
            if (TextUtils.isEmpty(viewIdentifier)) {
                int viewId = view.getId();
                // The masks test the top byte (package) and the next byte (type) of a 0xPPTTEEEE
                // resource id, and both must be non-zero. Example: 0x7F080012 passes. NO_ID (-1)
                // is excluded explicitly, and ids from View.generateViewId() have a zero top byte,
                // so neither gets a name.
                boolean idNotEmpty = viewId != -1 && (viewId & -16777216) != 0 && (viewId & 16711680) != 0;
                if (idNotEmpty) {
                    viewIdentifier = view.getContext().getResources().getResourceEntryName(view.getId());
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return viewIdentifier;
    }
}
