/*
 * Home page payload: a source id, banners, card rows and rankings.
 */
package com.mirinex.movies.data.home

data class MainData(
    val movieId: Int,
    val bannerList: List<BannerItem>,
    val tvList: List<MoviesCard>,
    val rankList: List<RankItem>
)
