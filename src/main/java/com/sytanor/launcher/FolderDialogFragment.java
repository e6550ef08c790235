/*
 * Shows a user folder in a dialog fragment sized to 15/16 of the screen in each dimension. show
 * creates the fragment, stores the folder data and drag layer in its fields and commits it.
 * onCreateView then inflates the folder layout and, if the layout is a Folder, connects it to the
 * hosting Launcher and drag layer, binds the folder info and opens it. A click dismisses the
 * fragment through onDismiss.
 */
package com.sytanor.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

class FolderDialogFragment extends DialogFragment implements View.OnClickListener {

    DragLayer dragLayer;
    UserFolderInfo folderInfo;

    @SuppressLint("ValidFragment")
    static FolderDialogFragment newInstance() {
        return new FolderDialogFragment();
    }

    /**
     * The fields are set before the commit, so they are in place when onCreateView reads them;
     * committing with state loss allowed lets this run even after the activity has saved its
     * state.
     */
    static FolderDialogFragment show(FragmentActivity activity, UserFolderInfo folderInfo, DragLayer dragLayer) {
        FolderDialogFragment dialog = newInstance();
        dialog.folderInfo = folderInfo;
        dialog.dragLayer = dragLayer;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "user_folder");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Passes this fragment's dialog to onDismiss instead of calling dismiss.
     */
    private void dismissFragment(DialogFragment fragment) {
        onDismiss(fragment.getDialog());
    }

    static void dismissSelf(FolderDialogFragment fragment) {
        fragment.dismissFragment(fragment);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        // Runs in onActivityCreated, by which point the dialog's window exists.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // On a 1080 by 1920 display this gives 1012 by 1800, since 1012.5 is truncated.
        float scale = 0.9375F;
        int width = (int) (displaymetrics.widthPixels * scale);
        int height = (int) (scale * displaymetrics.heightPixels);
        params.width = width;
        params.height = height;
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        dismissFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Colour 0 is fully transparent, so only the folder layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.user_folder, container, false);
        if (view instanceof Folder) {
            Folder folder = (Folder) view;
            // The hosting activity must be a Launcher, or this cast throws.
            folder.setLauncher((Launcher) getActivity());
            folder.setDragger(dragLayer);
            folder.bindFolderInfo(folderInfo);
            folder.onOpen();
        }
        return view;
    }
}
