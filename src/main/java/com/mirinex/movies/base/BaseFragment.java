/*
 * Subclasses Fragment without adding fields or overriding any behavior.
 */
package com.mirinex.movies.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
