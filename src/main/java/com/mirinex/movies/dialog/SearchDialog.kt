/*
 * Bottom sheet that hosts a SearchFragment and passes it a starting keyword once the layout is
 * inflated.
 */
package com.mirinex.movies.dialog

import android.content.Context
import android.os.Bundle
import com.mirinex.movies.databinding.DialogSearchBinding
import com.mirinex.movies.fragment.search.SearchFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

class SearchDialog(context: Context, private val keyword: String?) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With a null keyword, no search is started and the fragment keeps its own first state.
        if (keyword == null) return
        binding.searchFragment.getFragment<SearchFragment>()
            .search(keyword)
    }

    override fun show() {
        super.show()
    }
}
