package com.im.ui;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

/**
 * Used to bind click listeners to reduce the repetitive code
 */
public class ClickListenerBinder
{
    /**
     * Sets the listener to click listeners after finding view by identifier
     * @param clickListener     Click listener to assign to the results of finding the view identifier
     * @param viewIdentifiers   Id of views on which to install click listener
     */
    public static void setFragmentClickListeners(Fragment parentFragment, View.OnClickListener clickListener, int... viewIdentifiers)
    {
        // Does nothing while the fragment has no view.
        View fragmentView   = parentFragment.getView();
        if (fragmentView == null) { return; }

        for (int viewId : viewIdentifiers)
        {
            View view       = fragmentView.findViewById(viewId);
            // An id not found in the fragment's view gives null and this line throws, leaving only
            // the earlier ids bound.
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Sets the listener to click listeners after finding view by identifier in
     * the given fragment
     * If any of the views do not belong to the given fragment then a NullPointerException will occur
     *
     * @param clickListener     Click listener to assign to the views
     * @param views             Views in this fragment on which to install click listener
     */
    public static void setFragmentClickListenersByView(Fragment parentFragment, View.OnClickListener clickListener, View... views)
    {
        // Views are looked up again by id in the fragment's view. A view with no id, or one
        // outside this fragment, is not found, and a null entry throws on getId.
        int[] viewIds                   = new int[views.length];
        View fragmentView               = parentFragment.getView();
        if (fragmentView == null) { return; }

        for (int index = 0; index < views.length; index++)
        {
            View view                   = views[index];
            viewIds[index]              = view.getId();
        }

        for (int id: viewIds)
        {
            // When several views share an id, only the first found gets the listener, and it can
            // be set more than once.
            View view                   = fragmentView.findViewById(id);
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Sets the listener to click listeners after finding view by identifier in the given window
     * @param windowOfOrigin    The window in which to search for views and set value
     * @param clickListener     Click listener to assign to the views
     * @param viewIdentifiers   Unique view  of views in window on which to install click listener
     */
    public static void setWindowClickListeners(Window windowOfOrigin, View.OnClickListener clickListener, int... viewIdentifiers)
    {
        for (int viewId : viewIdentifiers)
        {
            View view       = windowOfOrigin.findViewById(viewId);
            // An id missing from the window gives null and throws here, after the earlier ids have
            // been bound.
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Sets the listener to click listeners after finding view by identifier in the given window
     * @param windowOfOrigin    The window in which to search for views and set value
     * @param clickListener     Click listener to assign to the views
     * @param views             Views in this window on which to install click listener
     */
    public static void setWindowClickListenersByView(Window windowOfOrigin, View.OnClickListener clickListener, View... views)
    {
        // Binding goes through ids, so the listener lands on the first view in the window with
        // each id, which may not be the view that was passed in.
        int[] viewIds                   = new int[views.length];
        for (int index = 0; index < views.length; index++)
        {
            View view                   = views[index];
            viewIds[index]              = view.getId();
        }

        setWindowClickListeners(windowOfOrigin, clickListener, viewIds);
    }
}
