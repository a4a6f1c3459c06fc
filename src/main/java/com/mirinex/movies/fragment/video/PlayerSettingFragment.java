/*
 * Displays the player settings from preference_player_setting and keeps two seek-bar preferences
 * showing their values as formatted time in their summaries. On view creation each summary is set
 * from the stored value. Each preference then gets a change listener that rewrites the summary
 * from the new value before accepting the change.
 */
package com.mirinex.movies.fragment.video;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import com.mirinex.movies.activity.MainActivity;
import com.google.android.material.R;

import com.mirinex.movies.ByteTextDecoder;

import util.TimeFormat;

public class PlayerSettingFragment extends PreferenceFragmentCompat {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only when hosted by MainActivity does the list get the theme's colorSurface as its
        // background; -1 is the value used if the attribute is absent.
        if (requireActivity() instanceof MainActivity) {
            TypedArray array = requireContext().obtainStyledAttributes(new int[]{R.attr.colorSurface});
            view.setBackgroundColor(array.getColor(0, -1));
            // The TypedArray has to be recycled once its value is read.
            array.recycle();
        }
        SeekBarPreference introStart = findPreference(ByteTextDecoder.decode(new byte[]{},new byte[]{}));
        // If the first preference is missing from the inflated XML, the method returns early and
        // the second one is not set up either.
        if (introStart == null) return;
        introStart.setSummary(ByteTextDecoder.decode(new byte[]{},new byte[]{}) + TimeFormat.format(introStart.getValue()));
        introStart.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // SeekBarPreference passes its new value as an Integer; it is unboxed and widened
                // to long for TimeFormat.format, so 90 becomes 90L.
                long time = (int) newValue;
                preference.setSummary(ByteTextDecoder.decode(new byte[]{},new byte[]{}) + TimeFormat.format(time));
                // Returning true lets the new value be stored.
                return true;
            }
        });
        SeekBarPreference introEnd = findPreference(ByteTextDecoder.decode(new byte[]{},new byte[]{}));
        // This lookup is used without a null check, so the XML must define this key.
        introEnd.setSummary(ByteTextDecoder.decode(new byte[]{},new byte[]{}) + TimeFormat.format(introEnd.getValue()));
        introEnd.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                long time = (int) newValue;
                preference.setSummary(ByteTextDecoder.decode(new byte[]{},new byte[]{}) + TimeFormat.format(time));
                return true;
            }
        });
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(com.mirinex.movies.R.xml.preference_player_setting, rootKey);
    }
}
