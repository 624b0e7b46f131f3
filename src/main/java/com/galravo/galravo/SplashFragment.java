/*
 * Splash fragment that asks the hosting activity for READ_PHONE_STATE with request code 1 when its
 * view is created, and shows the splash image as its whole view.
 */
package com.galravo.galravo;

import android.Manifest;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SplashFragment extends Fragment {

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The result arrives in the activity's onRequestPermissionsResult, not in this fragment.
        getActivity().requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, 1);
        ImageView view = new ImageView(getActivity());
        view.setImageResource(R.drawable.splash);
        return view;
    }
}
