package com.galravo.galravo;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import lib.mvp.core.util.SpUtils;

public class TestingFragment extends Fragment {

    public static final String PRE_INPUT = "pre_input";
    public static final String PRE_SELECTED = "pre_selected";
    private static final String RELEASE_HOST = "https://api.example/";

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
        ((RadioButton) view.findViewById(R.id.rb_release)).setText(RELEASE_HOST);
        boolean typed = SpUtils.getInt(getActivity(), PRE_SELECTED, 0) == 1;
        hosts.check(typed ? R.id.rb_input : R.id.rb_release);
        if (typed) {
            input.setText(SpUtils.getString(getActivity(), PRE_INPUT, ""));
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            int selected = hosts.getCheckedRadioButtonId() == R.id.rb_input ? 1 : 0;
            SpUtils.put(getActivity(), PRE_INPUT, selected == 1 ? input.getText().toString() : RELEASE_HOST);
            SpUtils.put(getActivity(), PRE_SELECTED, selected);
            listener.onSelHost();
        });
        return view;
    }
}
