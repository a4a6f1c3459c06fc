/*
 * Subclasses DropDownPreference with the standard constructors, so it can be declared in
 * preference XML or built in code; binding and initial-value handling pass straight to the
 * superclass.
 */
package com.mirinex.movies.fragment.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DropDownPreference;
import androidx.preference.PreferenceViewHolder;

public class MyDropDownPreference extends DropDownPreference {
    public MyDropDownPreference(@NonNull Context context) {
        super(context);
    }

    public MyDropDownPreference(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * defStyleAttr names a theme attribute that supplies default styling, as in the framework
     * constructors.
     */
    public MyDropDownPreference(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        super.onSetInitialValue(defaultValue);
    }
}
