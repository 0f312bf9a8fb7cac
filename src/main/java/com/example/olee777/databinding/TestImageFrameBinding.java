/*
 * Turns the test_image_frame layout into a binding. inflate builds the view tree and hands its
 * root to bind, which looks up the one required image view and throws before construction if it is
 * absent, so a built binding never holds a null view.
 */
package com.example.olee777.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.olee777.R;

public final class TestImageFrameBinding implements ViewBinding {
    public final AppCompatImageView acivForTest;

    private final ConstraintLayout rootView;

    private TestImageFrameBinding(ConstraintLayout rootView, AppCompatImageView acivForTest) {
        this.rootView = rootView;
        this.acivForTest = acivForTest;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TestImageFrameBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static TestImageFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates detached and adds the root by hand; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.test_image_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TestImageFrameBinding bind(View rootView) {
        // The id is kept in a local so the same value serves both the lookup and the error
        // message.
        int id = R.id.aciv_for_test;
        AppCompatImageView acivForTest = ViewBindings.findChildViewById(rootView, id);
        if (acivForTest == null) {
            // The resource name, not the raw integer, goes into the message, so a layout lacking
            // the view reports which id it lacked.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the given root to be a ConstraintLayout; any other view type throws
        // ClassCastException.
        return new TestImageFrameBinding((ConstraintLayout) rootView, acivForTest);
    }
}
