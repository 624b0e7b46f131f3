/*
 * Lets a tester choose between the release host and a typed host, saves the choice in the
 * sp_config preferences and tells the listener on confirm. PRE_SELECTED holds 0 for release and 1
 * for the typed host. PRE_INPUT holds the chosen host text in both cases.
 */
package com.galravo.galravo;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import lib.mvp.core.util.SpUtils;

public class TestingFragment extends Fragment {

    public static final String PRE_INPUT = "pre_input";
    public static final String PRE_SELECTED = "pre_selected";

    public interface OnSelHostListener {
        void onSelHost();
    }

    private OnSelHostListener listener;

    public static TestingFragment newInstance(OnSelHostListener listener) {
        TestingFragment fragment = new TestingFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_testing, container, false);
        RadioGroup hosts = view.findViewById(R.id.rg_host);
        EditText input = view.findViewById(R.id.et_host);
        // The typed host is restored only when input was the last choice; otherwise the layout's
        // default check stays.
        if (SpUtils.getInt(getActivity(), PRE_SELECTED, 0) == 1) {
            hosts.check(R.id.rb_input);
            input.setText(SpUtils.getString(getActivity(), PRE_INPUT, ""));
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            int selected = hosts.getCheckedRadioButtonId() == R.id.rb_input ? 1 : 0;
            // For release, the saved text is the rb_release button's own label, so that label is
            // the host.
            TextView host = selected == 1 ? input : view.findViewById(R.id.rb_release);
            SpUtils.put(getActivity(), PRE_INPUT, host.getText().toString());
            SpUtils.put(getActivity(), PRE_SELECTED, selected);
            listener.onSelHost();
        });
        return view;
    }
}
