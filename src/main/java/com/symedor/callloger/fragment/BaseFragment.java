package com.symedor.callloger.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment that inflates the layout given by {@link #getLayoutId()}
 * and binds its views with ButterKnife.
 */
public abstract class BaseFragment extends Fragment {
    Unbinder unbinder;
    String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The same permission appears twice in this array.
     */
    String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE};
    String[] callPermissions = {Manifest.permission.CALL_PHONE};
    String[] contactPermissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    public final int mode = 1;

    /**
     * @return Fragment layout ID, or null to use the default view
     */
    public abstract Integer getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null id means this fragment has no layout of its own; in that case nothing is bound
        // and unbinder stays null.
        Integer id = getLayoutId();
        if (id == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(id, container, false);
        // Bound here so subclasses can use their @BindView fields from onViewCreated on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Show a toast with long duration
     *
     * @param message Content
     * @param force   the toast is shown only when true
     */
    public void showToast(String message, boolean force) {
        showToast(message, force, Toast.LENGTH_LONG);
    }

    /**
     * Show a toast
     *
     * @param message  Content
     * @param duration {@link Toast#LENGTH_LONG} , {@link Toast#LENGTH_SHORT}
     * @param force    the toast is shown only when true
     */
    public void showToast(String message, boolean force, int duration) {
        // When force is false nothing is shown.
        if (force) {
            Toast.makeText(getActivity(), message, duration).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when getLayoutId returned null: nothing was bound, so nothing is unbound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
