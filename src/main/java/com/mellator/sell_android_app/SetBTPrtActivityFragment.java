/*
 * Fragment whose view is the activity_searchbooth layout.
 */
package com.mellator.sell_android_app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder fragment containing a simple view.
 */
public class SetBTPrtActivityFragment extends Fragment {

    /**
     * Public no-argument constructor lets the framework recreate this fragment.
     */
    public SetBTPrtActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_searchbooth, container, false);
    }
}
