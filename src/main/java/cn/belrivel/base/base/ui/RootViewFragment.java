package cn.belrivel.base.base.ui;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Holds findViewById for BaseFragment. It is declared here, in a class without type parameters,
 * so that it stays generic in subclasses of the raw BaseFragment.
 */
abstract class RootViewFragment extends Fragment {

    View rootView;

    public <T extends View> T findViewById(int id) {
        // rootView is null before onCreateView, so a call then throws a NullPointerException.
        return rootView.findViewById(id);
    }
}
