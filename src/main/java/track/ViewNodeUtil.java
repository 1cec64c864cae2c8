package track;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.talvetra.autotracker.android.sdk.util.AopUtil;
import com.talvetra.autotracker.android.sdk.visual.model.ViewNode;

public final class ViewNodeUtil {
    /**
     * The node of a view in its activity: the path from the root, one "/Class[index]" per level.
     * Null when the view is in no activity.
     */
    public static ViewNode getViewNode(View view) {
        Activity activity = AopUtil.findActivity(view.getContext(), view);
        if (activity == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        View current = view;
        ViewParent parent = current.getParent();
        while (parent instanceof ViewGroup) {
            path.insert(0, "/" + current.getClass().getSimpleName() + "[" + ((ViewGroup) parent).indexOfChild(current) + "]");
            current = (View) parent;
            parent = current.getParent();
        }
        path.insert(0, current.getClass().getSimpleName());
        return new ViewNode(activity.getClass().getCanonicalName(), path.toString());
    }
}
