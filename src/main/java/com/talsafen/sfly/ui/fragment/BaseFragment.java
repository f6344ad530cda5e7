/*
 * Fragment base class with an empty fragmentGo hook that subclasses override.
 */
package com.talsafen.sfly.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public void fragmentGo(){
    }
}
