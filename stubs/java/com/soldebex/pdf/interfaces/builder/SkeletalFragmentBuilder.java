package com.soldebex.pdf.interfaces.builder;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the PDF SDK's fragment builder base: a Parcelable set of arguments that builds a
 * fragment. create(context, class) checks the arguments, makes the fragment and gives it
 * createBundle(context) as its arguments.
 */
public abstract class SkeletalFragmentBuilder implements Parcelable {

    public abstract Fragment build(Context context);

    public abstract void checkArgs(Context context);

    public abstract Bundle createBundle(Context context);

    protected <T extends Fragment> T create(Context context, Class<T> fragmentClass) {
        checkArgs(context);
        T fragment;
        try {
            fragment = fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
        fragment.setArguments(createBundle(context));
        return fragment;
    }
}
